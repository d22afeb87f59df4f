// Stand-in for material's BottomSheetBehavior with the members the app.ui copies use; plain bodies.
package com.google.android.material.bottomsheet;

import app.ui.DragHelper;

public class BottomSheetBehavior {
    public DragHelper viewDragHelper;
    public int state;
    public int insetBottom;
    public int insetTop;
    public int gestureInsetBottom;
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;

    /**
     * Only stores the state; BottomSheetBehavior also notifies its callbacks.
     */
    public void setStateInternal(int state) {
        this.state = state;
    }

    public void updatePeekHeight() {
    }
}
