/*
 * Click handler that passes the place's position and name, fixed when the card is built, to
 * CoordinateUtils.openMapsNavigation.
 */
package app.ui;

import android.view.View;

import com.quavabex.matrouh.EmergencyDirectoryActivity;

/**
 * Map button of an emergency-directory card: directions to the place, or a map search for its
 * name when it has no position.
 */
public final class MapClickListener implements View.OnClickListener {
    public final EmergencyDirectoryActivity activity;
    public final double lat;
    public final double lng;
    public final String name;

    public MapClickListener(EmergencyDirectoryActivity activity, double lat, double lng, String name) {
        this.activity = activity;
        this.lat = lat;
        this.lng = lng;
        this.name = name;
    }

    /** Opens the place in a maps app or the browser. */
    @Override
    public final void onClick(View view) {
        // The EmergencyDirectoryActivity is the Context that starts the maps or browser intent.
        CoordinateUtils.openMapsNavigation(this.activity, this.lat, this.lng, this.name);
    }
}
