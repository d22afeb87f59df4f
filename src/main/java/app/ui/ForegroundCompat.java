/*
 * Wraps single calls to APIs added in API 29, so callers must check the device's SDK level first.
 * The two contrast methods change a Window. The two start methods run the same three-argument
 * startForeground, so the API 34 path and the API 29 path use one notification id and one service
 * type.
 */
package app.ui;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.view.Window;

/**
 * Calls that exist only on newer APIs: system-bar contrast (29+) and starting the flag-watch
 * service in the foreground with its declared type (29+, required from 34).
 */
public final class ForegroundCompat {
    // The flag-watch notification id, shared with the pre-29 path of BeachFlagWatchService.
    private static final int WATCH_NOTIFICATION_ID = 1640716;

    private ForegroundCompat() {}

    /** Stops the system from drawing a contrast scrim behind the status bar (API 29+). */
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /** Stops the system from drawing a contrast scrim behind the navigation bar (API 29+). */
    public static void disableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    /** Puts the service in the foreground as a data-sync service (API 34+, where the type is required). */
    public static void startForegroundApi34(Service service, Notification notification) {
        startForegroundApi29(service, notification);
    }

    /** Puts the service in the foreground with the manifest's dataSync type (API 29+). */
    public static void startForegroundApi29(Service service, Notification notification) {
        // On API 34 and later the platform refuses a start whose type does not match the
        // foregroundServiceType declared for the service.
        service.startForeground(WATCH_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
