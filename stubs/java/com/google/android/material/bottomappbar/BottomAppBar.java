// Stand-in for material's BottomAppBar with the members the app.ui copies call; plain bodies.
package com.google.android.material.bottomappbar;

import androidx.appcompat.widget.ActionMenuView;

public class BottomAppBar {
    public static int r0;

    public void translateActionMenuView(ActionMenuView menuView, int fabAlignmentMode, boolean fabAttached, boolean animate) {
    }

    /**
     * Always 0; BottomAppBar computes it from the FAB alignment.
     */
    public int getActionMenuViewTranslationX(ActionMenuView menuView, int fabAlignmentMode, boolean fabAttached) {
        return 0;
    }
}
