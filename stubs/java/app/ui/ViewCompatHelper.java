// Stand-in for the ViewCompat insets helper copy; same statics as ViewCompat.
package app.ui;

public class ViewCompatHelper extends ViewCompat {
}
