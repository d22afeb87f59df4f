// Stand-in for the ViewCompat post/fitsSystemWindows helper copy; same statics as ViewCompat.
package app.ui;

public class ViewPostHelper extends ViewCompat {
}
