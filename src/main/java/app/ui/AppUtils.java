// Library helpers (view direction, input method, corner treatment; base of the insets controller impls).
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AppUtils {

    public static boolean isRtlLayout(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static InputMethodManager getInputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Returns the corner treatment for a corner family; every family maps to a rounded corner here.
     */
    public static CornerStyle cornerStyleFor(int cornerFamily) {
        return new RoundCornerStyle();
    }
}
