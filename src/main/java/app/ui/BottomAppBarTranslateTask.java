package app.ui;

/**
 * Offset and animate flag are captured at construction, so later changes to the caller's values do
 * not affect the run.
 */
public final class BottomAppBarTranslateTask implements java.lang.Runnable {

    public final androidx.appcompat.widget.ActionMenuView menuView;
    public final com.google.android.material.bottomappbar.BottomAppBar bottomAppBar;
    public final int offset;
    public final boolean animate;

    public BottomAppBarTranslateTask(
            com.google.android.material.bottomappbar.BottomAppBar bottomAppBar,
            androidx.appcompat.widget.ActionMenuView actionMenuView, int i,
            boolean z) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = actionMenuView;
        this.offset = i;
        this.animate = z;
    }

    @Override
    public final void run() {
        int offset = this.offset;
        boolean animate = this.animate;
        com.google.android.material.bottomappbar.BottomAppBar bottomAppBar = this.bottomAppBar;
        androidx.appcompat.widget.ActionMenuView overflowMenuButton = this.menuView;
        // The menu view's horizontal translation becomes whatever the bar's B returns for these
        // arguments.
        overflowMenuButton.setTranslationX(bottomAppBar.B(overflowMenuButton, offset, animate));
    }
}
