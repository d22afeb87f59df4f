// Stand-in for material's AppBarLayout and its BaseBehavior with the members the app.ui copies use; plain bodies.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.ScrollController;
import app.ui.WindowInsetsCompat;

public class AppBarLayout extends LinearLayout {
    public boolean liftOnScroll;
    public WindowInsetsCompat lastInsets;
    public Drawable statusBarForeground;

    public AppBarLayout(Context context) {
        super(context);
    }

    /**
     * Always 0; AppBarLayout takes the top from its last window insets.
     */
    public int getTopInset() {
        return 0;
    }

    public boolean shouldLift(View target) {
        return false;
    }

    public void setLiftedState(boolean lifted) {
    }

    public static class BaseBehavior extends ScrollController {
        public static View findFirstScrollingChild(CoordinatorLayout coordinator) {
            return null;
        }

        public void snapToChildIfNeeded(CoordinatorLayout coordinator, AppBarLayout appBar) {
        }
    }
}
