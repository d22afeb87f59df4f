/*
 * Checks the background watch of beach flags: BeachFlagWatchService running in the foreground, the
 * elapsed-time wakeup alarm handled by BeachSyncAlarmReceiver, and the periodic
 * BeachSyncJobService job. Each test adds a new beach through the admin API so its slug is unique,
 * changes its flag through the admin update endpoint, and reads two results: the last flag stored
 * under "flag_" plus the slug in the watch preferences, and the notification whose id is derived
 * from the slug. Running the watch service once arms both syncs, and the settings preference that
 * turns safety alerts off makes the service stop itself and cancel them. Work runs on the app's
 * own threads, so results are awaited in real time while the main looper is run.
 */
package com.quavabex.matrouh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PersistableBundle;

import app.ui.NetworkUtils;
import com.quavabex.matrouh.util.BeachFlagWatchService;
import com.quavabex.matrouh.util.BeachSyncAlarmReceiver;
import com.quavabex.matrouh.util.BeachSyncJobService;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/** The background flag watch: the foreground service, the sync alarm and the sync job, and what starts them. */
@RunWith(RobolectricTestRunner.class)
public class FlagWatchJobsTest {
    /**
     * Id of the watch service's foreground notification, compared with what the shadow service
     * recorded.
     */
    private static final int WATCH_ID = 1640716;
    /**
     * Id of the periodic sync job the service schedules, used to look the job up in JobScheduler.
     */
    private static final int SYNC_ID = 1640717;

    /**
     * Token of the seeded admin, sent with the beach add and flag updates.
     */
    private String adminToken;
    private String beachName;
    /**
     * Slug the backend returns for this test's beach; it names the stored flag key and the alert's
     * notification id.
     */
    private String slug;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh beach (green flag) on the backend, added by the super admin. */
    @Before
    public void newBeach() throws Exception {
        // The backend is brought up first; raw NetworkUtils calls then log the admin in, outside
        // any activity, and the token field of the response is kept.
        AppRun.backend();
        adminToken = new JSONObject(NetworkUtils.postRequest("https://app-server.example/api/auth/login",
                "{\"phone\":\"01000000000\",\"password\":\"Admin@2024\"}", null, 0)).getString("token");
        // The nanosecond clock makes the name, and so the slug, new for each test.
        beachName = "شاطئ المراقبة " + System.nanoTime();
        slug = new JSONObject(NetworkUtils.postRequest("https://app-server.example/api/admin/beaches/add",
                new JSONObject().put("name_ar", beachName).toString(), adminToken, 0)).getString("slug");
    }

    /**
     * flag and flag_note_ar go to the beach's update endpoint; an empty note is allowed.
     */
    private void setFlag(String flag, String note) throws Exception {
        NetworkUtils.postRequest("https://app-server.example/api/admin/beaches/" + slug + "/update",
                new JSONObject().put("flag", flag).put("flag_note_ar", note).toString(), adminToken, 0);
    }

    /**
     * Null until a sync has seen this beach, then the last flag a sync read.
     */
    private String storedFlag() {
        return app().getSharedPreferences("quavabex_flag_watch", Context.MODE_PRIVATE).getString("flag_" + slug, null);
    }

    private Notification alertOfMyBeach() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is 1641000 plus the low 12 bits of the slug's hash, so it lies between 1641000
        // and 1645095; a hash of 0x12345 gives 0x345 = 837 and id 1641837. The result is null when
        // nothing with that id is posted.
        return shadowOf(nm).getNotification(1641000 + (slug.hashCode() & 0xFFF));
    }

    private static void alertsOn(boolean on) {
        // commit, not apply, so the value is on disk before the next service or receiver reads it.
        app().getSharedPreferences("quavabex_settings_prefs", Context.MODE_PRIVATE).edit().putBoolean("safety_notifs_enabled", on).commit();
    }

    /** Runs the main looper until the condition holds (the work runs on the app's own threads), for at most 15 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The limit is real time; each round runs the main looper so results posted back to it are
        // delivered, and the final assert fails the test on timeout.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        assertTrue(done.getAsBoolean());
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    private static JobScheduler jobs() {
        return (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /** The watch service run once and stopped: it leaves the sync alarm and job scheduled. */
    private static void armSyncs() {
        // One start command then destroy, leaving only the scheduled alarm and job for the sync
        // tests.
        Robolectric.buildService(BeachFlagWatchService.class).create().startCommand(0, 1).destroy();
    }

    /** Fires the armed alarm's broadcast and waits until the receiver has finished it. */
    private static void fireAlarm() throws InterruptedException {
        // The alarm's PendingIntent holds the intent aimed at BeachSyncAlarmReceiver; an ordered
        // broadcast reaches its final receiver only after the other receivers complete, so the
        // flag set there marks the end of the app's sync.
        Intent intent = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
        AtomicBoolean finished = new AtomicBoolean();
        app().sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                finished.set(true);
            }
        }, null, 0, null, null);
        await(finished::get);
    }

    /**
     * The service records the green flag without alerting, then alerts once the admin turns the
     * flag red.
     */
    @Test
    public void watchServiceRunsInTheForegroundAndAlertsWhenAFlagTurnsRed() throws Exception {
        ServiceController<BeachFlagWatchService> c = Robolectric.buildService(BeachFlagWatchService.class).create();
        // onStartCommand is called directly to read its return value: sticky while alerts are on.
        assertEquals(Service.START_STICKY, c.get().onStartCommand(null, 0, 1));
        BeachFlagWatchService service = c.get();
        assertEquals(WATCH_ID, shadowOf(service).getLastForegroundNotificationId());
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertEquals("تنبيهات رايات الشواطئ شغّالة", ongoing.extras.getString(Notification.EXTRA_TITLE));
        // The ongoing flag keeps the watch notification from being swiped away.
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Tapping the ongoing notification opens MainActivity on the beaches tab.
        Intent tap = shadowOf(ongoing.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("beaches", tap.getStringExtra("open_tab"));

        await(() -> "green".equals(storedFlag()));
        // A flag seen for the first time is stored without an alert.
        assertNull(alertOfMyBeach());
        setFlag("red", "تيارات ساحبة");
        // Moves the main looper's clock 45 s so the service's next poll comes due; its network
        // work then ends on another thread, hence the await.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        await(() -> alertOfMyBeach() != null);
        Notification alert = alertOfMyBeach();
        assertEquals("الراية بقت حمرا في " + beachName, alert.extras.getString(Notification.EXTRA_TITLE));
        // The text joins a fixed no-swimming phrase with the admin's note after a dash.
        assertEquals("ممنوع السباحة — تيارات ساحبة", alert.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("red", storedFlag());
        c.destroy();
    }

    /**
     * With alerts off the service answers START_NOT_STICKY and stops itself, a task removal stops
     * it rather than restarting it, and the syncs armed before are cancelled.
     */
    @Test
    public void watchStopsItselfAndUnschedulesTheSyncsWhenAlertsAreOff() {
        armSyncs();
        assertTrue(alarms().peekNextScheduledAlarm() != null);
        // Both syncs are armed before alerts go off, so their absence at the end shows they were
        // cancelled.
        assertTrue(jobs().getPendingJob(SYNC_ID) != null);

        alertsOn(false);
        ServiceController<BeachFlagWatchService> c = Robolectric.buildService(BeachFlagWatchService.class).create();
        assertEquals(Service.START_NOT_STICKY, c.get().onStartCommand(null, 0, 1));
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        c.get().onTaskRemoved(null);
        assertEquals(BeachFlagWatchService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // No restart was asked for.
        assertNull(shadowOf(app()).getNextStartedService());
        assertNull(alarms().peekNextScheduledAlarm());
        assertNull(jobs().getPendingJob(SYNC_ID));
    }

    /**
     * Starting the activity with alerts on starts the watch and removing the task starts it again;
     * with alerts off the activity stops it instead.
     */
    @Test
    public void appStartAndTaskRemovalStartTheWatchUnlessAlertsAreOff() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle(15000);
        assertEquals(BeachFlagWatchService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // onTaskRemoved is called by hand on a new service, as the system does when the app's task
        // is swiped away.
        Robolectric.buildService(BeachFlagWatchService.class).create().get().onTaskRemoved(null);
        assertEquals(BeachFlagWatchService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        alertsOn(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle(15000);
        assertNull(shadowOf(app()).getNextStartedService());
        assertEquals(BeachFlagWatchService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void alarmSyncsTheFlagsAndFinishesItsBroadcast() throws Exception {
        armSyncs();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // A wakeup alarm on elapsed time, so it fires while the device sleeps and ignores
        // wall-clock changes.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(BeachSyncAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        fireAlarm();
        assertEquals("green", storedFlag());
        // Handling the alarm arms the next one.
        assertTrue(alarms().peekNextScheduledAlarm() != null);
    }

    @Test
    public void syncAlertsOnlyChangesToYellowOrRedAndOnlyWhileAlertsAreOn() throws Exception {
        // The first firing records green silently; after that each flag change is followed by one
        // firing.
        armSyncs();
        fireAlarm();
        setFlag("yellow", "");
        fireAlarm();
        assertEquals("الراية بقت صفرا في " + beachName, alertOfMyBeach().extras.getString(Notification.EXTRA_TITLE));
        // A yellow flag with an empty note alerts with the fixed caution text.
        assertEquals("انزل بحذر", alertOfMyBeach().extras.getString(Notification.EXTRA_TEXT));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the yellow alert so the later null checks mean no new notification was posted.
        nm.cancelAll();

        setFlag("green", "");
        fireAlarm();
        // A change back to green is stored but not alerted.
        assertNull(alertOfMyBeach());
        assertEquals("green", storedFlag());

        alertsOn(false);
        setFlag("red", "");
        fireAlarm();
        // With alerts off the sync still stores the red flag but posts nothing, and no next alarm
        // is armed.
        assertNull(alertOfMyBeach());
        assertEquals("red", storedFlag());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void jobSyncsTheFlagsAndFinishesTheJob() throws Exception {
        armSyncs();
        JobInfo job = jobs().getPendingJob(SYNC_ID);
        assertEquals(BeachSyncJobService.class.getName(), job.getService().getClassName());
        // The job is periodic, unlike the alarm, which re-arms itself after each run.
        assertTrue(job.isPeriodic());
        BeachSyncJobService service = Robolectric.buildService(BeachSyncJobService.class).create().get();
        // Parameters built by hand with the sync job's id and an empty extras bundle.
        JobParameters params = new JobParameters(null, null, SYNC_ID, new PersistableBundle(), null, null, 0, false, false, false, null, null, null);
        // true means the work goes on after onStartJob returns, so the test waits for the job to
        // be marked finished.
        assertTrue(service.onStartJob(params));
        await(() -> shadowOf(service).getIsJobFinished());
        // The finished job asked for no reschedule.
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        assertEquals("green", storedFlag());
        // The service asks to be rescheduled when the system stops the job early.
        assertTrue(service.onStopJob(params));
    }
}
