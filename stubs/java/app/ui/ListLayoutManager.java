// Stand-in for a RecyclerView.LayoutManager copy; plain bodies.
package app.ui;

import android.view.accessibility.AccessibilityEvent;
import androidx.recyclerview.widget.RecyclerView;

public class ListLayoutManager extends ListLayout {
    public int width, height;
    public SnapScroller smoothScroller;
    public RecyclerView recyclerView;

    public boolean canScrollHorizontally() { return false; }
    public boolean canScrollVertically() { return false; }
    public int getPaddingLeft() { return 0; }
    public int getPaddingRight() { return 0; }
    public int getPaddingTop() { return 0; }
    public int getPaddingBottom() { return 0; }
    public int getRowCountForAccessibility(ViewRecycler recycler, RecyclerState state) { return 0; }
    public int getColumnCountForAccessibility(ViewRecycler recycler, RecyclerState state) { return 0; }
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) { }
}
