/*
 * Exercises MainActivity's home screen against a backend that AppRun brings up before each test.
 * Data is seeded through admin endpoints with the api helper and the admin token, then the
 * activity is opened through open(), optionally on a tab, and checked through its views, toasts,
 * dialogs and started intents. Some tests skip the network and hand JSON or Beach lists straight
 * to a HubResultHandler bound to the activity, to reach branches the backend does not easily
 * produce. open() waits for the first flag sync to write its timestamp and until() keeps settling,
 * because the activity reloads tabs asynchronously and refreshes flags on a timer. The controller
 * field keeps the last opened activity so a test can pause and resume it.
 */
package com.quavabex.matrouh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.HubResultHandler;
import app.ui.NetworkUtils;
import app.ui.SessionUtils;

import com.quavabex.matrouh.model.Beach;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the home screen: hub, beaches tab, weather, safety alerts, where-am-I, beach share/directions, promo, flag refresh, profile refresh, navigation. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    // A 1x1 PNG, the promo banner image the admin uploads.
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    /**
     * Decimal remainder of the nanosecond clock, appended to names the tests look for among data
     * left on the backend by earlier tests.
     */
    private final String tag = String.valueOf(System.nanoTime() % 10_000_000L);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(), so a test can pause and resume the activity it opened.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Admin token from setUp, sent with every admin endpoint call.
     */
    private String admin;

    /**
     * Each test gets a freshly started backend and a new admin login.
     */
    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        admin = api("auth/login", "{\"phone\":\"01000000000\",\"password\":\"Admin@2024\"}", null).getString("token");
    }

    // ------------------------------------------------------------------ M1 home hub

    @Test
    public void homeHubShowsEachSectionFromTheBackend() throws Exception {
        // Seeds one item for each hub section: a red beach, a sponsored and verified property, a
        // 20% deal, a guest post and a promo banner linking to the property.
        addBeach("شاطئ الهب " + tag, "red", "موج عالي", 20, 100);
        String property = addProperty("شاليه الهب " + tag);
        api("admin/properties/" + property + "/sponsor", "{\"sponsored\":true}", admin);
        api("admin/properties/" + property + "/verify", "{}", admin);
        api("admin/deals", "{\"title_ar\":\"عرض الهب " + tag + "\",\"discount_percent\":20}", admin);
        // Posted with no token, as a guest.
        api("feed", "{\"body\":\"منشور الهب " + tag + "\"}", null);
        publishBanner("/properties/" + property);

        MainActivity main = open(null);
        // The banner shows the first alert of the home response, which may belong to another
        // beach, so the expected values are read from the same endpoint.
        JSONObject firstAlert = api("home", null, null).getJSONArray("safety_alerts").getJSONObject(0);
        // The weather chip shows only the temperature and the condition.
        assertEquals("29° مشمس", ((TextView) main.findViewById(R.id.weather_chip)).getText().toString());
        assertEquals(View.VISIBLE, main.safetyAlertBanner.getVisibility());
        assertEquals(firstAlert.getString("warning_title"), main.alertTitle.getText().toString());
        assertTrue(main.alertBody.getText().toString().startsWith(firstAlert.getString("beach_name_ar")));
        assertEquals(View.VISIBLE, main.notifBadgeDot.getVisibility());
        assertEquals(View.VISIBLE, main.promoBannerCard.getVisibility());
        assertEquals("/properties/" + property, main.promoLink);
        // The section heading, the link label, the property title, the deal with its discount
        // label and the post body must all appear in the content.
        List<String> texts = AppRun.texts(main.contentContainer);
        for (String shown : new String[] {"حالة رايات الشواطئ اليوم", "عرض كل الشواطئ", "شاليه الهب " + tag,
                "عرض الهب " + tag, "خصم 20%", "منشور الهب " + tag}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    /**
     * Hands built JSON to a HubResultHandler bound to the open activity, to cover the alert, promo
     * and error cases directly.
     */
    @Test
    public void hubAlertBannerAndPromoFollowTheirRules() throws Exception {
        MainActivity main = open(null);
        // Built with 4, the handler takes the hub's JSON object, as the onResult calls below show.
        HubResultHandler hub = new HubResultHandler(main, 4);
        // The title follows the flag: red gives the prohibition title, anything else, even an
        // empty flag, the caution one. The body joins beach and note with a dash, uses whichever
        // is present, and falls back to a pointer to the beaches tab when both are empty.
        String[][] cases = {
            // flag, beach, note -> title, body
            {"red", "الأبيض", "تيار", "تحذير: ممنوع السباحة", "الأبيض — تيار"},
            {"yellow", "الأبيض", "", "تنبيه: اسبح بحذر", "الأبيض"},
            {"", "", "تيار", "تنبيه: اسبح بحذر", "تيار"},
            {"red", "", "", "تحذير: ممنوع السباحة", "راجع حالة الرايات في تبويب الشواطئ"},
        };
        for (String[] c : cases) {
            JSONObject alert = new JSONObject().put("flag", c[0]).put("beach_name_ar", c[1]).put("note_ar", c[2]);
            hub.onResult(new JSONObject().put("safety_alerts", new JSONArray().put(alert)));
            assertEquals(c[3], main.alertTitle.getText().toString());
            assertEquals(c[4], main.alertBody.getText().toString());
            // Before the bell is opened, every alert shows the unread dot.
            assertEquals(View.VISIBLE, main.notifBadgeDot.getVisibility());
        }
        // No alerts: banner and dot hidden, and the centre says so.
        hub.onResult(new JSONObject().put("safety_alerts", new JSONArray()));
        // No alerts hide the banner and the dot.
        assertEquals(View.GONE, main.safetyAlertBanner.getVisibility());
        assertEquals(View.GONE, main.notifBadgeDot.getVisibility());
        // Opening the bell with no alerts shows the all-clear message and also marks alerts as
        // seen for the next step.
        main.findViewById(R.id.btn_notifications).performClick();
        assertEquals("مفيش تنبيهات سلامة دلوقتي. الرايات كلها تمام ✓", dialogMessage());
        // Seen: a new alert shows the banner but no dot.
        hub.onResult(new JSONObject().put("safety_alerts", new JSONArray().put(new JSONObject().put("flag", "red"))));
        // Once the bell was opened, a new alert shows the banner without the dot.
        assertEquals(View.VISIBLE, main.safetyAlertBanner.getVisibility());
        assertEquals(View.GONE, main.notifBadgeDot.getVisibility());
        // A promo without an image stays hidden but keeps its link; no promo clears the link.
        hub.onResult(new JSONObject().put("promo_banner", new JSONObject().put("image_url", "").put("link", "/x")));
        // The promo card needs an image to show, but its link is stored anyway.
        assertEquals(View.GONE, main.promoBannerCard.getVisibility());
        assertEquals("/x", main.promoLink);
        hub.onResult(new JSONObject());
        // A result with no promo_banner key clears the link to an empty string, not null.
        assertEquals("", main.promoLink);
        // A failed load shows its message and a retry that loads the hub again.
        hub.onError(new java.net.UnknownHostException("beachapp.example"));
        // An unknown-host error maps to the no-connection message and a retry button.
        List<String> texts = AppRun.texts(main.contentContainer);
        assertTrue(texts.toString(), texts.contains("مفيش اتصال بالإنترنت. شغّل الواي فاي أو بيانات الهاتف وجرّب تاني."));
        clickText(main, "إعادة المحاولة");
        // The retry makes a real hub request, whose heading proves the content was reloaded.
        AppRun.settle(15000);
        assertTrue(AppRun.texts(main.contentContainer).contains("مرسى مطروح — الآن أجمل"));
    }

    // ------------------------------------------------------------------ M2 beaches tab, M14 share, M15 directions

    @Test
    public void beachesTabListsCountAndCards() throws Exception {
        // Adds a yellow beach with entry fee 50 and no umbrella price, then checks its card on the
        // beaches tab.
        String name = "شاطئ التبويب " + tag;
        addBeach(name, "yellow", "تيار جانبي", 50, 0);
        MainActivity main = open(null);
        main.findViewById(R.id.tab_beaches).performClick();
        AppRun.settle(15000);
        // The heading count is the total the backend reports, which includes beaches from earlier
        // tests.
        int count = api("beaches", null, null).getInt("count");
        assertEquals("حالة البحر ورايات الأمان والأسعار (" + count + " شاطئ)", AppRun.texts(main.contentContainer).get(0));
        View card = beachCard(main, name);
        assertEquals("انزل بحذر", text(card, R.id.tv_beach_flag));
        // The flag pill's background is compared by the drawable resource it was made from.
        assertEquals(R.drawable.bg_flag_yellow, shadowOf(card.findViewById(R.id.tv_beach_flag).getBackground()).getCreatedFromResId());
        assertEquals("تيار جانبي", text(card, R.id.tv_beach_note));
        assertEquals("تذكرة الدخول: 50 ج.م", text(card, R.id.tv_entry_fee));
        // A zero umbrella price reads as not set, while a set entry fee shows its price.
        assertEquals("الشمسية والكرسي: غير محدد", text(card, R.id.tv_umbrella_fee));
        // The action row holds exactly the share and directions buttons, in that order.
        assertEquals("[شارك الحالة, الاتجاهات]", AppRun.texts(card.findViewById(R.id.row_beach_actions)).toString());
    }

    @Test
    public void beachCardsFollowTheirFlagAndAnEmptyListSaysSo() throws Exception {
        // Built with 6, the handler takes a list of Beach objects, so the card rules are checked
        // without the backend.
        MainActivity main = open("beaches");
        HubResultHandler tab = new HubResultHandler(main, 6);
        List<Beach> beaches = new ArrayList<>();
        // Each row is a flag and the text its card should show; the last has an empty flag, which
        // is drawn as green with the safe-swimming text.
        String[][] rows = {{"white", "هادئ جداً"}, {"green", "سباحة آمنة"}, {"red", "ممنوع السباحة"}, {"", "سباحة آمنة"}};
        for (String[] row : rows) {
            // Only the white beach gets a description, so only its card shows its own note; the
            // others show the no-note text.
            beaches.add(Beach.fromJson(new JSONObject().put("name_ar", "شاطئ " + row[1] + row[0]).put("flag", row[0])
                    .put("description_ar", row[0].equals("white") ? "رمل ناعم" : "")));
        }
        tab.onResult(beaches);
        int[] pills = {R.drawable.bg_flag_white, R.drawable.bg_flag_green, R.drawable.bg_flag_red, R.drawable.bg_flag_green};
        for (int i = 0; i < rows.length; i++) {
            View card = beachCard(main, "شاطئ " + rows[i][1] + rows[i][0]);
            assertEquals(rows[i][1], text(card, R.id.tv_beach_flag));
            assertEquals(pills[i], shadowOf(card.findViewById(R.id.tv_beach_flag).getBackground()).getCreatedFromResId());
            assertEquals(i == 0 ? "رمل ناعم" : "لا توجد ملاحظة حالياً", text(card, R.id.tv_beach_note));
            // No entry fee in the JSON reads as free.
            assertEquals("تذكرة الدخول: مجاناً", text(card, R.id.tv_entry_fee));
        }
        tab.onResult(new ArrayList<>());
        // An empty list leaves a single message as the whole content.
        assertEquals("[مفيش شواطئ متاحة دلوقتي]", AppRun.texts(main.contentContainer).toString());
    }

    @Test
    public void beachCardSharesItsStatus() throws Exception {
        String name = "شاطئ المشاركة " + tag;
        // A red beach with a note, entry 30 and umbrella 120, at the coordinates addBeach sets.
        addBeach(name, "red", "ممنوع النزول", 30, 120);
        MainActivity main = open("beaches");
        clickText(beachCard(main, name), "شارك الحالة");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a chooser; the actual ACTION_SEND intent is its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // One line each: the name, the sea state with the flag colour, the note, both fees, a map
        // link built from the beach's coordinates and the app footer.
        assertEquals(name + "\nحالة البحر: ممنوع السباحة (راية حمراء)\nممنوع النزول\nتذكرة الدخول: 30 ج.م\nالشمسية والكرسي: 120 ج.م"
                + "\nالموقع: https://maps.google.com/?q=31.37,27.05\nمن تطبيق مرسى مطروح — https://coast-guide.example",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void beachCardOpensDirections() throws Exception {
        String name = "شاطئ الاتجاهات " + tag;
        addBeach(name, "green", "", 0, 100);
        MainActivity main = open("beaches");
        clickText(beachCard(main, name), "الاتجاهات");
        Intent maps = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // A navigation URI with the beach's coordinates, and the intent is limited to the Google
        // Maps app package.
        assertEquals("google.navigation:q=31.37,27.05", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
    }

    // ------------------------------------------------------------------ M6 weather chip

    @Test
    public void weatherChipRefreshesAndToastsTheWeather() throws Exception {
        // A chip click toasts the reading already held; with nothing held it toasts that it is
        // updating and fetches a new one.
        MainActivity main = open(null);
        String weather = "29° مشمس — جو مناسب للسباحة\nالشمس قوية: الشمسية وواقي الشمس ضروريين من ١٢ لـ ٣";
        main.findViewById(R.id.weather_chip).performClick();
        assertEquals("طقس مرسى مطروح الآن: " + weather, ShadowToast.getTextOfLatestToast());
        // Nothing read yet: the toast says it is updating, and the refresh brings the reading.
        main.weatherText = null;
        // weatherText is null here, so this click takes the updating branch.
        main.findViewById(R.id.weather_chip).performClick();
        assertEquals("جاري تحديث طقس مرسى مطروح…", ShadowToast.getTextOfLatestToast());
        AppRun.settle(15000);
        // The refresh stores the full two-line reading in weatherText.
        assertEquals(weather, main.weatherText);
    }

    // ------------------------------------------------------------------ M7 safety-alert centre

    @Test
    public void bellAndBannerOpenTheSafetyAlerts() throws Exception {
        String name = "شاطئ التنبيه " + tag;
        // A red beach with a note yields an alert whose entry the dialog must list.
        addBeach(name, "red", "رياح شديدة", 0, 100);
        MainActivity main = open(null);
        assertEquals(View.VISIBLE, main.notifBadgeDot.getVisibility());
        main.findViewById(R.id.btn_notifications).performClick();
        // Opening the bell hides the dot, stores safety_alerts_seen and asks for the notification
        // permission.
        assertEquals(View.GONE, main.notifBadgeDot.getVisibility());
        assertTrue(main.getSharedPreferences("quavabex_notifications_prefs", 0).getBoolean("safety_alerts_seen", false));
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Each entry is a warning line naming the beach, then the beach and note joined by a dash.
        String entry = "⚠ تحذير: السباحة ممنوعة في " + name + "\n" + name + " — رياح شديدة";
        assertTrue(dialogMessage(), dialogMessage().contains(entry));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The banner opens the same alerts dialog.
        main.safetyAlertBanner.performClick();
        assertTrue(dialogMessage().contains(entry));
        // Seen: the reloaded hub keeps the dot hidden; with the permission granted the bell asks no more.
        main.findViewById(R.id.tab_home).performClick();
        // Reloading the home tab keeps the banner but reads the seen flag and leaves the dot
        // hidden.
        AppRun.settle(15000);
        assertEquals(View.VISIBLE, main.safetyAlertBanner.getVisibility());
        assertEquals(View.GONE, main.notifBadgeDot.getVisibility());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // assertSame on the stored request proves the bell asked for nothing new once the
        // permission was granted.
        Object asked = shadowOf(main).getLastRequestedPermission();
        main.findViewById(R.id.btn_notifications).performClick();
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    // ------------------------------------------------------------------ M8 where am I

    @Test
    public void whereAmIInsideMatrouhOffersLinksShareAndMap() throws Exception {
        MainActivity main = open(null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A last known GPS fix is used at once, so the dialog appears without waiting for updates.
        shadowOf(locationManager(main)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(31.35, 27.23));
        main.findViewById(R.id.quick_gps).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("موقعك في مرسى مطروح", shadowOf(dialog).getTitle().toString());
        // The message holds a Google Maps link and an OpenStreetMap link for the same point.
        assertTrue(dialogMessage().contains("https://maps.google.com/?q=31.35,27.23\n\nرابط بديل بدون جوجل:\n"
                + "https://www.openstreetmap.org/?mlat=31.35&mlon=27.23#map=16/31.35/27.23"));
        // The positive button shares the location through a chooser; its inner intent carries the
        // text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("موقعي الحالي في مرسى مطروح:\nhttps://maps.google.com/?q=31.35,27.23"));
        main.findViewById(R.id.quick_gps).performClick();
        // The neutral button starts turn-by-turn navigation to the same point.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("google.navigation:q=31.35,27.23", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void whereAmIReportsRegionPermissionGpsAndTimeout() throws Exception {
        // Walks the where-am-I branches in order: no permission, a fix outside the region, no
        // enabled provider, a timeout, then a late fix.
        MainActivity main = open(null);
        View gps = main.findViewById(R.id.quick_gps);
        gps.performClick();
        // Without the permission the click only toasts and requests it.
        assertEquals("محتاجين إذن الموقع. اسمح بالإذن وبعدين اضغط الزر تاني.", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = locationManager(main);
        // A fix outside the region raises the region warning dialog instead of the location
        // dialog.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(30.04, 31.24));
        gps.performClick();
        assertEquals("تنبيه النطاق الجغرافي", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // No last fix and both providers disabled: the click stops at the GPS-off toast.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        gps.performClick();
        assertEquals("يرجى تشغيل الـ GPS من إعدادات الهاتف", ShadowToast.getTextOfLatestToast());

        // With GPS enabled but no fix the activity waits for updates, and gives up within 8 s of
        // main-looper time.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("تعذر تحديد موقعك. اطلع في مكان مفتوح وجرب تاني.", ShadowToast.getTextOfLatestToast());

        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // The latest dialog is saved so the new one can be told apart from it.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        gps.performClick();
        // A fix delivered while waiting produces a fresh location dialog.
        shadowOf(lm).simulateLocation(location(31.36, 27.2));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog fix = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(fix == before);
        assertEquals("موقعك في مرسى مطروح", shadowOf(fix).getTitle().toString());
    }

    // ------------------------------------------------------------------ M17 promo banner

    @Test
    public void promoBannerWithAPropertyLinkOpensTheProperty() throws Exception {
        // A banner whose link is an app path to a property opens PropertyDetailActivity with that
        // property's id.
        String property = addProperty("شاليه الإعلان " + tag);
        publishBanner("/properties/" + property);
        MainActivity main = open(null);
        main.promoBannerCard.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PropertyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(property, next.getStringExtra("property_id"));
    }

    @Test
    public void promoBannerOtherLinksOpenABrowserAndABlankOneNothing() throws Exception {
        MainActivity main = open(null);
        // Each row is a banner link and the URL a browser should get: a full URL containing
        // /property/ still opens the property screen with its id, a relative path is joined to the
        // portal's base, another site's URL opens as it is, and a blank link opens nothing.
        String[][] links = {
            {"https://portal.example/property/77?ref=promo", null},
            {"/offers/summer", "https://portal.example/offers/summer"},
            {"https://offers.example/summer", "https://offers.example/summer"},
            {"", null},
        };
        // Each round publishes a new banner and reloads the home tab so the card holds the newest
        // link; the image keeps the card visible.
        for (String[] link : links) {
            publishBanner(link[0]);
            main.findViewById(R.id.tab_home).performClick();
            AppRun.settle(15000);
            assertEquals(View.VISIBLE, main.promoBannerCard.getVisibility());
            main.promoBannerCard.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // The property check comes first, since the first row has no browser URL and would
            // otherwise fall into the nothing-opened branch.
            if (link[0].contains("/property/")) {
                assertEquals("77", next.getStringExtra("property_id"));
            } else if (link[1] == null) {
                assertNull(next);
            } else {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertEquals(link[1], next.getDataString());
            }
        }
    }

    // ------------------------------------------------------------------ M18 flag refresh, M19 profile refresh

    @Test
    public void openScreenShowsAChangedFlagWithinTwentySeconds() throws Exception {
        // The open beaches tab reads flags again on a timer: 19 s of main-looper time after the
        // change the old flag still stands, and one more second brings the new one.
        String name = "شاطئ المراقبة " + tag;
        String slug = addBeach(name, "green", "", 0, 100).getString("slug");
        MainActivity main = open("beaches");
        assertEquals("سباحة آمنة", text(beachCard(main, name), R.id.tv_beach_flag));
        api("admin/beaches/" + slug + "/update", "{\"flag\":\"red\"}", admin);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        AppRun.settle(3000);
        assertEquals("سباحة آمنة", text(beachCard(main, name), R.id.tv_beach_flag));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // until keeps settling while the tab reloads, during which flagShown reports null.
        until(() -> "ممنوع السباحة".equals(flagShown(main, name)));
        assertEquals("ممنوع السباحة", text(beachCard(main, name), R.id.tv_beach_flag));
    }

    @Test
    public void flagRefreshStopsWhilePausedAndResumesAtOnce() throws Exception {
        String name = "شاطئ الإيقاف " + tag;
        String slug = addBeach(name, "green", "", 0, 100).getString("slug");
        MainActivity main = open("beaches");
        controller.pause();
        api("admin/beaches/" + slug + "/update", "{\"flag\":\"yellow\"}", admin);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        AppRun.settle(3000);
        assertEquals("سباحة آمنة", text(beachCard(main, name), R.id.tv_beach_flag));
        controller.resume();
        until(() -> "انزل بحذر".equals(flagShown(main, name)));
        assertEquals("انزل بحذر", text(beachCard(main, name), R.id.tv_beach_flag));
    }

    @Test
    public void loggedInUsersStoredProfileIsRefreshed() throws Exception {
        // A new eleven-digit phone starting with 010 for each run.
        String phone = String.format("010%08d", System.nanoTime() % 100_000_000L);
        JSONObject user = api("auth/register", "{\"phone\":\"" + phone + "\",\"password\":\"Pass@1234\",\"name\":\"زائر " + tag + "\"}", null)
                .getJSONObject("user");
        // The user is stored as logged in without AccountActivity; the admin then gives them a
        // badge and verification on the backend.
        SessionUtils.saveUser(app, user);
        api("admin/members/" + user.getString("id") + "/update", "{\"badge_label\":\"خبير مطروح\",\"is_verified\":true}", admin);
        // The stored profile is still the one saved at registration, with no badge.
        assertEquals("", SessionUtils.getProfile(app).badgeLabel);
        // Opening the home screen refreshes the stored profile from the backend.
        open(null);
        assertEquals("خبير مطروح", SessionUtils.getProfile(app).badgeLabel);
        assertTrue(SessionUtils.getProfile(app).verified);
        // The refresh keeps the session token the user was saved with.
        assertEquals(user.getString("token"), SessionUtils.getSession(app).token);
    }

    // ------------------------------------------------------------------ quick actions and tabs

    @Test
    public void quickActionsAndTabsReachTheirScreensAndSections() throws Exception {
        // One beach makes sure the beaches section has content.
        addBeach("شاطئ التنقل " + tag, "green", "", 0, 100);
        MainActivity main = open(null);
        // Each row is a view id and the start of the first text its section shows; the empty
        // prefix for chalets accepts any first text.
        String[][] sections = {
            {"quick_beaches", "حالة البحر ورايات الأمان والأسعار"},
            {"quick_community", "اكتب منشور أو اسأل المصيفين"},
            {"tab_chalets", ""},
            {"tab_market", "كل أقسام السوق — مطاعم وكافيهات وسوبر ماركت وخدمات"},
            {"tab_community", "اكتب منشور أو اسأل المصيفين"},
            {"tab_beaches", "حالة البحر ورايات الأمان والأسعار"},
            {"tab_home", "مرسى مطروح — الآن أجمل"},
        };
        for (String[] section : sections) {
            main.findViewById(id(section[0])).performClick();
            AppRun.settle(15000);
            List<String> texts = AppRun.texts(main.contentContainer);
            // A section with no text passes as well.
            assertTrue(section[0] + " " + texts, texts.isEmpty() || texts.get(0).startsWith(section[1]));
            // The quick actions show only on the home tab and the chalet filters only on the
            // chalets tab.
            assertEquals(section[0], section[0].equals("tab_home"), main.findViewById(R.id.quick_actions).getVisibility() == View.VISIBLE);
            assertEquals(section[0], section[0].equals("tab_chalets"), main.findViewById(R.id.chalet_filters).getVisibility() == View.VISIBLE);
        }
        // Each row is a view id, the activity it starts and the section extra it must carry, or
        // null for none.
        String[][] screens = {
            {"quick_market", "MarketplaceActivity", null},
            {"quick_transport", "MarketplaceActivity", "transport"},
            {"quick_rides", "MarketplaceActivity", "rides"},
            {"quick_emergency", "EmergencyDirectoryActivity", null},
            {"btn_settings", "SettingsActivity", null},
        };
        Intent next = null;
        for (String[] screen : screens) {
            main.findViewById(id(screen[0])).performClick();
            next = shadowOf(main).getNextStartedActivity();
            // The class name is checked within this app's package.
            assertEquals(screen[0], "com.quavabex.matrouh." + screen[1], next.getComponent().getClassName());
            assertEquals(screen[0], screen[2], next.getStringExtra("section"));
        }
        // The account is reached through the settings' profile card.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        // The settings screen is built from the intent its button started, and its profile card
        // leads to AccountActivity.
        settings.findViewById(R.id.card_account_profile).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject api(String path, String body, String token) throws Exception {
        // GET when body is null, POST otherwise; a null token makes the call as a guest, and every
        // response is parsed as a JSON object.
        String url = "https://app.example/api/" + path;
        return new JSONObject(body == null ? NetworkUtils.getRequest(url, token) : NetworkUtils.postRequest(url, body, token, 0));
    }

    /** Adds a beach as the admin does (at 31.37, 27.05) and sets its flag and note; returns the beach. */
    private JSONObject addBeach(String name, String flag, String note, int entry, int umbrella) throws Exception {
        // Two calls: the add creates the beach with its fees and fixed coordinates, the update
        // sets flag and note; the object returned comes from the update response and holds the
        // slug.
        JSONObject added = api("admin/beaches/add", new JSONObject().put("name_ar", name).put("entry_fee", entry)
                .put("umbrella_price", umbrella).put("lat", 31.37).put("lng", 27.05).toString(), admin);
        String slug = added.getString("slug");
        return api("admin/beaches/" + slug + "/update", new JSONObject().put("flag", flag).put("flag_note_ar", note).toString(), admin)
                .getJSONObject("beach");
    }

    private String addProperty(String title) throws Exception {
        // Submitted by the admin at 900 per night; the response's property_id is returned.
        return api("properties/submit", new JSONObject().put("title_ar", title).put("price_per_night", 900).toString(), admin)
                .getString("property_id");
    }

    private void publishBanner(String href) throws Exception {
        // Every banner uses the same image, so only the href differs between calls; each is
        // published active and exclusive.
        api("admin/promo-banners", new JSONObject().put("image_base64", PNG).put("href", href)
                .put("active", true).put("exclusive", true).toString(), admin);
    }

    /** Opens the home screen (on a tab) and lets its first load and first flag sync finish. */
    private MainActivity open(String tab) {
        Intent intent = new Intent(app, MainActivity.class);
        // The open_tab extra makes the activity start on that tab instead of home.
        if (tab != null) intent.putExtra("open_tab", tab);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        // Waits until the first flag sync has written its last_sync key for MainActivity in the
        // flag-watch preferences, then settles the remaining loads.
        until(() -> main.getSharedPreferences("quavabex_flag_watch", 0).contains("last_sync_" + MainActivity.class.getName()));
        AppRun.settle(15000);
        return main;
    }

    private static void until(BooleanSupplier done) {
        // Settles at least once, then keeps settling while the condition is false and 20 s of real
        // time have not passed; it never asserts, so callers check afterwards.
        long end = System.currentTimeMillis() + 20000;
        AppRun.settle(15000);
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) AppRun.settle(15000);
    }

    /**
     * Looks only at direct children of the content container that hold a beach name view.
     */
    private static View beachCard(MainActivity main, String name) {
        for (int i = 0; i < main.contentContainer.getChildCount(); i++) {
            View card = main.contentContainer.getChildAt(i);
            TextView title = card.findViewById(R.id.tv_beach_name);
            if (title != null && name.equals(title.getText().toString())) return card;
        }
        // Thrown as AssertionError so flagShown can catch it while the list reloads.
        throw new AssertionError("no card for " + name + " in " + AppRun.texts(main.contentContainer));
    }

    /** The flag text of the beach's card, or null while the tab is (re)loading. */
    private static String flagShown(MainActivity main, String name) {
        try {
            return text(beachCard(main, name), R.id.tv_beach_flag);
        } catch (AssertionError loading) {
            // A missing card means the tab is between loads.
            return null;
        }
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static void clickText(View root, String label) {
        // Every TextView in the tree whose text equals the label is clicked, not only the first.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), label);
        }
    }

    private static void clickText(MainActivity main, String label) {
        clickText(main.contentContainer, label);
    }

    /**
     * The message of the latest AlertDialog shown.
     */
    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static LocationManager locationManager(MainActivity main) {
        return (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location location(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Stamped with the current time.
        l.setTime(System.currentTimeMillis());
        return l;
    }

    private int id(String name) {
        // Resolves an id from its resource name so the tables can list views by name; an unknown
        // name gives 0.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }
}
