// Stand-in for androidx StaggeredGridLayoutManager with its obfuscated gap check; plain body.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public void y0() {
    }
}
