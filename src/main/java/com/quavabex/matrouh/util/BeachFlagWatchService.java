/*
 * A foreground service that repeatedly runs the flag-watching task on the main thread. Each start
 * re-enters the foreground and exits if watching is disabled in settings. Otherwise it replaces
 * any pending run of the task, posts a fresh one, and schedules the next watch. Destroying the
 * service removes pending runs, and swiping the app's task away asks for the watch to restart.
 */
package com.quavabex.matrouh.util;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.ui.CoordinateUtils;
import app.ui.ActivityDelegateBase;
import app.ui.ForegroundCompat;
import app.ui.TaskRunnable;

public class BeachFlagWatchService extends Service {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance is reused, so removeCallbacks can cancel exactly the runs that were
     * posted.
     */
    public final TaskRunnable flagTask = new TaskRunnable(this, 5);

    @Override
    public final IBinder onBind(Intent intent) { return null; }

    public final void startForegroundNotification() {
        try {
            Notification n = CoordinateUtils.buildForegroundNotification(this);
            // API 34 and API 29 each use a separate helper. Older releases use the plain call with
            // a fixed notification id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ForegroundCompat.startForegroundApi34(this, n);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ForegroundCompat.startForegroundApi29(this, n);
            } else {
                startForeground(1640716, n);
            }
        } catch (Exception ignored) { }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        startForegroundNotification();
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacks(flagTask);
        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        ActivityDelegateBase.restartWatch(getApplicationContext());
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // This runs before the enabled check, so a start that ends in stopSelf has still entered
        // the foreground first.
        startForegroundNotification();
        if (!ActivityDelegateBase.isWatchEnabled(this)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Removing before posting keeps repeated start commands from queueing duplicate runs.
        handler.removeCallbacks(flagTask);
        handler.post(flagTask);
        ActivityDelegateBase.scheduleNextWatch(this);
        // Sticky only when watching is enabled, so a disabled watch is not restarted by the
        // system.
        return START_STICKY;
    }
}
