// Stand-in for a core Insets copy; same type as InsetValues.
package app.ui;

public class Insets2 extends InsetValues {
    public static Insets2 of(int left, int top, int right, int bottom) {
        Insets2 insets = new Insets2();
        insets.left = left;
        insets.top = top;
        insets.right = right;
        insets.bottom = bottom;
        return insets;
    }
}
