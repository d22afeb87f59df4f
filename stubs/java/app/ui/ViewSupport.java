// Stand-in for the ViewCompat offset helper copy; same statics as ViewCompat.
package app.ui;

public class ViewSupport extends ViewCompat {
}
