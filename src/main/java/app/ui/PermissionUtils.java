/*
 * Static helpers that read the notification-posting grant and raise its system request under a
 * fixed code of its own, kept apart from the location code 2101.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;

/**
 * The notification permission (API 33+) asked for from the alerts bell.
 */
public final class PermissionUtils {
    // Request code of the notification permission; no screen needs its result.
    private static final int NOTIFICATIONS_REQUEST_CODE = 2102;

    private PermissionUtils() {}

    /** 0 when the app may post notifications, -1 when it may not (call on API 33+). */
    public static int getPermissionState(Activity activity) {
        // Callers must stay on API 33 or later, where POST_NOTIFICATIONS is a runtime permission.
        return activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Shows the system dialog asking for the given permissions (request code 2102). */
    public static void requestPermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, NOTIFICATIONS_REQUEST_CODE);
    }
}
