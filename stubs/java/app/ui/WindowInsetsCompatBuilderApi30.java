// Stand-in for a WindowInsetsCompat.Builder impl copy; same as WindowInsetsCompatBuilder.
package app.ui;

public class WindowInsetsCompatBuilderApi30 extends WindowInsetsCompatBuilder {
    public WindowInsetsCompatBuilderApi30(WindowInsetsCompat insets) { super(insets); }
}
