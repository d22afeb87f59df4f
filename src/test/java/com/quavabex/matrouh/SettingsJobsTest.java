/*
 * Checks the settings screen from the user's side. It covers the profile card for visitors, owners
 * and members, and the dark-mode, safety and deals switches. It also covers the battery page,
 * clearing the image caches, and the support and website buttons, including the case where no app
 * can handle their links. The switches are checked both on screen and in the
 * quavabex_settings_prefs store. A second open() shows what a fresh screen reads back from that
 * store. Robolectric's shadows record the intents, services, toasts and clipboard that each button
 * produces.
 */
package com.quavabex.matrouh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import app.ui.ImageCache;
import app.ui.NetworkUtils;
import app.ui.ResultHandler2;
import com.quavabex.matrouh.util.BeachFlagWatchService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The settings screen: profile card, theme and notification switches, battery, image cache, support and website. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Reads the current text of a TextView by id. It throws ClassCastException if the id is not a
     * TextView.
     */
    private static String text(SettingsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The preferences file the switches write to. Tests read keys with a default opposite to the
     * expected value, so a missing key fails the assertion.
     */
    private static SharedPreferences settings() {
        return app().getSharedPreferences("quavabex_settings_prefs", Context.MODE_PRIVATE);
    }

    /** Logs in on the account screen the way a user does. */
    private static void logIn(AccountActivity account, String phone, String password) {
        // Goes through the login inputs and button rather than writing a session directly. The
        // settle waits for the backend reply and the saved session.
        account.loginPhoneInput.setText(phone);
        account.loginPasswordInput.setText(password);
        account.submitLoginButton.performClick();
        AppRun.settle(15000);
    }

    @Test
    public void profileCardOfAVisitorOpensTheAccountAndShowsTheUserOnReturn() {
        AppRun.backend();
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity a = c.get();
        assertEquals("زائر مرسى مطروح", text(a, R.id.tv_settings_user_name));
        assertEquals("اضغط هنا لتسجيل الدخول وإنشاء حسابك مجاناً", text(a, R.id.tv_settings_user_role));
        a.findViewById(R.id.card_account_profile).performClick();
        Intent account = shadowOf(app()).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());

        // Settings is paused and stopped while the account screen is used. restart/start/resume
        // then plays the return, which is when the card picks up the newly logged-in admin.
        c.pause().stop();
        logIn(Robolectric.buildActivity(AccountActivity.class, account).setup().get(), "01000000000", "Admin@2024");
        c.restart().start().resume();
        assertEquals("مدير التطبيق", text(a, R.id.tv_settings_user_name));
        assertEquals("مشرف عام التطبيق · لوحة التحكم", text(a, R.id.tv_settings_user_role));
    }

    @Test
    public void profileCardLabelsOwnersAndMembers() throws Exception {
        AppRun.backend();
        // The last eight digits of nanoTime, zero-padded. For example 4321 gives 01500004321 for
        // the owner and 01200004321 for the member. The two share a suffix but differ in prefix,
        // so each run registers two new numbers.
        String suffix = String.valueOf(System.nanoTime() % 100000000L);
        String owner = "015" + String.format("%08d", Long.parseLong(suffix));
        String member = "012" + String.format("%08d", Long.parseLong(suffix));
        // Registers both accounts directly on the backend, with roles chalet_owner and guest, so
        // only the login goes through the UI.
        NetworkUtils.postRequest("https://backend.example/api/auth/register",
                "{\"phone\":\"" + owner + "\",\"password\":\"Owner@2024\",\"name\":\"مالك " + suffix + "\",\"role\":\"chalet_owner\"}", null, 0);
        NetworkUtils.postRequest("https://backend.example/api/auth/register",
                "{\"phone\":\"" + member + "\",\"password\":\"Member@2024\",\"name\":\"عضو " + suffix + "\",\"role\":\"guest\"}", null, 0);

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        logIn(account, owner, "Owner@2024");
        SettingsActivity a = open();
        assertEquals("مالك " + suffix, text(a, R.id.tv_settings_user_name));
        assertEquals("مالك عقارات ومحلات موثق", text(a, R.id.tv_settings_user_role));

        // Logs out on the same account screen before the member logs in. Each fresh
        // SettingsActivity then reflects whichever session is current.
        account.logoutButton.performClick();
        logIn(account, member, "Member@2024");
        a = open();
        assertEquals("عضو " + suffix, text(a, R.id.tv_settings_user_name));
        assertEquals("عضو مسجل · اضغط لإدارة الحساب", text(a, R.id.tv_settings_user_role));
    }

    @Test
    public void darkSwitchRedrawsInTheNightModeAndKeepsIt() {
        SettingsActivity a = open();
        Switch dark = a.findViewById(R.id.switch_theme_dark);
        assertFalse(dark.isChecked());
        assertEquals("مفعل: الوضع النهاري الفاتح", text(a, R.id.tv_theme_desc));
        dark.performClick();
        // The switch stores night mode as the int 1, and 0 is the default read back.
        assertEquals(1, settings().getInt("night_mode", 0));

        // A new activity applies the saved mode when it is created. The configuration then reports
        // night, and bg_main resolves to its night value.
        SettingsActivity again = open();
        assertTrue(((Switch) again.findViewById(R.id.switch_theme_dark)).isChecked());
        assertEquals("مفعل: الوضع المظلم الملكي", text(again, R.id.tv_theme_desc));
        assertEquals(Configuration.UI_MODE_NIGHT_YES, again.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(0xFF0B1220, again.resolveColor(R.color.bg_main));
    }

    @Test
    public void safetySwitchStopsTheFlagWatchAndStartsItAgain() {
        SettingsActivity a = open();
        Switch safety = a.findViewById(R.id.switch_safety_notifs);
        assertTrue(safety.isChecked());
        safety.performClick();
        // Turning safety off saves false and stops BeachFlagWatchService without starting
        // anything. Turning it back on saves true and starts the service again.
        assertFalse(settings().getBoolean("safety_notifs_enabled", true));
        assertEquals(BeachFlagWatchService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app()).getNextStartedService());
        assertFalse(((Switch) open().findViewById(R.id.switch_safety_notifs)).isChecked());

        safety.performClick();
        assertTrue(settings().getBoolean("safety_notifs_enabled", false));
        assertEquals(BeachFlagWatchService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void dealsSwitchIsSavedAndLeavesTheWatchAlone() {
        SettingsActivity a = open();
        Switch deals = a.findViewById(R.id.switch_deals_notifs);
        assertTrue(deals.isChecked());
        deals.performClick();
        assertFalse(settings().getBoolean("deals_notifs_enabled", true));
        assertFalse(((Switch) open().findViewById(R.id.switch_deals_notifs)).isChecked());
        // The deals switch only writes its flag, so no service is started or stopped.
        assertNull(shadowOf(app()).getNextStartedService());
        assertNull(shadowOf(app()).getNextStoppedService());
    }

    @Test
    public void batteryButtonOpensTheAppsSystemPageWithItsHint() {
        SettingsActivity a = open();
        assertTrue(text(a, R.id.tv_bg_status).contains("بطارية الهاتف قد تقيّد التنبيهات"));
        a.findViewById(R.id.btn_bg_battery).performClick();
        Intent details = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // Opens the system details page for this app's own package and shows a toast telling the
        // user which battery option to pick.
        assertEquals("package:com.quavabex.matrouh", details.getDataString());
        assertEquals("اختر «بدون قيود / Unrestricted» لضمان وصول التنبيهات دائماً", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batteryStatusFollowsTheExemptionAndTheButtonFallsBackToSettings() {
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        PowerManager pm = (PowerManager) app().getSystemService(Context.POWER_SERVICE);
        // Marks the app exempt from battery optimisation. pause/resume then makes the screen
        // recompute its status text, which shows it is read on resume.
        shadowOf(pm).setIgnoringBatteryOptimizations("com.quavabex.matrouh", true);
        c.pause().resume();
        assertTrue(text(c.get(), R.id.tv_bg_status).contains("أذونات العمل في الخلفية مسموحة بدون قيود"));

        // With checkActivities on, an intent starts only if the package manager resolves it. Only
        // ACTION_SETTINGS is registered here, so the details page cannot open and the button falls
        // back to the general settings screen with the same hint.
        shadowOf(app()).checkActivities(true);
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "com.android.settings.Settings";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_SETTINGS), settingsApp);
        c.get().findViewById(R.id.btn_bg_battery).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        assertEquals("اختر «بدون قيود / Unrestricted» لضمان وصول التنبيهات دائماً", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheEmptiesTheMemoryAndDiskImageCaches() throws Exception {
        SettingsActivity a = open();
        // The memory and disk caches are fields of the ResultHandler2 instance. The test fills
        // both first: a 4×4 bitmap in memory and an empty file on disk.
        ResultHandler2 images = ResultHandler2.getInstance(a);
        ImageCache memory = (ImageCache) images.memoryCache;
        memory.put("https://app.example/media/x.jpg", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        File stored = new File((File) images.diskCacheDir, "x.jpg");
        assertTrue(stored.createNewFile());
        a.findViewById(R.id.btn_clear_cache).performClick();
        assertEquals(0, memory.size());
        assertFalse(stored.exists());
        assertEquals("تم مسح كاش الصور وتحديث الذاكرة بنجاح!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supportOpensAWhatsAppChatAndLongPressCopiesTheNumber() {
        SettingsActivity a = open();
        a.findViewById(R.id.btn_support_wa).performClick();
        Intent chat = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("wa.me", chat.getData().getHost());
        assertEquals("/201000000000", chat.getData().getPath());
        assertEquals("مرحباً، أود التواصل مع إدارة ودعم تطبيق الواحة", chat.getData().getQueryParameter("text"));

        // performLongClick returns true only if the long press was handled. The number is copied
        // in international form with a plus sign.
        assertTrue(a.findViewById(R.id.btn_support_wa).performLongClick());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("+201000000000", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("تم نسخ رقم الدعم: +201000000000", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void websiteOpensInTheBrowser() {
        SettingsActivity a = open();
        a.findViewById(R.id.btn_open_website).performClick();
        Intent site = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://homepage.example", site.getDataString());
    }

    @Test
    public void withoutABrowserOrWhatsAppTheButtonsSaySo() {
        SettingsActivity a = open();
        // With no resolver registered for any intent, both buttons show their no-app toast, and
        // nothing is started.
        shadowOf(app()).checkActivities(true);
        a.findViewById(R.id.btn_open_website).performClick();
        assertEquals("مفيش متصفح على الجهاز لفتح الرابط", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_support_wa).performClick();
        assertEquals("مفيش واتساب ولا متصفح على الجهاز", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
