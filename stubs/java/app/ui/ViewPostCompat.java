// Stand-in for the ViewCompat postOnAnimation helper copy; same statics as ViewCompat.
package app.ui;

public class ViewPostCompat extends ViewCompat {
}
