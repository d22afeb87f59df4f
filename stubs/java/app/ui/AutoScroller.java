// Stand-in for the core AutoScrollHelper copy (ListViewAutoScrollHelper) that TaskRunnable drives; plain bodies.
package app.ui;

import android.view.View;
import android.widget.ListView;

public class AutoScroller {
    public boolean animating, needsReset, needsCancel;
    public final ScrollRamp scroller = new ScrollRamp();
    public View target;
    public ListView listView;

    public boolean shouldAnimate() { return false; }
}
