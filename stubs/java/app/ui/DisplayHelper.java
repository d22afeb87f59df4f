// Stand-in for the display-size helper PopupHelper calls.
package app.ui;

import android.graphics.Point;
import android.view.Display;

public final class DisplayHelper {
    public static void getSize(Display display, Point outSize) {
        display.getSize(outSize);
    }
}
