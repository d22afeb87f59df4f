/*
 * Holds a one-time API 27 check and a reflective handle to View.computeFitSystemWindows, both set
 * when the class loads, plus a layout-direction test.
 */
package app.ui;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Method;

public abstract class ViewCompatHelper2 {

    public static final java.lang.reflect.Method computeFitSystemWindowsMethod;
    public static final boolean isApi27OrLater;

    static {
        isApi27OrLater = Build.VERSION.SDK_INT >= 27;
        Method method = null;
        try {
            method = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
        }
        // Stays null when View declares no computeFitSystemWindows(Rect, Rect), so callers must
        // check it before invoking.
        computeFitSystemWindowsMethod = method;
    }

    /**
     * True only when ViewCompat reports layout direction 1.
     */
    public static boolean isLayoutRtl(android.view.View view) {
        return app.ui.ViewCompat.getLayoutDirection(view) == 1;
    }

}
