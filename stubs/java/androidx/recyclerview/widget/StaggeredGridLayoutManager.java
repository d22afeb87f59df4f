// Stand-in for androidx StaggeredGridLayoutManager with its gap check; plain body.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public void checkForGaps() {
    }
}
