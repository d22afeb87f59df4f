// Stand-in for the core WindowInsetsCompat copy; plain bodies.
package app.ui;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsCompat {
    public InsetsImpl impl = new InsetsImpl();
    public WindowInsets insets;

    public static WindowInsetsCompat toWindowInsetsCompat(View view, WindowInsets insets) {
        WindowInsetsCompat wrapped = new WindowInsetsCompat();
        wrapped.insets = insets;
        return wrapped;
    }
    /**
     * Each inset getter returns 0, whereas WindowInsetsCompat reads them from the wrapped insets.
     */
    public int getSystemWindowInsetBottom() { return 0; }
    public int getSystemWindowInsetTop() { return 0; }
    public WindowInsets toWindowInsets() { return insets; }
    public int getStartInset() { return 0; }
    public int getEndInset() { return 0; }
    public int getSystemWindowInsetLeft() { return 0; }
    public int getSystemWindowInsetRight() { return 0; }
}
