// Stand-in for the recyclerview OrientationHelper copy; plain bodies.
package app.ui;

import android.view.View;

public class OrientationBounds {
    /**
     * All return 0 here, where recyclerview's OrientationHelper measures the layout and its views.
     */
    public int getTotalSpace() { return 0; }
    public int getDecoratedStart(View view) { return 0; }
    public int getDecoratedEnd(View view) { return 0; }
    public int getStartAfterPadding() { return 0; }
}
