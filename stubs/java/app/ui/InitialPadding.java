// Stand-in for the material ViewUtils.RelativePadding copy.
package app.ui;

public class InitialPadding {
    public int start, top, end, bottom, left, right;
}
