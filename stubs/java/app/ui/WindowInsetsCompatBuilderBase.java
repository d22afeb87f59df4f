// Stand-in for a WindowInsetsCompat.Builder impl copy; same as WindowInsetsCompatBuilder.
package app.ui;

public class WindowInsetsCompatBuilderBase extends WindowInsetsCompatBuilder {
    public WindowInsetsCompatBuilderBase(WindowInsetsCompat insets) { super(insets); }
}
