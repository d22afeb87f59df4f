// Stand-in for the RecyclerView.SmoothScroller.Action copy; plain bodies.
package app.ui;

import android.view.animation.Interpolator;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollAction {
    public int jumpToPosition, dx, dy, duration;
    public boolean changed;
    public Interpolator interpolator;

    /**
     * Does nothing, where RecyclerView jumps or scrolls.
     */
    public void runIfNecessary(RecyclerView recyclerView) { }
}
