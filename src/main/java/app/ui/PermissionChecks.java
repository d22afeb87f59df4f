/*
 * Static helpers that read the fine and coarse location grants and raise the system request under
 * one fixed request code, which the picker screens match in their result handler.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;

/**
 * The location permissions used by the GPS pickers (API 23+). Screens receive the answer in
 * onRequestPermissionsResult under request code 2101.
 */
public final class PermissionChecks {
    // AddBusinessActivity and AddPropertyActivity handle only this code.
    private static final int LOCATION_REQUEST_CODE = 2101;

    private PermissionChecks() {}

    /** 0 when fine location is granted, -1 otherwise. */
    public static int checkFineLocation(Activity activity) {
        // Activity.checkSelfPermission only exists from API 23, so this must not run on older
        // devices.
        return activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** 0 when coarse location is granted, -1 otherwise. */
    public static int checkCoarseLocation(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Shows the system dialog asking for the given permissions (request code 2101). */
    public static void requestPermissions(Activity activity, String[] permissions) {
        // Every permission in the array shares code 2101, so one answer covers them all.
        activity.requestPermissions(permissions, LOCATION_REQUEST_CODE);
    }
}
