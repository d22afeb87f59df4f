// Stand-in for material's HeaderBehavior (AppBarLayout.BaseBehavior extends it) that BackgroundTask drives; plain bodies.
package app.ui;

import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ScrollController {
    public OverScroller scroller;

    public void onScrollUpdate(CoordinatorLayout parent, View header, int offset) {
    }
}
