/*
 * Window insets controller that switches light navigation bar icons on or off through window and
 * system UI flags.
 */
package app.ui;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class TranslucentStatusWindowHelper
extends WindowInsetsControllerImplApi23 {
    public TranslucentStatusWindowHelper(Window window, View view) {
        super(window, view);
    }

    @Override
    public final void setAppearanceLightNavigationBars(boolean light) {
        // Turning light on also clears translucent navigation and lets the window draw system bar
        // backgrounds, both of which the light flag needs to take effect. Turning it off clears
        // only the flag and leaves the window flags as they are.
        if (light) {
            Window window = this.window;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.addSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            this.clearSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
