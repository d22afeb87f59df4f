// Stand-in for the RecyclerView.LayoutManager copy (also ListLayoutManager); plain bodies.
package app.ui;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class ListLayout {
    public static int getPosition(View view) { return 0; }
    public int getChildCount() { return 0; }
    public void smoothScrollTo(RecyclerView recyclerView, int position) { }
}
