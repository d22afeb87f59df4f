/*
 * Dialog button handler that shares the two position links, fixed at construction, as one
 * plain-text message.
 */
package app.ui;

import android.content.DialogInterface;

/** "Share location" of the where-am-I dialog (kind 0): shares the Google Maps and OpenStreetMap links. */
public final class LocationShareListener implements DialogInterface.OnClickListener {
    public final HubResultHandler handler;
    public final String mapsUrl;
    public final String osmUrl;

    public LocationShareListener(HubResultHandler handler, String mapsUrl, String osmUrl, int kind) {
        this.handler = handler;
        this.mapsUrl = mapsUrl;
        this.osmUrl = osmUrl;
    }

    /** Opens the share sheet with both links to the user's position. */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The Google Maps link comes first and the OpenStreetMap link follows after a blank line,
        // so the receiver gets a second map link.
        String text = "موقعي الحالي في مرسى مطروح:\n" + mapsUrl + "\n\nرابط بديل بدون جوجل:\n" + osmUrl;
        IntentUtils.shareText(handler.activity, "موقعي في مرسى مطروح", text, "مشاركة الموقع");
    }
}
