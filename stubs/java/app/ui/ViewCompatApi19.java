// Stand-in for the ViewCompat API 19 helper copy; same statics as ViewCompat.
package app.ui;

public class ViewCompatApi19 extends ViewCompat {
}
