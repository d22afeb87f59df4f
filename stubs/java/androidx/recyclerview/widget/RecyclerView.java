// Stand-in for androidx RecyclerView with the members the app.ui copies use; plain bodies.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ui.BaseItemAnimator;
import app.ui.ItemHolder;
import app.ui.ListLayout;
import app.ui.RecyclerState;
import app.ui.ViewRecycler;

public class RecyclerView extends ViewGroup {
    public ViewRecycler mRecycler;
    public RecyclerState mState;
    public BaseItemAnimator mItemAnimator;
    public ListLayout mLayout;
    public ViewFlinger mViewFlinger;
    public boolean mPostedAnimatorRunner;
    public boolean mLayoutSuppressed;

    public RecyclerView(Context context) {
        super(context);
    }

    /**
     * Always null here; RecyclerView returns the holder kept in the child's layout params.
     */
    public static ItemHolder getChildViewHolderInt(View child) {
        return null;
    }

    public boolean hasPendingAdapterUpdates() {
        return false;
    }

    /**
     * Null here even when mLayout is set; RecyclerView returns mLayout.
     */
    public ListLayout getLayoutManager() {
        return null;
    }

    public void smoothScrollBy(boolean smooth, int dx, int dy) {
    }

    public void scrollStep(int dx, int dy, int[] consumed) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public static class ViewFlinger {
        public void postOnAnimation() {
        }
    }
}
