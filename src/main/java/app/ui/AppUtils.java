// Library helpers (view direction, input method, corner treatment; base of the insets controller impls); app helpers follow.
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavabex.matrouh.QuavabexActivity;

public class AppUtils {

    public static boolean isRtlLayout(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static InputMethodManager getInputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Returns the corner treatment for a corner family; every family maps to a rounded corner here.
     */
    public static CornerStyle cornerStyleFor(int cornerFamily) {
        return new RoundCornerStyle();
    }

    /** True for a real position; NaN, out-of-range and (0, 0) count as none (CoordinateUtils.isValidCoordinate). */
    public static boolean isValidCoordinate(double latitude, double longitude) {
        return CoordinateUtils.isValidCoordinate(latitude, longitude);
    }

    /** A Google Maps link to the point, or a search for the name when the point is not valid (CoordinateUtils.buildMapsLink). */
    public static String buildMapsLink(double latitude, double longitude, String name) {
        return CoordinateUtils.buildMapsLink(latitude, longitude, name);
    }

    /** Opens navigation to the point in a maps app or browser, by name when it has no position (CoordinateUtils.openMapsNavigation). */
    public static void openMapsNavigation(Context context, double latitude, double longitude, String name) {
        CoordinateUtils.openMapsNavigation(context, latitude, longitude, name);
    }

    /** Shows the image full screen with the caption below it (CoordinateUtils.showBeachImageDialog). */
    public static void showBeachImageDialog(Context context, String url, String caption) {
        CoordinateUtils.showBeachImageDialog(context, url, caption);
    }

    /** Asks for the device's position and reports it, or a message, to the listener (CoordinateUtils.requestCurrentLocation). */
    public static void requestLocation(QuavabexActivity activity, LocationSelectionListener listener) {
        CoordinateUtils.requestCurrentLocation(activity, listener);
    }
}
