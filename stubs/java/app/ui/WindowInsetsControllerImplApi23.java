// Stand-in for the WindowInsetsControllerCompat API 23 impl copy; plain bodies.
package app.ui;

import android.view.View;
import android.view.Window;

/**
 * No-op bodies; core's Impl23 changes the decor view's system UI flags.
 */
public class WindowInsetsControllerImplApi23 extends AppUtils {
    public final Window window;

    public WindowInsetsControllerImplApi23(Window window, View view) { this.window = window; }
    public void setAppearanceLightNavigationBars(boolean light) { }
    public void addSystemUiFlag(int flag) { }
    public void clearSystemUiFlag(int flag) { }
}
