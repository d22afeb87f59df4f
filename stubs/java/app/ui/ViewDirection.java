// Stand-in for the ViewCompat layout-direction/padding helper copy; same statics as ViewCompat.
package app.ui;

public class ViewDirection extends ViewCompat {
}
