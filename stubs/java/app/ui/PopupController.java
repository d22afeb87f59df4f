// Stand-in for appcompat's MenuPopup/ListPopupWindow that PopupHelper and ScrollListener call; plain bodies.
package app.ui;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

public class PopupController {
    public Rect epicenterBounds;
    public PopupWindow popup;
    public Handler handler;
    public Runnable updateTask;

    public void addMenu(MenuBuilder menu) {}
    public void setOnDismissListener(PopupDismissListener listener) {}
    public void setAnchorView(View anchor) {}
    public void setCallback(ViewInsetsCallback callback) {}
    public void setOverlapAnchor(boolean overlapAnchor) {}
    public void setGravity(int gravity) {}
    /**
     * Always false, and show does nothing, so no popup ever appears through this stub.
     */
    public boolean isShowing() { return false; }
    public void setShowTitle(boolean showTitle) {}
    public void setHorizontalOffset(int x) {}
    public void setVerticalOffset(int y) {}
    public void show() {}
}
