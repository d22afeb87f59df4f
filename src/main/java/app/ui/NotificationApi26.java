/*
 * Holds the two channel ids and each channel's settings, with one small static method per platform
 * call, so all the API 26 calls live in this class. A caller looks a channel up with
 * getAlertChannel or getWatchChannel. When that returns null, the caller builds one with
 * newAlertChannel or newWatchChannel and applies the matching setters to it. Builders from
 * newAlertBuilder and newWatchBuilder then post to those ids.
 */
package app.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Notification channels (API 26+) of the beach-flag alerts and of the ongoing flag-watch
 * notification, and builders bound to each channel.
 */
public final class NotificationApi26 {
    // Alerts when a beach flag turns red or yellow: high importance, sound, lights, vibration.
    private static final String ALERT_CHANNEL_ID = "beach_flag_alerts";
    // The quiet ongoing notification of the background watch service.
    private static final String WATCH_CHANNEL_ID = "beach_flag_watch";

    private NotificationApi26() {}

    /** A builder on the watch channel. */
    public static Notification.Builder newWatchBuilder(Context context) {
        // On API 26 and later a notification posted to a channel id that was never registered is
        // not shown, so the watch channel must exist before this builder's notification is posted.
        return new Notification.Builder(context, WATCH_CHANNEL_ID);
    }

    /** A builder on the flag-alert channel. */
    public static Notification.Builder newAlertBuilder(Context context) {
        return new Notification.Builder(context, ALERT_CHANNEL_ID);
    }

    /** The flag-alert channel, or null when it was not created yet. */
    public static NotificationChannel getAlertChannel(NotificationManager manager) {
        return manager.getNotificationChannel(ALERT_CHANNEL_ID);
    }

    /** A new flag-alert channel with high importance. */
    public static NotificationChannel newAlertChannel() {
        // The system takes a channel's importance, sound, vibration and lights once, when the
        // channel is first registered; after that the user's settings win. Changes here therefore
        // reach only devices where the channel does not exist yet.
        return new NotificationChannel(ALERT_CHANNEL_ID, "تنبيهات رايات الشواطئ", NotificationManager.IMPORTANCE_HIGH);
    }

    /** Sets the description users see in the system settings of the alert channel. */
    public static void setAlertDescription(NotificationChannel channel) {
        channel.setDescription("إشعار فوري لما راية شاطئ تتحوّل لأحمر أو أصفر");
    }

    /** Turns on the notification light of the alert channel, in red. */
    public static void enableAlertLights(NotificationChannel channel) {
        channel.enableLights(true);
        channel.setLightColor(0xFFEF4444);
    }

    /** Turns on vibration for the alert channel. */
    public static void enableAlertVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    /** Lets alerts show a badge on the launcher icon. */
    public static void setAlertShowBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    /** Shows alerts in full on the lock screen. */
    public static void setAlertLockscreenVisibility(NotificationChannel channel) {
        // VISIBILITY_PUBLIC shows the full content on a secure lock screen rather than a hidden
        // version.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    /** Asks for alerts to pass Do Not Disturb (the system grants it only with the user's consent). */
    public static void setAlertBypassDnd(NotificationChannel channel) {
        channel.setBypassDnd(true);
    }

    /** The watch channel, or null when it was not created yet. */
    public static NotificationChannel getWatchChannel(NotificationManager manager) {
        // Null until the channel is created, and again after it is deleted.
        return manager.getNotificationChannel(WATCH_CHANNEL_ID);
    }

    /** A new watch channel with low importance (no sound, no heads-up). */
    public static NotificationChannel newWatchChannel() {
        return new NotificationChannel(WATCH_CHANNEL_ID, "متابعة الرايات في الخلفية", NotificationManager.IMPORTANCE_LOW);
    }

    /** Sets the description users see in the system settings of the watch channel. */
    public static void setWatchDescription(NotificationChannel channel) {
        channel.setDescription("إشعار ثابت طول ما متابعة رايات الشواطئ شغّالة");
    }

    /** Removes the sound of the watch channel. */
    public static void disableWatchSound(NotificationChannel channel) {
        // A null sound Uri makes the channel silent.
        channel.setSound(null, null);
    }

    /** Removes vibration from the watch channel. */
    public static void disableWatchVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    /** Keeps the ongoing watch notification off the launcher badge. */
    public static void setWatchShowBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }
}
