// Stand-in for the core OnApplyWindowInsetsListener copy that CompatWrapper implements.
package app.ui;

import android.view.View;

public interface InsetsApplyListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
