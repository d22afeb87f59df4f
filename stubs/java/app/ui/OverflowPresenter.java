// Stand-in for appcompat's ActionMenuPresenter that TaskRunnable calls; plain body.
package app.ui;

public class OverflowPresenter {
    /**
     * Always false, showing nothing, unlike appcompat.
     */
    public boolean showOverflow() { return false; }
}
