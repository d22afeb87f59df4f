// Stand-in for the core ListViewCompat helper that TaskRunnable calls.
package app.ui;

import android.widget.ListView;

public class ListScrollCompat {
    public static void scrollListBy(ListView listView, int y) { listView.scrollListBy(y); }
}
