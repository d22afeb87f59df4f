// Stand-in for appcompat's StandardMenuPopup that PopupHelper builds.
package app.ui;

import android.content.Context;
import android.view.View;

public class StandardPopup extends PopupController {
    /**
     * Ignores its arguments, unlike appcompat's StandardMenuPopup.
     */
    public StandardPopup(int styleRes, Context context, View anchor, MenuBuilder menu, boolean overflowOnly) {}
}
