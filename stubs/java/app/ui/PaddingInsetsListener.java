// Stand-in for the material ViewUtils.OnApplyWindowInsetsListener copy that SearchViewInsetsListener implements.
package app.ui;

import android.view.View;

public interface PaddingInsetsListener {
    WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets, InitialPadding padding);
}
