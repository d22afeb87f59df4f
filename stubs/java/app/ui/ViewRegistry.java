// Stand-in for the ViewCompat view maps copy; same statics as ViewCompat.
package app.ui;

public class ViewRegistry extends ViewCompat {
}
