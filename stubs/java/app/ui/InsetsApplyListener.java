// Stand-in for the core OnApplyWindowInsetsListener copy that CompatWrapper implements.
package app.ui;

import android.view.View;

public interface InsetsApplyListener {
    InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets);
}
