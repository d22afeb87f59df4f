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
        if (sdk >= 30) {
            WindowInsetsControllerImpl otherCompat = new WindowInsetsControllerImpl(window.getInsetsController());
            otherCompat.window = window;
            impl = otherCompat;
        } else if (sdk >= 26) {
            impl = new TranslucentStatusWindowHelper(window, view);
        } else if (sdk >= 23) {
            impl = new WindowInsetsControllerImplApi23(window, view);
        } else {
            impl = new WindowInsetsControllerImpl(window, view);
        }
    }
}
