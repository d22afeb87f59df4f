package app.ui;

import android.view.View;

public interface WindowInsetsListener {

    default WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets, PaddingValues initialPadding) { return insets; }
    default ViewInsets onApplyInsets(View v, ViewInsets insets, InitialPadding initialPadding) { return insets; }
    default InsetsSnapshot onApplyInsets(View v, InsetsSnapshot insets, InitialPadding initialPadding) { return insets; }
}
