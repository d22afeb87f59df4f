// Stand-in for TooltipCompat's API 26 helper that CoordinateUtils calls.
package app.ui;

import android.view.View;

public final class TooltipApi26 {
    public static void setTooltipText(View view, CharSequence text) {
        view.setTooltipText(text);
    }
}
