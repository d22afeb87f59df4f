// Stand-in for the WindowInsetsCompat.Impl copy; plain bodies.
package app.ui;

public class InsetsImpl {
    public boolean isConsumed() { return false; }
    public InsetValues getInsets(int typeMask) { return new InsetValues(); }
}
