// Base of the library delegates (fragment host, executor observer, bottom bar, corner treatments) and their colour, drawable, animator and theme-rebase helpers.
// App helpers: theme and fonts of the screens, and the beach-flag watch (sync, alerts, scheduling).
package app.ui;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavabex.matrouh.R;
import com.quavabex.matrouh.model.Beach;
import com.quavabex.matrouh.util.BeachFlagWatchService;
import com.quavabex.matrouh.util.BeachSyncAlarmReceiver;
import com.quavabex.matrouh.util.BeachSyncJobService;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityDelegateBase {
    public static final Object REBASE_LOCK = new Object();
    public static boolean rebaseMethodFetched;
    public static Method rebaseMethod;

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static int resolveColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable resolveDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static void playTogether(AnimatorSet set, List animators) {
        set.playTogether(animators);
    }

    // Id of the periodic flag-sync job, and request code of the flag-sync alarm.
    private static final int WATCH_JOB_ID = 1640717;
    // The next background flag sync runs this long after it was scheduled (15 minutes).
    private static final long WATCH_INTERVAL_MS = 15 * 60 * 1000L;

    /** Sets the app theme on an activity; call before setContentView so inflation uses it. */
    public static void applyTheme(Activity activity) {
        // The night variant comes from values-night, chosen by the configuration the activity
        // was attached with.
        activity.setTheme(R.style.Theme_Quavabex);
    }

    /** The bold header face used for titles. */
    public static Typeface loadTypeface(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.BOLD);
    }

    /** The regular face used for body text. */
    public static Typeface loadBodyTypeface(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    /** The header face (same as loadTypeface), for section headers. */
    public static Typeface getHeaderTypeface(Context context) {
        return loadTypeface(context);
    }

    /** Applies the app fonts to every text view of a tree and the app hint colour to its inputs. */
    public static void styleViewTree(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            // Only the platform defaults are replaced, so a face set on purpose (or already
            // styled) stays. Bold text gets the header face, the rest the body face.
            if (current == null || current == Typeface.DEFAULT || current == Typeface.DEFAULT_BOLD) {
                boolean bold = current != null && current.isBold();
                textView.setTypeface(bold ? loadTypeface(view.getContext()) : loadBodyTypeface(view.getContext()));
            }
            if (view instanceof EditText) {
                textView.setHintTextColor(view.getResources().getColor(R.color.input_hint));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                styleViewTree(group.getChildAt(i));
            }
        }
    }

    /** Styles views added to a container (or a card) after the screen was set up. */
    public static void prepareContainer(ViewGroup container) {
        styleViewTree(container);
    }

    /** Styles the root of a dialog's content before it is set on the dialog. */
    public static void prepareContentView(FrameLayout root) {
        styleViewTree(root);
    }

    /** Starts a short fade-and-rise entry animation on a row about to be added. */
    public static void animateIn(View view) {
        view.setAlpha(0f);
        view.setTranslationY(24f * view.getResources().getDisplayMetrics().density);
        view.animate().alpha(1f).translationY(0f).setDuration(250).setInterpolator(new DecelerateInterpolator()).start();
    }

    /**
     * Syncs the beach flags with the server (off the main thread): posts an alert for each beach
     * whose flag turned red or yellow since the last sync when safety alerts are on, stores the
     * flags, and returns the sync reply, or null when the sync failed.
     */
    public static synchronized JSONObject syncBeachFlags(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("quavabex_flag_watch", Context.MODE_PRIVATE);
        // Each caller (the open home screen, the watch service, the alarm or job) keeps its own
        // "since", so a change seen first by one of them is still reported to the others; the
        // stored flags are shared, so each change is alerted once.
        String cursorKey = "last_sync_" + context.getClass().getName();
        try {
            JSONObject json = NetworkUtils.fetchBeaches(prefs.getLong(cursorKey, 0L));
            boolean alertsOn = isWatchEnabled(context);
            SharedPreferences.Editor editor = prefs.edit();
            JSONArray beaches = json.optJSONArray("beaches");
            if (beaches != null) {
                for (int i = 0; i < beaches.length(); i++) {
                    Beach beach = Beach.fromJson(beaches.optJSONObject(i));
                    if (beach == null || beach.slug.isEmpty()) continue;
                    String previous = prefs.getString("flag_" + beach.slug, null);
                    // The first sync only records the flags; an alert needs a known earlier flag.
                    if (alertsOn && previous != null && !previous.equals(beach.flag)
                            && ("red".equals(beach.flag) || "yellow".equals(beach.flag))) {
                        String title = ("red".equals(beach.flag) ? "الراية بقت حمرا في " : "الراية بقت صفرا في ") + beach.nameAr;
                        String message = beach.flagNoteAr.isEmpty() ? beach.getFlagMessage() : beach.getFlagMessage() + " — " + beach.flagNoteAr;
                        // One id per beach, so a newer change replaces that beach's older alert.
                        CoordinateUtils.showBeachNotification(context, title, message, 1641000 + (beach.slug.hashCode() & 0xFFF));
                    }
                    editor.putString("flag_" + beach.slug, beach.flag);
                }
            }
            // The server's clock marks the next "since", so device clock drift cannot skip changes.
            editor.putLong(cursorKey, json.optLong("server_time", System.currentTimeMillis()));
            editor.apply();
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    /** True while beach safety alerts are on in the settings (default on). */
    public static boolean isWatchEnabled(Context context) {
        return context.getSharedPreferences("quavabex_settings_prefs", Context.MODE_PRIVATE).getBoolean("safety_notifs_enabled", true);
    }

    /**
     * Schedules the background flag syncs that run when the watch service is not: an alarm in 15
     * minutes (BeachSyncAlarmReceiver) and a periodic job (BeachSyncJobService); cancels both when
     * the watch is off.
     */
    public static void scheduleNextWatch(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, WATCH_JOB_ID, new Intent(context, BeachSyncAlarmReceiver.class), flags);
        if (!isWatchEnabled(context)) {
            alarmManager.cancel(alarmIntent);
            jobScheduler.cancel(WATCH_JOB_ID);
            return;
        }
        // The same PendingIntent replaces the pending alarm, so each call moves it forward.
        long triggerAt = SystemClock.elapsedRealtime() + WATCH_INTERVAL_MS;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, alarmIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, alarmIntent);
        }
        // Scheduling a job id again would stop it if it is running (this may be called from the
        // job itself), so the periodic job is only added when it is not pending yet.
        for (JobInfo job : jobScheduler.getAllPendingJobs()) {
            if (job.getId() == WATCH_JOB_ID) return;
        }
        jobScheduler.schedule(new JobInfo.Builder(WATCH_JOB_ID, new ComponentName(context, BeachSyncJobService.class))
                .setPeriodic(WATCH_INTERVAL_MS)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }

    /**
     * Starts the flag-watch service again (as a foreground service on API 26+); when the watch is
     * off it stops the service and cancels the scheduled syncs instead.
     */
    public static void restartWatch(Context context) {
        Intent intent = new Intent(context, BeachFlagWatchService.class);
        if (!isWatchEnabled(context)) {
            context.stopService(intent);
            scheduleNextWatch(context);
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            // A start refused in the background (API 31+) leaves the alarm and job to sync.
            scheduleNextWatch(context);
        }
    }

    public void onOffsetChanged() {
    }

    public void onError(Throwable error) {
    }

    public void onResult(ResultHandler2 result) {
    }

    public boolean hasDecorView() {
        return false;
    }

    public View findViewById(int id) {
        return null;
    }
}
