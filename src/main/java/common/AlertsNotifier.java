package common;

import android.app.Notification;

import com.quavabex.matrouh.util.BeachFlagWatchService;

import app.ui.CoordinateUtils;

/**
 * Notifications of the beach-flag watch.
 */
public final class AlertsNotifier {
    private AlertsNotifier() {}

    /** The ongoing "flag alerts are on" notification the watch service runs in the foreground with. */
    public static Notification buildForegroundNotification(BeachFlagWatchService service) {
        return CoordinateUtils.buildForegroundNotification(service);
    }
}
