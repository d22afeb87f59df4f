// Stand-in for the material doOnApplyWindowInsets listener copy that CoordinateUtils installs; plain bodies.
package app.ui;

import android.view.View;
import android.view.WindowInsets;

public class InsetsApplier implements View.OnApplyWindowInsetsListener {
    public InsetsApplier(WindowInsetsListener listener, InitialPadding padding, int kind) { }

    /**
     * Returns insets as given; the listener is never called, unlike material's.
     */
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) { return insets; }
}
