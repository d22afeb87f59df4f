package app.ui;

import android.view.View;
import android.view.Window;

public final class TranslucentStatusWindowHelper
extends WindowInsetsControllerImplApi23 {
    public TranslucentStatusWindowHelper(Window window, View view) {
        super(window, view);
    }

    @Override
    public final void setStatusBarTranslucent(boolean bl) {
        // Enabling clears window flag 0x08000000 and sets 0x80000000, which lets the window draw
        // bar backgrounds. It then adds UI flag 16.
        if (bl) {
            Window window = this.window;
            window.clearFlags(134217728);
            window.addFlags(Integer.MIN_VALUE);
            this.addSystemUiFlag(16);
        } else {
            // Disabling removes only UI flag 16. Window flags stay as set.
            this.clearSystemUiFlag(16);
        }
    }
}
