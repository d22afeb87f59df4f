// Stand-in for androidx CoordinatorLayout with the inset fields the app.ui copies write.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

import app.ui.WindowInsetsCompat;

public class CoordinatorLayout extends ViewGroup {
    public WindowInsetsCompat mLastInsets;
    public boolean mDrawStatusBarBackground;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    /**
     * Empty here, so children are never laid out, unlike CoordinatorLayout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
