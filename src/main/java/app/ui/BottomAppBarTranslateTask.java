package app.ui;

/**
 * Both values are captured at construction, so later changes to the caller's values do
 * not affect the run.
 */
public final class BottomAppBarTranslateTask implements java.lang.Runnable {

    public final androidx.appcompat.widget.ActionMenuView menuView;
    public final com.google.android.material.bottomappbar.BottomAppBar bottomAppBar;
    public final int fabAlignmentMode;
    public final boolean fabAttached;

    public BottomAppBarTranslateTask(
            com.google.android.material.bottomappbar.BottomAppBar bottomAppBar,
            androidx.appcompat.widget.ActionMenuView actionMenuView, int fabAlignmentMode,
            boolean fabAttached) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = actionMenuView;
        this.fabAlignmentMode = fabAlignmentMode;
        this.fabAttached = fabAttached;
    }

    @Override
    public final void run() {
        int fabAlignmentMode = this.fabAlignmentMode;
        boolean fabAttached = this.fabAttached;
        com.google.android.material.bottomappbar.BottomAppBar bottomAppBar = this.bottomAppBar;
        androidx.appcompat.widget.ActionMenuView menuView = this.menuView;
        // The menu view's horizontal translation becomes whatever the bar computes for these
        // arguments.
        menuView.setTranslationX(bottomAppBar.getActionMenuViewTranslationX(menuView, fabAlignmentMode, fabAttached));
    }
}
