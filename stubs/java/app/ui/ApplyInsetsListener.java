// Stand-in for the core OnApplyWindowInsetsListener copy that SearchViewInsetsListener implements.
package app.ui;

import android.view.View;

public interface ApplyInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
