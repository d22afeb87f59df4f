/*
 * Dialog button listener that keeps the handler and a fixed position and, when tapped, hands them
 * to CoordinateUtils.openMapsNavigation with the handler's activity; which button was pressed is
 * not checked.
 */
package app.ui;

import android.content.DialogInterface;

/** "Open on the map" of the where-am-I dialog. */
public final class OpenMapListener implements DialogInterface.OnClickListener {
    public final HubResultHandler handler;
    public final double latitude;
    public final double longitude;

    public OpenMapListener(HubResultHandler handler, double latitude, double longitude) {
        this.handler = handler;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Opens a maps app (or the browser) at the user's position. */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The Arabic label goes along as the place name.
        CoordinateUtils.openMapsNavigation(handler.activity, latitude, longitude, "موقعي الحالي");
    }
}
