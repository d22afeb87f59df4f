// Stand-in for the WindowInsetsCompat.Builder impl copy that AppCompatDecorListener calls; plain bodies.
package app.ui;

public class WindowInsetsCompatBuilder {
    public final WindowInsetsCompat insets;

    public WindowInsetsCompatBuilder(WindowInsetsCompat insets) { this.insets = insets; }
    /**
     * Ignored; build returns the given insets unchanged.
     */
    public void setSystemWindowInsets(InsetValues insets) { }
    public WindowInsetsCompat build() { return insets; }
}
