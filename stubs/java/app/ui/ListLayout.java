// Stand-in for the RecyclerView.LayoutManager copy; plain bodies.
package app.ui;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import androidx.recyclerview.widget.RecyclerView;

public class ListLayout {
    public int width, height;
    public SnapScroller smoothScroller;
    public RecyclerView recyclerView;

    /**
     * Static and always 0 here, where RecyclerView's LayoutManager.getPosition reads the view's
     * layout position.
     */
    public static int getPosition(View view) { return 0; }
    public int getChildCount() { return 0; }
    public void smoothScrollTo(RecyclerView recyclerView, int position) { }
    public boolean canScrollHorizontally() { return false; }
    public boolean canScrollVertically() { return false; }
    public int getPaddingLeft() { return 0; }
    public int getPaddingRight() { return 0; }
    public int getPaddingTop() { return 0; }
    public int getPaddingBottom() { return 0; }
    /**
     * These return 0, where RecyclerView's defaults return 1 when the list cannot scroll along
     * that axis.
     */
    public int getRowCountForAccessibility(ViewRecycler recycler, RecyclerState state) { return 0; }
    public int getColumnCountForAccessibility(ViewRecycler recycler, RecyclerState state) { return 0; }
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) { }
}
