/*
 * Bridges platform window insets to MenuPresenterCallback.dispatchInsets, converting them to
 * WindowInsetsCompat and back. Below API 30 it first syncs legacy insets onto the host view and
 * remembers the last insets seen, so only changed values lead to requestApplyInsets. From API 30
 * on, each call records the insets and dispatches them once, with no further request.
 */
package app.ui;

import android.os.Build;


public final class WindowInsetsListener2 implements android.view.View.OnApplyWindowInsetsListener {

    public final android.view.View hostView;
    public final app.ui.MenuPresenterCallback insetsCallback;
    public app.ui.WindowInsetsCompat lastInsets;

    public WindowInsetsListener2(android.view.View view,
            MenuPresenterCallback menuPresenterCallback) {
        this.hostView = view;
        this.insetsCallback = menuPresenterCallback;
        this.lastInsets = null;
    }

    @Override
    public android.view.WindowInsets onApplyWindowInsets(android.view.View view,
            android.view.WindowInsets windowInsets) {
        WindowInsetsCompat insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(view,
                windowInsets);
        int sdkInt = Build.VERSION.SDK_INT;
        MenuPresenterCallback menuPresenterCallback = this.insetsCallback;
        if (sdkInt < 30) {
            ViewCompat.syncLegacyInsets(windowInsets,
                    this.hostView);
            // Insets equal to the last recorded ones are dispatched but not recorded again, and no
            // new apply request follows.
            if (insetsCompat
                    .equals(this.lastInsets)) {
                return menuPresenterCallback
                        .dispatchInsets(view,
                                insetsCompat)
                        .toWindowInsets();
            }
        }
        this.lastInsets = insetsCompat;
        WindowInsetsCompat dispatchInsets = menuPresenterCallback
                .dispatchInsets(view,
                        insetsCompat);
        if (sdkInt >= 30) {
            return dispatchInsets.toWindowInsets();
        }
        // Only a changed set below API 30 reaches this point, where the view is asked to apply
        // insets again after dispatch.
        ViewCompat.requestApplyInsets(
                view);
        return dispatchInsets.toWindowInsets();
    }
}
