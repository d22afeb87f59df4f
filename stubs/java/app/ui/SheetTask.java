// Stand-in for BottomSheetBehavior's StateSettlingTracker that TaskRunnable runs; plain bodies.
package app.ui;

public class SheetTask {
    public boolean isPosted;
    public Object behavior;
    public int targetState;

    public void settle(int state) {
    }
}
