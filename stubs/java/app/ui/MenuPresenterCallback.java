// Stand-in for the merged insets/menu callback interface; defaults, since its implementors name their methods differently.
package app.ui;

import android.view.View;

public interface MenuPresenterCallback {
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) { return insets; }

    default WindowInsetsCompat dispatchInsets(View view, WindowInsetsCompat insets) { return insets; }
}
