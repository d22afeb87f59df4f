// Stand-in for a WindowInsetsCompat copy; same type as WindowInsetsCompat.
package app.ui;

import android.view.View;
import android.view.WindowInsets;

public class ViewInsets extends WindowInsetsCompat {
    public static ViewInsets wrap(View view, WindowInsets insets) {
        ViewInsets wrapped = new ViewInsets();
        wrapped.insets = insets;
        return wrapped;
    }
}
