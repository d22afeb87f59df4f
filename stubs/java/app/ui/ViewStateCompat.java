// Stand-in for the ViewCompat isLaidOut helper copy; same statics as ViewCompat.
package app.ui;

public class ViewStateCompat extends ViewCompat {
}
