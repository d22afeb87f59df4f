// Stand-in for the library widget that TaskRunnable kind 11 refreshes; plain bodies.
package app.ui;

public class SwipeToRefresh {
    public Object mBackKeyLifecycleOwner;

    public void drawableStateChanged() {
    }
}
