package app.ui;

import android.view.View;

public interface WindowInsetsListener {

    WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets, PaddingValues initialPadding);
}
