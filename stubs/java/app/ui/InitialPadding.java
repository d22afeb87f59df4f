// Stand-in for the material ViewUtils.RelativePadding copy (also ViewPadding, PaddingState).
package app.ui;

public class InitialPadding {
    public int start, top, end, bottom, left, right;
}
