// Stand-in for androidx ViewDragHelper that TaskRunnable drives; plain bodies.
package app.ui;

public class DragHelper {
    /**
     * Always false; ViewDragHelper reports ongoing settling.
     */
    public boolean continueSettling() {
        return false;
    }

    public void setDragState(int state) {
    }
}
