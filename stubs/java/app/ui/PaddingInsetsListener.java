// Stand-in for the material ViewUtils.OnApplyWindowInsetsListener copy that SearchViewInsetsListener implements.
package app.ui;

import android.view.View;

public interface PaddingInsetsListener {
    WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets, InitialPadding padding);
}
