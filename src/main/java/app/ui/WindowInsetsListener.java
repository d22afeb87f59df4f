/*
 * Two overloads that differ only in the padding snapshot type; both return the insets unchanged by
 * default, so an implementer overrides only the one it uses.
 */
package app.ui;

import android.view.View;

public interface WindowInsetsListener {

    default WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets, PaddingValues initialPadding) { return insets; }
    default WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets, InitialPadding initialPadding) { return insets; }
}
