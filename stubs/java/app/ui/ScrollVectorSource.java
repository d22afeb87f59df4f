// Stand-in for the RecyclerView.SmoothScroller.ScrollVectorProvider copy.
package app.ui;

import android.graphics.PointF;

public interface ScrollVectorSource {
    PointF computeScrollVector(int targetPosition);
}
