// Stand-in for the core Insets copy (also Insets2).
package app.ui;

public class InsetValues {
    public int left, top, right, bottom;
}
