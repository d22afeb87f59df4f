/*
 * Supplies accessibility data and scroll actions for a RecyclerView through its layout manager.
 * Event setup is forwarded to the layout manager. Node setup adds backward and forward scroll
 * actions where the list can move and reports row and column counts. Performing those actions
 * scrolls by one padded page. Each step that uses the layout manager is skipped while adapter
 * updates are pending or when no layout manager is set.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateBase {
    public final RecyclerView recyclerView;
    public final ItemAccessibilityDelegate itemDelegate;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.itemDelegate = new ItemAccessibilityDelegate(this);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        // Nothing is added while adapter updates are pending or while there is no layout manager.
        if ((view instanceof RecyclerView) && !this.recyclerView.hasPendingAdapterUpdates()) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().onInitializeAccessibilityEvent(accessibilityEvent);
            }
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper accessibilityNodeInfoCompat) {
        // Base node info comes from the original platform delegate, applied to the raw node inside
        // the wrapper, before list-specific data is added.
        View.AccessibilityDelegate accessibilityDelegate = this.originalDelegate;
        AccessibilityNodeInfo accessibilityNodeInfo = accessibilityNodeInfoCompat.info;
        accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        RecyclerView recyclerView = this.recyclerView;
        if (!recyclerView.hasPendingAdapterUpdates() && recyclerView.getLayoutManager() != null) {
            ListLayout layoutManager = recyclerView.getLayoutManager();
            RecyclerView ownerView = layoutManager.recyclerView;
            ViewRecycler recycler = ownerView.mRecycler;
            RecyclerState state = ownerView.mState;
            // Direction -1 checks up and left; either one makes backward scrolling available and
            // marks the node scrollable.
            if (ownerView.canScrollVertically(-1) || layoutManager.recyclerView.canScrollHorizontally(-1)) {
                accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
                accessibilityNodeInfo.setScrollable(true);
            }
            if (layoutManager.recyclerView.canScrollVertically(1) || layoutManager.recyclerView.canScrollHorizontally(1)) {
                accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                accessibilityNodeInfo.setScrollable(true);
            }
            // Row and column counts come from the layout manager; false means not hierarchical,
            // and 0 is CollectionInfo.SELECTION_MODE_NONE.
            accessibilityNodeInfo.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(layoutManager.getRowCountForAccessibility(recycler, state), layoutManager.getColumnCountForAccessibility(recycler, state), false, 0));
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        // The base delegate handles the action first, and list scrolling is tried only when it
        // declines.
        if (super.performAccessibilityAction(view, action, bundle)) {
            return true;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (!recyclerView.hasPendingAdapterUpdates() && recyclerView.getLayoutManager() != null) {
            ListLayout layoutManager = recyclerView.getLayoutManager();
            RecyclerView ownerView = layoutManager.recyclerView;
            ViewRecycler recycler = ownerView.mRecycler;
            int verticalScrollDelta = 0;
            int horizontalScrollDelta = 0;
            if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
                if (ownerView.canScrollVertically(1)) {
                    // One page is the layout manager's height minus its top and bottom padding.
                    // Example: a height of 1000 with padding 20 and 30 scrolls 950 down.
                    verticalScrollDelta = (layoutManager.height - layoutManager.getPaddingTop()) - layoutManager.getPaddingBottom();
                }
                if (layoutManager.recyclerView.canScrollHorizontally(1)) {
                    horizontalScrollDelta = (layoutManager.width - layoutManager.getPaddingLeft()) - layoutManager.getPaddingRight();
                }
            } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
                if (ownerView.canScrollVertically(-1)) {
                    // The same page size, negated to scroll up or left.
                    verticalScrollDelta = -((layoutManager.height - layoutManager.getPaddingTop()) - layoutManager.getPaddingBottom());
                }
                if (layoutManager.recyclerView.canScrollHorizontally(-1)) {
                    horizontalScrollDelta = -((layoutManager.width - layoutManager.getPaddingLeft()) - layoutManager.getPaddingRight());
                }
            }
            // Returns false when no direction can move, so the action is reported as not handled.
            if (verticalScrollDelta != 0 || horizontalScrollDelta != 0) {
                layoutManager.recyclerView.smoothScrollBy(true, horizontalScrollDelta, verticalScrollDelta);
                return true;
            }
        }
        return false;
    }
}
