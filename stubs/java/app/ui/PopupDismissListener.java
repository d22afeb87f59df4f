// Stand-in for appcompat's MenuPopupHelper dismiss listener that PopupHelper uses; plain bodies.
package app.ui;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public PopupDismissListener(PopupHelper helper) {}

    @Override
    public void onDismiss() {}
}
