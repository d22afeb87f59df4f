// Stand-in for appcompat's TooltipCompatHandler that CoordinateUtils uses below API 26; plain bodies.
package app.ui;

import android.view.View;

public class TooltipHandler {
    public static TooltipHandler pendingHandler;
    public static TooltipHandler activeHandler;
    public final View anchor;

    public TooltipHandler(View anchor, CharSequence text) {
        this.anchor = anchor;
    }

    /**
     * Only stores the handler; TooltipCompatHandler also cancels the old one and schedules the
     * new.
     */
    public static void setPendingHandler(TooltipHandler handler) {
        pendingHandler = handler;
    }

    public void hide() {}
}
