// Stand-in for the insets callback that InsetsPaddingListener forwards to.
package app.ui;

import android.view.View;

public interface InsetsDelegate {
    void onApplyInsets(View view, WindowInsetsCompat insets, InitialPadding padding);
}
