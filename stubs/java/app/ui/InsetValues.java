// Stand-in for the core Insets copy.
package app.ui;

/**
 * Fields are mutable, unlike core Insets' final fields.
 */
public class InsetValues {
    public int left, top, right, bottom;

    public static InsetValues of(int left, int top, int right, int bottom) {
        InsetValues insets = new InsetValues();
        insets.left = left;
        insets.top = top;
        insets.right = right;
        insets.bottom = bottom;
        return insets;
    }
}
