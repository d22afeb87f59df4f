/*
 * Location listener that delivers at most one fix to its callback and then unregisters itself from
 * the LocationManager. The one-shot flag lives in a caller-supplied one-element array, so the
 * caller can share it with other code. The first fix that finds the flag unset passes its
 * latitude, longitude and the area-check result to the callback.
 */
package app.ui;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public final class OneShotLocationListener implements LocationListener {
    /**
     * Only index 0 is used. It is set to true once a location has been delivered, and later
     * updates then return early.
     */
    public final boolean[] fired;

    public final LocationSelectionListener callback;

    public final LocationManager lm;

    public OneShotLocationListener(LocationManager lm, boolean[] fired, LocationSelectionListener callback) {
        this.lm = lm;
        this.fired = fired;
        this.callback = callback;
    }

    @Override public void onLocationChanged(Location loc) {
        // Removal runs on every update, even after firing, and any exception from it is swallowed
        // so the flag check still runs.
        try { lm.removeUpdates(this); } catch (Exception ignored) {}
        if (fired[0]) return;
        fired[0] = true;
        double lat = loc.getLatitude(), lng = loc.getLongitude();
        // The area check comes from CoordinateUtils.isInMatrouhArea, and its answer is passed to
        // the callback together with the raw coordinates.
        boolean inArea = CoordinateUtils.isInMatrouhArea(lat, lng);
        callback.onLocationSelected(lat, lng, inArea);
    }

    @Override public void onStatusChanged(String p, int status, Bundle extras) {}

    @Override public void onProviderEnabled(String p) {}

    @Override public void onProviderDisabled(String p) {}
}
