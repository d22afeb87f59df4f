// Stand-in for a WindowInsetsCompat.Builder impl copy; same as WindowInsetsCompatBuilder.
package app.ui;

public class WindowInsetsCompatBuilderApi29 extends WindowInsetsCompatBuilder {
    public WindowInsetsCompatBuilderApi29(WindowInsetsCompat insets) { super(insets); }
}
