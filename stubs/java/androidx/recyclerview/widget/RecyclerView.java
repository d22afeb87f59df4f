// Stand-in for androidx RecyclerView with the obfuscated members the app.ui copies use; plain bodies.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ui.BaseItemAnimator;
import app.ui.ItemHolder;
import app.ui.ListLayout;
import app.ui.ListLayoutManager;
import app.ui.RecyclerState;
import app.ui.ViewRecycler;

public class RecyclerView extends ViewGroup {
    public ViewRecycler b;
    public RecyclerState c0;
    public BaseItemAnimator H;
    public ListLayout l;
    public ViewFlinger W;
    public boolean i0;
    public boolean u;

    public RecyclerView(Context context) {
        super(context);
    }

    public static ItemHolder I(View child) {
        return null;
    }

    public boolean K() {
        return false;
    }

    public ListLayoutManager getLayoutManager() {
        return null;
    }

    public void a0(boolean smooth, int dx, int dy) {
    }

    public void Y(int dx, int dy, int[] consumed) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public static class ViewFlinger {
        public void a() {
        }
    }
}
