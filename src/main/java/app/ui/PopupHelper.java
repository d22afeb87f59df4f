/*
 * Manages one menu popup attached to an anchor view. getPopup creates the popup lazily, choosing
 * CascadingPopup or StandardPopup by the display's smaller dimension. It copies the current
 * anchor, callback, overlap and gravity fields into the popup only at creation, so those fields
 * should be set before the first getPopup or show. dismiss drops the cached popup and then
 * notifies dismissListener.
 */
package app.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.quavabex.matrouh.R;


public class PopupHelper {
    public View anchorView;
    public ViewInsetsCallback callback;
    public final Context context;
    public PopupDismissListener dismissListener;
    public final MenuBuilder menu;
    public boolean overlapAnchor;
    public PopupController popup;
    public final boolean showOverflowOnly;
    public final int styleRes;
    /**
     * Passed to every popup created here as its dismiss listener, and built with a reference to
     * this helper.
     */
    public final PopupDismissListener internalDismissListener = new PopupDismissListener(this);
    /**
     * Defaults to Gravity.START; show resolves it to decide whether the x offset is shifted by the
     * anchor width.
     */
    public int gravityType = Gravity.START;

    public PopupHelper(int styleRes, Context context, View anchorView, MenuBuilder menuBuilder, boolean showOverflowOnly) {
        this.context = context;
        this.menu = menuBuilder;
        this.anchorView = anchorView;
        this.showOverflowOnly = showOverflowOnly;
        this.styleRes = styleRes;
    }

    public void dismiss() {
        // Clearing the cached popup makes isShowing return false and makes the next getPopup build
        // a new popup.
        this.popup = null;
        PopupDismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public final PopupController getPopup() {
        if (this.popup == null) {
            PopupController menuPopup;
            WindowManager windowManager = (WindowManager) this.context.getSystemService("window");
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            DisplayHelper.getSize(defaultDisplay, point);
            // Wide enough screens get the cascading popup, others the standard one.
            boolean cascading = true;
            // Compares the smaller of width and height with the
            // abc_cascading_menus_min_smallest_width dimension, so rotating the device does not
            // change which popup is chosen.
            if (Math.min(point.x, point.y) < this.context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
                cascading = false;
            }
            if (cascading) {
                menuPopup = new CascadingPopup(this.context, this.anchorView, this.styleRes, this.showOverflowOnly);
            } else {
                menuPopup = new StandardPopup(this.styleRes, this.context, this.anchorView, this.menu, this.showOverflowOnly);
            }
            menuPopup.addMenu(this.menu);
            menuPopup.setOnDismissListener(this.internalDismissListener);
            menuPopup.setAnchorView(this.anchorView);
            menuPopup.setCallback(this.callback);
            menuPopup.setOverlapAnchor(this.overlapAnchor);
            menuPopup.setGravity(this.gravityType);
            this.popup = menuPopup;
        }
        return this.popup;
    }

    public final boolean isShowing() {
        PopupController current = this.popup;
        // Returns false before the first getPopup and after dismiss, without creating a popup.
        return current != null && current.isShowing();
    }

    public final void show(int x, int y, boolean useOffsets, boolean showTitle) {
        PopupController popup = getPopup();
        popup.setShowTitle(showTitle);
        if (useOffsets) {
            int gravity = this.gravityType;
            View view = this.anchorView;
            // When the resolved gravity is right-aligned, which includes START in a right-to-left
            // layout, x is reduced by the anchor width; for example, x 300 with a 100-pixel anchor
            // becomes 200.
            if ((Gravity.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(view)) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x -= this.anchorView.getWidth();
            }
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
            // The epicenter is a 48dp square centred on the offset point; at density 2.0 the half
            // size is 48 pixels, so the bounds run from x-48 to x+48.
            int halfSize = (int) ((48.0f * this.context.getResources().getDisplayMetrics().density) / 2.0f);
            popup.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }
        popup.show();
    }
}
