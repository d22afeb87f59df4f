/*
 * Static wrappers for ListView.canScrollList, which tests a direction, and scrollListBy, which
 * scrolls by a pixel distance.
 */
package app.ui;

import android.widget.ListView;

public abstract class ListViewScroller {
    public static boolean canScroll(ListView listView, int i) {
        return listView.canScrollList(i);
    }

    public static void scrollBy(ListView listView, int i) {
        listView.scrollListBy(i);
    }
}
