/*
 * End-to-end Robolectric tests that drive the chalet screens against the backend. Each test signs
 * up or logs in through AccountActivity, which leaves the session in AuthHelper's preferences. It
 * then seeds chalets, bookings and reviews by direct API calls with that session's token, builds
 * MainActivity, PropertyDetailActivity or AddPropertyActivity, and checks views, toasts, dialogs
 * and started intents. Replies arrive on the network pool, so every click that reaches the server
 * is followed by AppRun.settle before any assertion. Titles and names carry a random tag from
 * unique, and searches filter on that tag, so chalets left by other tests do not show.
 */
package com.quavabex.matrouh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavabex.matrouh.model.Property;

import app.ui.AuthHelper;
import app.ui.FavoriteManager;
import app.ui.NetworkUtils;

import java.net.URLEncoder;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chalets: the list and its filters, the detail screen and its actions, booking, reviews and adding a chalet. */
@RunWith(RobolectricTestRunner.class)
public class ChaletJobsTest {
    /**
     * Every account made by signUp gets this password, so a later logIn can reuse it.
     */
    static final String PASSWORD = "Marsa#2024";
    /**
     * The generator is unseeded, so tags and phone numbers differ between runs. A clash is only
     * unlikely, not ruled out.
     */
    private static final Random RANDOM = new Random();
    /**
     * Sent as cover_base64 when a test needs the chalet to have a cover image.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";

    /**
     * Runs before every test, because the screens and helpers below all make real requests that
     * need the backend running.
     */
    @Before
    public void startBackend() {
        AppRun.backend();
    }

    // ------------------------------------------------------------------ helpers (also used by OwnerBookingsJobsTest)

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A word no other test uses, for titles and names. */
    static String unique() {
        // Puts an Arabic letter before a base-36 random number, e.g. 46655 gives the letter
        // followed by zzz. The search tests rely on this tag appearing only in this test's titles.
        return "ت" + Integer.toString(RANDOM.nextInt(Integer.MAX_VALUE), 36);
    }

    /** Registers through the account screen with the role at that spinner position (0 guest, 1 chalet owner); returns the phone. */
    static String signUp(int role, String name) {
        // Clears any earlier session first, so that after submit the new account's session is the
        // only one stored.
        AuthHelper.getPrefs(app()).edit().clear().commit();
        // 0128 plus seven zero-padded digits always makes 11 digits, e.g. 42 gives 01280000042.
        String phone = "0128" + String.format("%07d", RANDOM.nextInt(10_000_000));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.roleSpinner.setSelection(role);
        // Idles the looper so any callback from the spinner selection runs before the fields are
        // filled and submitted.
        shadowOf(Looper.getMainLooper()).idle();
        account.authNameInput.setText(name);
        account.authPhoneInput.setText(phone);
        account.authPasswordInput.setText(PASSWORD);
        account.submitAuthButton.performClick();
        AppRun.settle(10000);
        // Uses the latest toast as the failure message, so a refused registration reports the
        // app's reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), AuthHelper.isLoggedIn(app()));
        // Spinner position 1 must store chalet_owner, and any other position guest.
        assertEquals(role == 1 ? "chalet_owner" : "guest", AuthHelper.getProfile(app()).role);
        return phone;
    }

    /** Logs in through the account screen. */
    static void logIn(String phone, String password) {
        // Clears the stored session so the login form, not an existing session, decides the
        // outcome.
        AuthHelper.getPrefs(app()).edit().clear().commit();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.loginPhoneInput.setText(phone);
        account.loginPasswordInput.setText(password);
        account.submitLoginButton.performClick();
        AppRun.settle(10000);
        assertTrue(ShadowToast.getTextOfLatestToast(), AuthHelper.isLoggedIn(app()));
    }

    static String token() {
        return AuthHelper.getProfile(app()).authToken;
    }

    /** A backend call with the given token; the reply's JSON. */
    static JSONObject call(String path, JSONObject body, String token) throws Exception {
        // Every path is joined to the same API base. A null body sends a GET, otherwise a POST
        // with a 15000 ms timeout; either reply is parsed as a JSON object.
        String url = "https://app.example/api/" + path;
        return new JSONObject(body == null ? NetworkUtils.getRequest(url, token) : NetworkUtils.postRequest(url, body.toString(), token, 15000));
    }

    /** A chalet of the signed-in owner at 900 a night, with the extra fields given. */
    static JSONObject addChalet(String title, String area, JSONObject extra) throws Exception {
        // Fills and sends the given extra object itself. The fixed 900 a night and 3 rooms are
        // what the later price, total and rooms assertions are computed from.
        JSONObject body = extra == null ? new JSONObject() : extra;
        body.put("title_ar", title).put("area_slug", area).put("price_per_night", 900).put("rooms", 3);
        JSONObject reply = call("properties/submit", body, token());
        assertTrue(reply.toString(), reply.optBoolean("success"));
        return reply.getJSONObject("property");
    }

    /** A booking request of a guest without an account. */
    static JSONObject book(String propertyId, String guest, String phone, String in, String out) throws Exception {
        // Sent with a null token, as a guest without an account would, and always for 2 guests.
        JSONObject reply = call("bookings", new JSONObject().put("property_id", propertyId).put("guest_name", guest)
                .put("guest_phone", phone).put("check_in", in).put("check_out", out).put("guests", 2), null);
        assertTrue(reply.toString(), reply.optBoolean("success"));
        return reply.getJSONObject("booking");
    }

    /** The last activity started since the previous call, or null. */
    static Intent lastStarted() {
        Intent last = null;
        // Drains the whole queue of started intents. Tests also call it just to discard intents
        // from earlier steps, so a later call sees only new ones.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    static View withText(View root, String text) {
        // Matches the exact trimmed text, depth first, and returns the first hit. Hidden views are
        // searched too, unlike in AppRun.texts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static int drawableOf(ImageView view) {
        // Compares hearts by the resource id the shadow recorded when the drawable was created.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static PropertyDetailActivity detail(JSONObject chalet) {
        // Passes the whole parsed Property as a serializable extra, as a card click does, so the
        // screen is filled without a fetch.
        Intent intent = new Intent(app(), PropertyDetailActivity.class).putExtra("property", Property.fromJson(chalet));
        return Robolectric.buildActivity(PropertyDetailActivity.class, intent).setup().get();
    }

    private static String price(JSONObject chalet) {
        // Uses the app's own label, so price assertions do not depend on its format.
        return Property.fromJson(chalet).priceLabel();
    }

    private static MainActivity chaletsTab() {
        // Settles once after the first load and again after the tab click, so whatever the tab
        // starts has finished before the list is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle(15000);
        main.findViewById(R.id.tab_chalets).performClick();
        AppRun.settle(15000);
        return main;
    }

    private static void search(MainActivity main, String text) {
        EditText input = null;
        ViewGroup filters = main.findViewById(R.id.chalet_filters);
        // Keeps the last EditText among the direct children of the filter row. If there is none,
        // input stays null and setText throws.
        for (int i = 0; i < filters.getChildCount(); i++) {
            if (filters.getChildAt(i) instanceof EditText) input = (EditText) filters.getChildAt(i);
        }
        input.setText(text);
        // The query is submitted through the keyboard's search action, not a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(15000);
    }

    // ------------------------------------------------------------------ M3, M16: the chalets tab

    @Test
    public void chaletsTabListsFromTheBackendNarrowedByAreaChipAndSearch() throws Exception {
        String tag = unique();
        signUp(1, "مالك " + tag);
        JSONObject first = addChalet("شاليه " + tag + " الأول", "cleopatra", null);
        addChalet("شاليه " + tag + " الثاني", "gharam", null);

        MainActivity main = chaletsTab();
        List<String> texts = AppRun.texts(main.contentContainer);
        // The first visible text is the result-count header. The unfiltered list must already
        // contain this test's second chalet.
        assertTrue(texts.toString(), texts.get(0).startsWith("عثرنا على ") && texts.contains("شاليه " + tag + " الثاني"));

        search(main, tag);
        texts = AppRun.texts(main.contentContainer);
        // Searching the tag leaves exactly this test's two chalets, so the header counts 2.
        assertEquals("عثرنا على 2 شاليه متاح للحجز", texts.get(0));
        assertTrue(texts.contains("شاليه " + tag + " الأول") && texts.contains("شاليه " + tag + " الثاني"));

        // The chip is found by its label inside chalet_chips. The cleopatra area narrows the two
        // results to the first chalet.
        withText(main.findViewById(R.id.chalet_chips), "كليوباترا").performClick();
        AppRun.settle(15000);
        texts = AppRun.texts(main.contentContainer);
        assertEquals("عثرنا على 1 شاليه متاح للحجز", texts.get(0));
        assertFalse(texts.contains("شاليه " + tag + " الثاني"));

        // A card opens the chalet's detail.
        main.contentContainer.getChildAt(1).performClick();
        // Child 0 of the container is the header, so child 1 is the only card left. Its click must
        // start the detail screen with the cleopatra chalet's id in the Property extra.
        Intent opened = lastStarted();
        assertEquals(PropertyDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(first.getString("id"), ((Property) opened.getSerializableExtra("property")).id);

        search(main, tag + "غيرموجود");
        // An unmatched query leaves only the empty-list string, with no header.
        assertEquals(List.of(main.getString(R.string.empty_properties)), AppRun.texts(main.contentContainer));
    }

    @Test
    public void heartOnAChaletCardSavesAndRemovesTheFavourite() throws Exception {
        String tag = unique();
        signUp(1, "مالك " + tag);
        String id = addChalet("شاليه " + tag, "bajush", null).getString("id");
        MainActivity main = chaletsTab();
        search(main, tag);

        // Child 1 is the first card below the header, and the card's last child is its heart icon.
        LinearLayout card = (LinearLayout) main.contentContainer.getChildAt(1);
        ImageView heart = (ImageView) card.getChildAt(card.getChildCount() - 1);
        assertEquals(R.drawable.ic_heart_outline, drawableOf(heart));
        heart.performClick();
        assertEquals("تم الحفظ في المفضلة", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_heart_filled, drawableOf(heart));
        // Reads the id set straight from FavoriteManager's preferences, so both the icon and the
        // stored state are checked.
        assertTrue(new FavoriteManager(app()).prefs.getStringSet("favorite_ids", null).contains(id));

        heart.performClick();
        assertEquals("تمت الإزالة", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_heart_outline, drawableOf(heart));
        assertFalse(new FavoriteManager(app()).prefs.getStringSet("favorite_ids", null).contains(id));
    }

    // ------------------------------------------------------------------ PD1 - PD7: the detail screen

    @Test
    public void detailFromALinkWithOnlyItsIdShowsTheChaletItsHostAndReviews() throws Exception {
        String tag = unique();
        signUp(1, "مضيف " + tag);
        // A description, two amenity keys and a cover image are sent, so every field on the detail
        // screen has something to show.
        JSONObject chalet = addChalet("شاليه " + tag, "ageeba", new JSONObject().put("description_ar", "على البحر مباشرة")
                .put("amenities", new JSONArray().put("wifi").put("sea_view")).put("cover_base64", PNG));
        String id = chalet.getString("id");
        // The review is posted with the owner's token before the screen opens, so the loaded
        // reviews must include it.
        assertTrue(call("properties/" + id + "/reviews", new JSONObject().put("guest_name", "سارة").put("rating", 4)
                .put("comment", "مكان هادي ونضيف"), token()).optBoolean("success"));

        // Only the id is passed, so the screen loads the chalet itself; that is why settle runs
        // before reading it.
        Intent link = new Intent(app(), PropertyDetailActivity.class).putExtra("property_id", id);
        PropertyDetailActivity detail = Robolectric.buildActivity(PropertyDetailActivity.class, link).setup().get();
        AppRun.settle(10000);
        assertEquals("شاليه " + tag, detail.titleText.getText().toString());
        assertEquals(price(chalet), detail.priceText.getText().toString());
        assertEquals("3 غرف نوم", detail.roomsText.getText().toString());
        assertEquals("على البحر مباشرة", detail.descText.getText().toString());
        // Each amenity key becomes a checked line in the app's wording, in the order sent, joined
        // by newlines.
        assertEquals("✓  واي فاي وإنترنت سريع\n✓  إطلالة وفيو بانورامي على البحر", detail.amenitiesText.getText().toString());
        assertEquals("صاحب الشاليه: مضيف " + tag, detail.hostNameText.getText().toString());
        // The main image's view tag must hold the cover_url the backend returned for the uploaded
        // image.
        assertEquals(chalet.getString("cover_url"), detail.mainImage.getTag());
        assertEquals(R.drawable.ic_heart_outline, drawableOf(detail.favButton));
        List<String> reviews = AppRun.texts(detail.findViewById(R.id.container_property_reviews_list));
        // A rating of 4 is shown as four stars before the reviewer's name and the verified mark.
        assertEquals(List.of("★★★★ سارة (تقييم موثق ✓)", "مكان هادي ونضيف"), reviews);
    }

    @Test
    public void onlyTheAdministrationsBadgeMakesTheHostOfficial() throws Exception {
        String tag = unique();
        signUp(1, "الإدارة " + tag);
        // Even with that word in the display name, an ordinary owner's chalet keeps the host badge
        // GONE.
        ImageView posed = detail(addChalet("شاليه " + tag, "ageeba", null)).findViewById(R.id.detail_img_host_badge);
        assertEquals(View.GONE, posed.getVisibility());

        // A chalet added by the administration account shows the badge with the official content
        // description.
        logIn("01000000000", "Admin@2024");
        ImageView official = detail(addChalet("شاليه الإدارة " + tag, "ageeba", null)).findViewById(R.id.detail_img_host_badge);
        assertEquals("الحساب الرسمي لمنصة مطروح", official.getContentDescription());
    }

    @Test
    public void detailWithoutAChaletOrWithAnUnknownIdSaysSo() {
        // With neither a Property nor an id, the screen toasts and finishes at once, without any
        // request.
        PropertyDetailActivity none = Robolectric.buildActivity(PropertyDetailActivity.class).setup().get();
        assertEquals("عفواً، تعذر تحميل بيانات العقار", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        // An id the backend does not know gives a different toast, and only after the fetch
        // settles.
        Intent link = new Intent(app(), PropertyDetailActivity.class).putExtra("property_id", "999999999");
        Robolectric.buildActivity(PropertyDetailActivity.class, link).setup();
        AppRun.settle(10000);
        assertEquals("تعذر تحميل التفاصيل", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainPhotoOpensFullScreenWithTitleAndPrice() throws Exception {
        String tag = unique();
        signUp(1, "مالك " + tag);
        JSONObject chalet = addChalet("شاليه " + tag, "fayrouz", new JSONObject().put("cover_base64", PNG));
        PropertyDetailActivity detail = detail(chalet);
        // Tapping the main image opens a dialog whose texts include a close label and the title
        // joined to the price by two spaces.
        detail.mainImage.performClick();
        Dialog photo = ShadowDialog.getLatestDialog();
        assertTrue(photo.isShowing());
        List<String> texts = AppRun.texts(photo.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("✕  إغلاق") && texts.contains("شاليه " + tag + "  " + price(chalet)));
    }

    @Test
    public void shareSendsTitlePriceMapAndLink() throws Exception {
        String tag = unique();
        signUp(1, "مالك " + tag);
        // Coordinates are sent so that the shared text contains a map line.
        JSONObject chalet = addChalet("شاليه " + tag, "rommel", new JSONObject().put("lat", 31.3543).put("lng", 27.2373));
        detail(chalet).shareButton.performClick();
        Intent chooser = lastStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent. Its text starts with title, price and area lines and
        // ends with the chalet's web address built from its id.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("شاليه " + tag + "\nالسعر: " + price(chalet) + "\nالمنطقة: "));
        assertTrue(text, text.contains("الموقع على الخريطة: ") && text.contains("31.3543"));
        assertTrue(text, text.endsWith("https://vacation-rentals.example/property/" + chalet.getString("id")));
    }

    @Test
    public void favouriteButtonTogglesAndTheDetailShowsTheSavedState() throws Exception {
        String tag = unique();
        signUp(1, "مالك " + tag);
        JSONObject chalet = addChalet("شاليه " + tag, "matrouh", null);
        PropertyDetailActivity detail = detail(chalet);
        detail.favButton.performClick();
        assertEquals("تمت الإضافة للمفضلة", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_heart_filled, drawableOf(detail.favButton));
        // A newly built detail screen for the same chalet must also show the filled heart, so the
        // state is stored and not kept only in the view.
        assertEquals(R.drawable.ic_heart_filled, drawableOf(detail(chalet).favButton));

        detail.favButton.performClick();
        assertEquals("تمت الإزالة من المفضلة", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_heart_outline, drawableOf(detail(chalet).favButton));
    }

    @Test
    public void callOpensTheDialerOnTheHostsNumber() throws Exception {
        String tag = unique();
        String phone = signUp(1, "مالك " + tag);
        detail(addChalet("شاليه " + tag, "matrouh", null)).callButton.performClick();
        Intent dial = lastStarted();
        // The dialer gets the host number the owner registered with in signUp.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }

    @Test
    public void whatsAppOpensAChatWithTheHostAboutTheChalet() throws Exception {
        String tag = unique();
        String phone = signUp(1, "مالك " + tag);
        JSONObject chalet = addChalet("شاليه " + tag, "matrouh", null);
        PropertyDetailActivity detail = detail(chalet);
        detail.whatsAppButton.performClick();
        Intent chat = lastStarted();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The host number loses its leading 0 and gains the 20 prefix, e.g. 01281234567 becomes
        // 201281234567.
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("https://wa.me/20" + phone.substring(1) + "?text="));
        String text = chat.getData().getQueryParameter("text");
        // The message quotes the title and ends with the price label.
        assertTrue(text, text.contains("\"شاليه " + tag + "\"") && text.endsWith("السعر: " + price(chalet)));

        // The chat button beside the host sends the same.
        detail.findViewById(R.id.detail_btn_host_chat).performClick();
        // Matching the full data string shows the host chat button builds the same link.
        assertEquals(chat.getDataString(), lastStarted().getDataString());
    }

    @Test
    public void mapOpensNavigationToTheChalet() throws Exception {
        String tag = unique();
        signUp(1, "مالك " + tag);
        JSONObject chalet = addChalet("شاليه " + tag, "gharam", new JSONObject().put("lat", 31.3543).put("lng", 27.2373));
        detail(chalet).mapButton.performClick();
        Intent nav = lastStarted();
        // Navigation uses lat,lng in the order sent and is bound to the maps app package.
        assertEquals("google.navigation:q=31.3543,27.2373", nav.getDataString());
        assertEquals("com.google.android.apps.maps", nav.getPackage());
    }

    @Test
    public void hostWithoutNumberOrPlaceGetsTheirMessages() throws Exception {
        // A card of a chalet whose host left no number and no position.
        JSONObject bare = new JSONObject().put("id", "bare-" + unique()).put("title_ar", "شاليه بلا بيانات")
                .put("area_slug", "cleopatra").put("price_per_night", 700);
        // This JSON is only parsed locally and never sent, so the Property has no host number and
        // no position.
        PropertyDetailActivity detail = detail(bare);
        // Discards intents started while the screen opened, so the null check below sees only what
        // the buttons start.
        lastStarted();

        detail.callButton.performClick();
        assertEquals("رقم المضيف غير متاح. جرّب زر واتساب.", ShadowToast.getTextOfLatestToast());
        detail.whatsAppButton.performClick();
        assertEquals("صاحب الشاليه لم يضف رقم تواصل بعد. جرّب شاليه آخر أو تواصل مع الإدارة.", ShadowToast.getTextOfLatestToast());
        // Neither the call nor the chat button starts an activity when the number is missing.
        assertNull(lastStarted());

        detail.mapButton.performClick();
        assertEquals("المضيف لسه محددش الموقع بالظبط — هنفتح لك منطقة " + Property.fromJson(bare).areaName(),
                ShadowToast.getTextOfLatestToast());
        // With no position, the map button falls back to a geo query on the title, encoded with
        // Uri.encode.
        assertEquals("geo:0,0?q=" + android.net.Uri.encode("شاليه بلا بيانات"), lastStarted().getDataString());
    }

    // ------------------------------------------------------------------ PD8: booking

    private static AlertDialog openBooking(PropertyDetailActivity detail) {
        // The booking form is the latest AlertDialog shown after the book button is clicked.
        detail.bookButton.performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void fill(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void bookingRequestShowsTheLiveTotalAndReachesTheHost() throws Exception {
        String tag = unique();
        String hostPhone = signUp(1, "مالك " + tag);
        // The owner's token is kept here because signing the guest up next replaces the stored
        // session.
        String hostToken = token();
        JSONObject chalet = addChalet("شاليه " + tag, "ageeba", null);
        String guestPhone = signUp(0, "ضيف " + tag);

        PropertyDetailActivity detail = detail(chalet);
        // Discards earlier intents so the chat intent read after booking is the one the booking
        // started.
        lastStarted();
        AlertDialog dialog = openBooking(detail);
        assertEquals("شاليه " + tag + " (" + price(chalet) + ")", text(dialog, R.id.dialog_prop_title));
        // The dialog opens with a default stay of 4 nights: 4 × 900 = 3600.
        assertEquals("إجمالي الحجز: 3600 ج.م (4 ليالي)", text(dialog, R.id.dialog_tv_total_calc));
        String checkIn = text(dialog, R.id.input_check_in);
        // Check-out is moved to 2 days after the prefilled check-in, and the total updates without
        // a click: 2 × 900 = 1800.
        String checkOut = java.time.LocalDate.parse(checkIn).plusDays(2).toString();
        fill(dialog, R.id.input_check_out, checkOut);
        assertEquals("إجمالي الحجز: 1800 ج.م (2 ليالي)", text(dialog, R.id.dialog_tv_total_calc));

        fill(dialog, R.id.input_guest_name, "ضيف " + tag);
        fill(dialog, R.id.input_guest_phone, guestPhone);
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // The confirm click closes the dialog and toasts at once. The success toast only appears
        // after the request settles.
        assertEquals("جاري تسجيل طلب الحجز…", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        AppRun.settle(10000);
        assertEquals("تم تسجيل الحجز بنجاح!", ShadowToast.getTextOfLatestToast());

        JSONObject booking = null;
        JSONArray list = call("host/bookings", null, hostToken).getJSONArray("bookings");
        // Finds the booking in the host's list by this test's unique guest name; if there are
        // several matches, the last one wins.
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("guest_name").equals("ضيف " + tag)) booking = list.getJSONObject(i);
        }
        assertNotNull(booking);
        assertEquals("pending", booking.getString("status"));
        // Dates and phone are joined so one failing assertion shows all three values.
        assertEquals(checkIn + "|" + checkOut + "|" + guestPhone, booking.getString("check_in") + "|" + booking.getString("check_out") + "|" + booking.getString("guest_phone"));

        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The local notification with id 201 must carry the new booking's id.
        assertTrue(shadowOf(notifications).getNotification(201).extras.getString("android.text").contains("#" + booking.getString("id")));
        Intent chat = lastStarted();
        // After a booking the app opens a chat to the host. Its message repeats the nights and the
        // total and ends with the booking code.
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("https://wa.me/20" + hostPhone.substring(1)));
        String message = chat.getData().getQueryParameter("text");
        assertTrue(message, message.contains("(2 ليالي)") && message.contains("إجمالي المبلغ: 1800 ج.م") && message.endsWith("كود الحجز: #" + booking.getString("id")));
    }

    @Test
    public void bookingDialogChecksItsInputAndShowsARefusedRequest() throws Exception {
        String tag = unique();
        signUp(1, "مالك " + tag);
        String hostToken = token();
        JSONObject chalet = addChalet("شاليه " + tag, "matrouh", null);
        // The session is cleared so the dialog is used as a guest without an account.
        AuthHelper.getPrefs(app()).edit().clear().commit();
        PropertyDetailActivity detail = detail(chalet);
        AlertDialog dialog = openBooking(detail);

        // Each click stops at the first failing check: empty fields, then the phone, then the
        // dates, then the guest count.
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals("يرجى كتابة الاسم ورقم الموبايل", ShadowToast.getTextOfLatestToast());
        fill(dialog, R.id.input_guest_name, "ضيف " + tag);
        // A five-digit number fails the phone check.
        fill(dialog, R.id.input_guest_phone, "12345");
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals("اكتب رقم موبايل مصري صحيح عشان المضيف يقدر يتواصل معاك", ShadowToast.getTextOfLatestToast());
        fill(dialog, R.id.input_guest_phone, "01234567890");
        String checkIn = text(dialog, R.id.input_check_in);
        // Check-out equal to check-in gives zero nights, so the label falls back to the nightly
        // price and confirm is refused.
        fill(dialog, R.id.input_check_out, checkIn);
        assertEquals("السعر لليلة: 900 ج.م", text(dialog, R.id.dialog_tv_total_calc));
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals("اكتب تاريخ الوصول والمغادرة بالشكل 2025-07-01، والمغادرة بعد الوصول", ShadowToast.getTextOfLatestToast());
        String checkOut = java.time.LocalDate.parse(checkIn).plusDays(3).toString();
        fill(dialog, R.id.input_check_out, checkOut);
        // Zero guests is refused, and the dialog stays open through all of these failures.
        fill(dialog, R.id.input_guests_count, "0");
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals("اكتب عدد الأفراد", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The host already confirmed another guest for these nights.
        JSONObject taken = book(chalet.getString("id"), "ضيف سابق", "01011112222", checkIn, checkOut);
        // The owner confirms an overlapping booking for the same dates, so the backend refuses the
        // dialog's request. The toast shows that reason after the app's prefix.
        assertTrue(call("host/bookings/" + taken.getString("id") + "/status", new JSONObject().put("status", "confirmed"), hostToken).optBoolean("success"));
        fill(dialog, R.id.input_guests_count, "2");
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        AppRun.settle(10000);
        assertEquals("تعذر تسجيل الحجز: الشاليه محجوز بالفعل في هذه الفترة", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ PD9: reviews

    private static AlertDialog submitReview(PropertyDetailActivity detail, int star, String comment) {
        detail.findViewById(R.id.btn_add_property_review).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A star of 0 picks no rating, so a submission without a chosen star can be tested.
        if (star > 0) dialog.findViewById(star).performClick();
        fill(dialog, R.id.input_review_comment, comment);
        dialog.findViewById(R.id.btn_submit_review).performClick();
        return dialog;
    }

    @Test
    public void reviewIsOpenAfterABookingAndShowsOnTheChalet() throws Exception {
        String tag = unique();
        signUp(1, "مالك " + tag);
        JSONObject chalet = addChalet("شاليه " + tag, "cleopatra", null);
        String guestPhone = signUp(0, "ضيف " + tag);
        PropertyDetailActivity detail = detail(chalet);

        detail.findViewById(R.id.btn_add_property_review).performClick();
        // Before this guest has any booking, the review button shows a notice dialog instead of
        // the form.
        assertEquals("نظام التقييمات المحمي", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        AlertDialog booking = openBooking(detail);
        fill(booking, R.id.input_guest_name, "ضيف " + tag);
        fill(booking, R.id.input_guest_phone, guestPhone);
        booking.findViewById(R.id.btn_dialog_confirm).performClick();
        AppRun.settle(10000);
        assertEquals("تم تسجيل الحجز بنجاح!", ShadowToast.getTextOfLatestToast());

        // After this signed-in guest's booking the form is accepted, and star_3 is stored as
        // rating 3.
        AlertDialog review = submitReview(detail, R.id.star_3, "إقامة حلوة والمضيف محترم");
        AppRun.settle(10000);
        assertEquals("شكراً! تم نشر تقييمك بنجاح ✓", ShadowToast.getTextOfLatestToast());
        assertFalse(review.isShowing());
        assertEquals(List.of("★★★ ضيف " + tag + " (تقييم موثق ✓)", "إقامة حلوة والمضيف محترم"),
                AppRun.texts(detail.findViewById(R.id.container_property_reviews_list)));
        // Read back without a token. The chalet has only this one review, so index 0 is it.
        JSONObject stored = call("properties/" + chalet.getString("id"), null, null).getJSONObject("property").getJSONArray("reviews").getJSONObject(0);
        assertEquals(3, stored.getInt("rating"));
        assertEquals("إقامة حلوة والمضيف محترم", stored.getString("comment"));
    }

    @Test
    public void reviewChecksTextAndSessionAndLetsAnAdminIn() throws Exception {
        String tag = unique();
        signUp(1, "مالك " + tag);
        JSONObject chalet = addChalet("شاليه " + tag, "rommel", null);

        // An admin needs no booking; an empty text is refused, and a session the server no longer knows shows its error.
        logIn("01000000000", "Admin@2024");
        PropertyDetailActivity detail = detail(chalet);
        // A comment of only spaces is refused before any request is sent.
        AlertDialog review = submitReview(detail, 0, "  ");
        assertEquals("يرجى كتابة رأيك وتجربتك", ShadowToast.getTextOfLatestToast());
        // Replaces the saved session with a token the server does not know. The server's refusal
        // is shown, and the send button gets back its enabled state and label.
        app.ui.SessionUtils.saveUser(app(), new JSONObject().put("auth_token", "expired-" + tag));
        fill(review, R.id.input_review_comment, "تجربة");
        Button send = review.findViewById(R.id.btn_submit_review);
        send.performClick();
        AppRun.settle(10000);
        assertEquals("فشل نشر التقييم: انتهت الجلسة، سجّل الدخول من جديد", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());
        assertEquals("ابعت", send.getText().toString());

        // A guest who booked without an account is sent to log in.
        AuthHelper.getPrefs(app()).edit().clear().commit();
        // Without a session the booking still succeeds, but a review then sends the user to
        // AccountActivity.
        detail = detail(chalet);
        AlertDialog booking = openBooking(detail);
        fill(booking, R.id.input_guest_name, "ضيف " + tag);
        fill(booking, R.id.input_guest_phone, "01098765432");
        booking.findViewById(R.id.btn_dialog_confirm).performClick();
        AppRun.settle(10000);
        // Discards the chat intent the booking started, so the next lastStarted returns the
        // account screen.
        lastStarted();
        submitReview(detail, R.id.star_5, "ممتاز");
        assertEquals("سجل الدخول أولاً لتقييم إقامة حقيقية", ShadowToast.getTextOfLatestToast());
        assertEquals(AccountActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ P1 - P3: adding a chalet

    private static AddPropertyActivity addForm() {
        return Robolectric.buildActivity(AddPropertyActivity.class).setup().get();
    }

    private static JSONObject findChalet(String title) throws Exception {
        // Searches the public list by the URL-encoded Arabic title. The unique tag makes exactly
        // one hit expected.
        JSONArray found = call("properties?q=" + URLEncoder.encode(title, "UTF-8"), null, null).getJSONArray("properties");
        assertEquals(1, found.length());
        return found.getJSONObject(0);
    }

    @Test
    public void submittedChaletReachesTheBackendWithTheFormDefaults() throws Exception {
        String tag = unique();
        String phone = signUp(1, "مالك " + tag);
        AddPropertyActivity form = addForm();
        // The phone field is prefilled from the signed-in profile.
        assertEquals(phone, form.phoneInput.getText().toString());
        form.titleInput.setText("شاليه " + tag);
        form.descInput.setText("تلات أوض وجنينة");
        // Spinner position 7 must be cleopatra. Price and rooms are left alone, so the form's
        // defaults, 1000 and 2, reach the backend.
        form.areaSpinner.setSelection(7);
        form.submitButton.performClick();
        // The button label changes while the request is running.
        assertEquals("جاري الإرسال…", form.submitButton.getText().toString());
        AppRun.settle(10000);
        assertEquals("تم إرسال الشاليه بنجاح ✓", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        JSONObject chalet = findChalet("شاليه " + tag);
        assertEquals("1000|2|cleopatra|مالك " + tag + "|" + phone + "|تلات أوض وجنينة",
                chalet.getInt("price_per_night") + "|" + chalet.getInt("rooms") + "|" + chalet.getString("area_slug") + "|"
                        + chalet.getString("host_name") + "|" + chalet.getString("host_whatsapp") + "|" + chalet.getString("description_ar"));
        // No location was chosen, so no lat key is stored.
        assertFalse(chalet.has("lat"));
    }

    @Test
    public void addChaletIsGatedAndShowsARefusal() throws Exception {
        // With no session the form finishes at once, toasts the gate and opens the account screen.
        AuthHelper.getPrefs(app()).edit().clear().commit();
        String gate = "إضافة شاليه متاحة للسمسار أو المالك بعد تسجيل الدخول";
        assertTrue(addForm().isFinishing());
        assertEquals(gate, ShadowToast.getTextOfLatestToast());
        assertEquals(AccountActivity.class.getName(), lastStarted().getComponent().getClassName());
        String tag = unique();
        signUp(0, "ضيف " + tag);
        // Toasts are reset so the second gate check cannot pass on the earlier toast.
        ShadowToast.reset();
        assertTrue(addForm().isFinishing());
        assertEquals(gate, ShadowToast.getTextOfLatestToast());

        signUp(1, "مالك " + tag);
        AddPropertyActivity form = addForm();
        form.titleInput.setText("شاليه " + tag);
        form.phoneInput.setText("01234567890");
        // A negative price passes the form but is refused by the backend, whose message follows
        // the failure prefix. The form stays open with its button restored.
        form.priceInput.setText("-5");
        form.submitButton.performClick();
        AppRun.settle(10000);
        assertEquals("فشل إرسال الشاليه: السعر وعدد الغرف يجب أن تكون أكبر من صفر", ShadowToast.getTextOfLatestToast());
        assertTrue(form.submitButton.isEnabled());
        assertEquals("ضيف الشاليه", form.submitButton.getText().toString());
        assertFalse(form.isFinishing());
    }

    @Test
    public void locationFromAMapsLinkIsShownAndSubmitted() throws Exception {
        String tag = unique();
        signUp(1, "مالك " + tag);
        AddPropertyActivity form = addForm();
        form.mapsUrlInput.setText("https://maps.example/nothing-here");
        form.parseMapsButton.performClick();
        // A link without coordinates leaves the location unset and shows the help text.
        assertEquals("مقدرناش نقرا الموقع من اللينك. انسخ لينك المكان من جوجل ماب وجرّب تاني.", form.statusView.getText().toString());

        // The two numbers after the @ in the link are read as latitude and longitude and echoed in
        // the status.
        form.mapsUrlInput.setText("https://www.google.com/maps/place/Chalet/@31.3543,27.2373,17z");
        form.parseMapsButton.performClick();
        assertEquals("تم تحديد الموقع من اللينك ✓ (31.3543, 27.2373)", form.statusView.getText().toString());
        form.titleInput.setText("شاليه " + tag);
        form.submitButton.performClick();
        AppRun.settle(10000);
        JSONObject chalet = findChalet("شاليه " + tag);
        assertEquals(31.3543, chalet.getDouble("lat"), 1e-9);
        assertEquals(27.2373, chalet.getDouble("lng"), 1e-9);
    }

    @Test
    public void gpsLocationAsksPermission2101AndShowsARefusalOrTheFix() throws Exception {
        signUp(1, "مالك " + unique());
        AddPropertyActivity form = addForm();
        form.pickLocationButton.performClick();
        // Without the permission, the click requests it with code 2101 and shows the prompt.
        assertEquals(2101, shadowOf(form).getLastRequestedPermission().requestCode);
        assertEquals("محتاجين إذن الموقع. اسمح بالإذن وبعدين اضغط الزر تاني.", form.statusView.getText().toString());

        String[] asked = shadowOf(form).getLastRequestedPermission().requestedPermissions;
        // Both results denied gives the refusal text.
        form.onRequestPermissionsResult(2101, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(form.statusView.getText().toString().startsWith("إذن الموقع مترفض."));

        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) form.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With fine location granted and GPS enabled, a result whose first entry is granted starts
        // a location request and disables the button until a fix arrives.
        form.onRequestPermissionsResult(2101, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertFalse(form.pickLocationButton.isEnabled());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.3543);
        fix.setLongitude(27.2373);
        // The simulated fix is shown to five decimals, stored in latitude, and re-enables the
        // button once the looper runs.
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("تم تحديد موقع الشاليه ✓ (31.35430, 27.23730)", form.statusView.getText().toString());
        assertTrue(form.pickLocationButton.isEnabled());
        assertEquals(31.3543, form.latitude, 1e-9);
    }
}
