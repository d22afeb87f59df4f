/*
 * Holds a single AppUtils implementation chosen when the object is built. It either wraps a given
 * framework insets controller, or picks an implementation from a window and view by SDK level.
 */
package app.ui;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class InsetsControllerWrapper {

    public final AppUtils impl;


    /**
     * Wraps the framework {@link WindowInsetsController}.
     */
    public InsetsControllerWrapper(
            WindowInsetsController insetsController) {
        impl = new WindowInsetsControllerImpl(insetsController);
    }

    /**
     * Picks the implementation that matches the running SDK level.
     */
    public InsetsControllerWrapper(Window window, View view) {
        final int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.R) {
            // On API 30 and up, the window's own controller is wrapped and the window is also
            // stored on the wrapper.
            WindowInsetsControllerImpl controller = new WindowInsetsControllerImpl(window.getInsetsController());
            controller.window = window;
            impl = controller;
        } else if (sdk >= Build.VERSION_CODES.O) {
            impl = new TranslucentStatusWindowHelper(window, view);
        } else if (sdk >= Build.VERSION_CODES.M) {
            impl = new WindowInsetsControllerImplApi23(window, view);
        } else {
            impl = new WindowInsetsControllerImpl(window, view);
        }
    }
}
