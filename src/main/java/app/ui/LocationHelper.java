package app.ui;

import com.quavabex.matrouh.QuavabexActivity;

/**
 * The home screen's "where am I" GPS action.
 */
public final class LocationHelper {
    private LocationHelper() {}

    /** Finds the current position (asking for permission when needed) and reports it to the listener. */
    public static void requestLocation(QuavabexActivity activity, LocationSelectionListener listener) {
        CoordinateUtils.requestCurrentLocation(activity, listener);
    }
}
