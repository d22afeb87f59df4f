// Stand-in for the WindowInsetsControllerCompat impl copy that InsetsControllerWrapper builds.
package app.ui;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class WindowInsetsControllerImpl extends AppUtils {
    public Window window;

    public WindowInsetsControllerImpl(WindowInsetsController controller) { }
    public WindowInsetsControllerImpl(Window window, View view) { this.window = window; }
}
