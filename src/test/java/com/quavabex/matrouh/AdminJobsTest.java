/*
 * Robolectric tests of AdminDashboardActivity that log in through AccountActivity's form and open
 * the dashboard with an optional target_tab. They find cards and buttons by their visible text,
 * fill dialogs by the order of their inputs, and check toasts, card text and what the server
 * returns. A per-instance tag built from the clock keeps beach, chalet, deal and phone values
 * unique. expireSession replaces the stored token to drive the refusal paths. The session lives in
 * shared preferences, so every login or registration replaces the one the next screen reads.
 */
package com.quavabex.matrouh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin dashboard's jobs (issue 16), run from AdminDashboardActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdminJobsTest {
    /**
     * The admin account the server already holds; login asserts its success toast, so a wrong pair
     * fails the test at once.
     */
    static final String ADMIN = "01000000000", ADMIN_PW = "Admin@2024";
    /**
     * nanoTime modulo 100,000,000 written in base 36, e.g. 12345678 gives 7clzi; JUnit builds a
     * new instance for each test, so each test gets its own tag.
     */
    final String tag = Long.toString(System.nanoTime() % 100000000L, 36);

    @Before
    public void start() {
        AppRun.backend();
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in through AccountActivity's login form. */
    static void login(String phone, String password) {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.loginPhoneInput.setText(phone);
        account.loginPasswordInput.setText(password);
        account.submitLoginButton.performClick();
        AppRun.settle(10000);
        // Asserting the toast here makes every later step start from a confirmed session.
        assertEquals("تم تسجيل الدخول بنجاح", ShadowToast.getTextOfLatestToast());
    }

    /** Registers through AccountActivity's form with the spinner role at rolePosition (4: beach manager). */
    static void register(String name, String phone, int rolePosition, String beachName) {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.registerTabButton.performClick();
        account.roleSpinner.setSelection(rolePosition);
        AppRun.settle(2000);
        account.authNameInput.setText(name);
        account.authPhoneInput.setText(phone);
        // Every account made here has this password, which the manager test later logs in with.
        account.authPasswordInput.setText("Secret123");
        // The beach name is typed whatever the role; the guests from newGuest pass an empty one.
        account.beachCustomNameInput.setText(beachName);
        account.submitAuthButton.performClick();
        AppRun.settle(10000);
    }

    static AdminDashboardActivity open(String targetTab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminDashboardActivity.class);
        // With null no extra is sent; the tests then find the add-beach button, so the dashboard
        // opens on beaches.
        if (targetTab != null) intent.putExtra("target_tab", targetTab);
        AdminDashboardActivity a = Robolectric.buildActivity(AdminDashboardActivity.class, intent).setup().get();
        AppRun.settle(10000);
        return a;
    }

    /** The direct child of the dashboard's content whose texts include text. */
    static ViewGroup card(AdminDashboardActivity a, String text) {
        // Looks only at direct children of contentContainer and returns the first whose joined
        // texts contain text, or null, which the deletion test relies on.
        for (int i = 0; i < a.contentContainer.getChildCount(); i++) {
            View child = a.contentContainer.getChildAt(i);
            if (child instanceof ViewGroup && String.join("\n", AppRun.texts(child)).contains(text)) return (ViewGroup) child;
        }
        return null;
    }

    /**
     * Joins every text under v with newlines, the form that card matching searches.
     */
    static String texts(View v) {
        return String.join("\n", AppRun.texts(v));
    }

    /** Clicks the shown button labelled label under root. */
    static void click(View root, String label) {
        View b = find(root, label);
        // The failure message lists all visible texts under root, to show which labels were there.
        assertNotNull("no button " + label + " in " + texts(root), b);
        b.performClick();
    }

    static View find(View v, String label) {
        // An invisible view and its whole subtree are skipped, so a hidden button counts as
        // absent; the search is depth-first, and the label must match exactly.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    static List<EditText> inputs(AlertDialog d) {
        List<EditText> out = new ArrayList<>();
        // Walks the dialog's decor view depth-first, so the list follows layout order and tests
        // can fill fields by index.
        collect(d.getWindow().getDecorView(), out);
        return out;
    }

    static void collect(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static AlertDialog dialog() {
        // The newest dialog the shadow has seen, whether or not it is still showing.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void confirm() {
        // Clicks only the positive button and then settles, so callers check the result only
        // afterwards.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle(10000);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static JSONObject api(String path) throws Exception {
        // Sends a null token, as a logged-out reader would.
        return new JSONObject(NetworkUtils.getRequest("https://app.example/api/" + path, null));
    }

    /** The admin's token, for preparing data straight on the backend. */
    static String token() {
        // Reads the token of the session saved by the last login, so a login must come first.
        return app.ui.AuthHelper.getSession(RuntimeEnvironment.getApplication()).token;
    }

    /** Adds a chalet as the logged-in admin, through the backend's submit endpoint. */
    static void addProperty(String title) throws Exception {
        // A minimal chalet: an Arabic title, a nightly price of 900 and two rooms.
        JSONObject body = new JSONObject().put("title_ar", title).put("price_per_night", 900).put("rooms", 2);
        NetworkUtils.postRequest("https://app.example/api/properties/submit", body.toString(), token(), 15000);
    }

    /** Replaces the stored session token, as when the server has dropped the session. */
    static void expireSession() throws Exception {
        // commit writes synchronously, so the next request the screen makes already sees
        // expired-token.
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("quavabex_auth_prefs", Context.MODE_PRIVATE);
        // The stored profile keeps the token under authToken, the key UserProfile.fromJson reads.
        JSONObject profile = new JSONObject(prefs.getString("user_profile", "{}")).put("authToken", "expired-token");
        prefs.edit().putString("user_profile", profile.toString()).commit();
    }

    /** Adds a beach through the dashboard's add-beach dialog and returns its name. */
    String addBeach(AdminDashboardActivity a, String suffix) {
        // Names carry the tag and a suffix, so beaches of different tests, and of one test, never
        // clash; the duplicate-name test needs that.
        String name = "شاطئ " + tag + suffix;
        click(a.contentContainer, "إضافة شاطئ جديد للنظام");
        List<EditText> in = inputs(dialog());
        // Fields by position: the name, then 20 and 150, which the card later shows as prices.
        in.get(0).setText(name);
        in.get(1).setText("20");
        in.get(2).setText("150");
        confirm();
        return name;
    }

    /** Taps the banner upload and picks a PNG from the gallery, which opens the banner dialog. */
    void pickBanner(AdminDashboardActivity a) throws Exception {
        click(a.contentContainer, "رفع بنر إعلان ممول من المعرض");
        // A 120x50 PNG is written to the cache directory, and its file uri is delivered as the
        // gallery result for the pick the tap started.
        java.io.File image = new java.io.File(a.getCacheDir(), "banner-" + tag + ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(120, 50, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", image);
        Intent pick = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(image)));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void gateLetsInAdminsAndBeachManagersOnly() throws Exception {
        // Logged out: a toast and the screen closes before any layout.
        RuntimeEnvironment.getApplication().getSharedPreferences("quavabex_auth_prefs", Context.MODE_PRIVATE).edit().clear().commit();
        // With the auth prefs cleared there is no session, so setup ends with the screen finishing
        // and contentContainer never assigned.
        AdminDashboardActivity guest = Robolectric.buildActivity(AdminDashboardActivity.class).setup().get();
        assertTrue(guest.isFinishing());
        assertNull(guest.contentContainer);
        assertEquals("عفواً، لوحة التحكم مخصصة للإدارة المعتمدة فقط", toast());

        // An admin sees every tab; target_tab picks the first section, any other value opens beaches.
        login(ADMIN, ADMIN_PW);
        AdminDashboardActivity a = open("approvals");
        // The active tab's text takes the on_brand colour, which is how the selected section is
        // read.
        int active = a.resolveColor(R.color.on_brand);
        assertEquals(View.VISIBLE, a.dealsTab.getVisibility());
        assertEquals(active, a.approvalsTab.getCurrentTextColor());
        // No loading text may remain once the approvals have settled.
        assertFalse(texts(a.contentContainer).contains("جاري تحميل"));
        a = open("properties");
        assertEquals(active, a.propertiesTab.getCurrentTextColor());
        a = open("members");
        // members is not a first-section value, so the beaches tab is active and its add button is
        // shown.
        assertEquals(active, a.beachesTab.getCurrentTextColor());
        assertNotNull(find(a.contentContainer, "إضافة شاطئ جديد للنظام"));
    }

    @Test
    public void adminAddsABeachAndSeesItListedWithItsPrices() {
        login(ADMIN, ADMIN_PW);
        AdminDashboardActivity a = open(null);
        String name = addBeach(a, "a");
        assertEquals("تمت إضافة شاطئ «" + name + "» للنظام ✓", toast());
        String card = texts(card(a, name));
        // The new beach's card shows a swimming-status line and both entered prices.
        assertTrue(card, card.contains("سباحة آمنة") && card.contains("20 ج.م") && card.contains("150 ج.م"));
    }

    @Test
    public void flagChangesAreSentStraightAwayExceptRedWhichIsConfirmed() throws Exception {
        login(ADMIN, ADMIN_PW);
        AdminDashboardActivity a = open(null);
        String name = addBeach(a, "f");
        // Yellow is sent at once with no dialog; the server's answer comes as a toast, and the
        // card's text changes.
        click(card(a, name), "صفراء");
        AppRun.settle(10000);
        assertEquals("تم تغيير راية " + name + " على الخادم. الموبايلات هتتحدث خلال ثوانٍ.", toast());
        assertTrue(texts(card(a, name)).contains("انزل بحذر"));

        // Red waits for the confirmation; cancelling sends nothing.
        ShadowToast.reset();
        // Toasts were reset just above, so the null check after cancelling proves nothing was
        // sent; red opens a confirmation dialog first.
        click(card(a, name), "حمراء");
        assertEquals("تأكيد الراية الحمراء", shadowOf(dialog()).getTitle().toString());
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.settle(5000);
        assertNull(toast());
        click(card(a, name), "حمراء");
        confirm();
        assertTrue(texts(card(a, name)).contains("ممنوع السباحة"));
        // Once red is set, the public home payload carries a warning naming the beach.
        assertTrue(api("home").toString().contains("تحذير: السباحة ممنوعة في " + name));
    }

    @Test
    public void pricesAreEditedAndABadNumberKeepsTheOldPrice() {
        login(ADMIN, ADMIN_PW);
        AdminDashboardActivity a = open(null);
        String name = addBeach(a, "p");
        click(card(a, name), "تعديل تذكرة وكرسي وشمسية هذا الشاطئ");
        List<EditText> in = inputs(dialog());
        // The edit dialog opens filled with the current prices, with 20 first.
        assertEquals("20", in.get(0).getText().toString());
        in.get(0).setText("35");
        // The second field gets text that is not a number; the card still shows 35 and 200, and
        // that price is left as it was.
        in.get(1).setText("abc");
        in.get(2).setText("200");
        confirm();
        assertEquals("تم تحديث أسعار الشاطئ", toast());
        String card = texts(card(a, name));
        assertTrue(card, card.contains("35 ج.م") && card.contains("200 ج.م"));
    }

    @Test
    public void addBeachChecksItsName() {
        login(ADMIN, ADMIN_PW);
        AdminDashboardActivity a = open(null);
        String name = addBeach(a, "d");
        // An empty name sends nothing.
        ShadowToast.reset();
        click(a.contentContainer, "إضافة شاطئ جديد للنظام");
        // With the name field empty, confirming sends nothing and shows no toast.
        confirm();
        assertNull(toast());
        // A name already taken is refused by the server, with its message.
        click(a.contentContainer, "إضافة شاطئ جديد للنظام");
        inputs(dialog()).get(0).setText(name);
        confirm();
        // The server's reason follows the screen's own prefix in the toast.
        assertEquals("فشل إضافة الشاطئ: الشاطئ موجود بالفعل", toast());
    }

    /** Logs in the admin, adds a chalet and opens the dashboard on the properties tab. */
    AdminDashboardActivity openWithProperty(String title) throws Exception {
        login(ADMIN, ADMIN_PW);
        addProperty(title);
        return open("properties");
    }

    @Test
    public void propertiesAreListedWithTagsAndTheHostIsVerified() throws Exception {
        String title = "شاليه " + tag;
        AdminDashboardActivity a = openWithProperty(title);
        // With no tags, the card's first line is the bare title.
        assertEquals(title, texts(card(a, title)).split("\n")[0]);
        // Verify acts at once, with no dialog, and marks the host as well as the chalet.
        click(card(a, title), "توثيق");
        AppRun.settle(10000);
        assertEquals("تم منح المضيف والشاليه شارة التوثيق الرسمية ✓", toast());
        // Verifying adds a bracketed tag after the title and relabels the button to its verified
        // form.
        assertTrue(texts(card(a, title)).contains(title + " [موثق ]\n"));
        assertNotNull(find(card(a, title), "موثق ✓"));
    }

    @Test
    public void propertyIsPausedAfterConfirmingAndReactivatedAtOnce() throws Exception {
        String title = "شاليه مجمد " + tag;
        AdminDashboardActivity a = openWithProperty(title);
        // The pause button's label then switches to the activate form, whose click needs no
        // dialog.
        click(card(a, title), "⏸ تجميد");
        assertEquals("تأكيد تجميد الشاليه", shadowOf(dialog()).getTitle().toString());
        confirm();
        assertEquals("تم تجميد الشاليه على السيرفر ⏸", toast());
        assertTrue(texts(card(a, title)).contains(title + " [مجمد ⏸]"));
        click(card(a, title), "▶ تفعيل");
        AppRun.settle(10000);
        assertEquals("تم إعادة تفعيل الشاليه على السيرفر ▶", toast());
        assertEquals(title, texts(card(a, title)).split("\n")[0]);
    }

    @Test
    public void propertyIsSponsoredAndUnsponsored() throws Exception {
        String title = "شاليه ممول " + tag;
        AdminDashboardActivity a = openWithProperty(title);
        click(card(a, title), "ترقية");
        AppRun.settle(10000);
        assertEquals("تمت الترقية إلى إعلان ممول وشاليه الشهر ★", toast());
        assertTrue(texts(card(a, title)).contains(title + " [مميز ★]"));
        // The sponsor button shows the sponsored label afterwards, and clicking it again removes
        // both the sponsorship and the tag.
        click(card(a, title), "★ ممول");
        AppRun.settle(10000);
        assertEquals("تم إلغاء الترقية الممولة", toast());
        assertEquals(title, texts(card(a, title)).split("\n")[0]);
    }

    @Test
    public void propertyIsDeletedAfterConfirming() throws Exception {
        String title = "شاليه محذوف " + tag;
        AdminDashboardActivity a = openWithProperty(title);
        click(card(a, title), "حذف");
        assertEquals("تأكيد حذف الشاليه", shadowOf(dialog()).getTitle().toString());
        confirm();
        assertEquals("تم حذف الشاليه من قاعدة البيانات بنجاح", toast());
        // After a confirmed delete, the card is gone from the list.
        assertNull(card(a, title));
    }

    @Test
    public void beachManagerRequestIsApprovedAndThenManagesOnlyThatBeach() throws Exception {
        login(ADMIN, ADMIN_PW);
        AdminDashboardActivity a = open(null);
        String beach = addBeach(a, "m");
        String other = addBeach(a, "n");
        // Math.abs of the tag's hash modulo 10,000,000, zero-padded to seven digits, gives an
        // 11-digit phone; rejected keeps those digits under the prefix 0102.
        String phone = "0101" + String.format("%07d", Math.abs(tag.hashCode()) % 10000000);
        String rejected = "0102" + phone.substring(4);
        register("مدير " + tag, phone, 4, beach);
        // While the request is pending the account has no rights on the dashboard.
        assertTrue(Robolectric.buildActivity(AdminDashboardActivity.class).setup().get().isFinishing());
        register("مرفوض " + tag, rejected, 4, other);

        login(ADMIN, ADMIN_PW);
        a = open("approvals");
        assertTrue(texts(card(a, phone)).contains("طلب إدارة شاطئ: " + beach + "\nالحالة: قيد المراجعة"));
        // Taken before the approval reload; afterwards this view belongs to the old card but still
        // fires a reject for that request.
        View staleReject = find(card(a, phone), "رفض");
        click(card(a, phone), "اعتماد ✓");
        AppRun.settle(10000);
        assertEquals("تم اعتماد مدير الشاطئ", toast());
        assertTrue(texts(card(a, phone)).contains("تم الاعتماد ✓"));
        // The second request is rejected, and its card shows the rejected state.
        click(card(a, rejected), "رفض");
        AppRun.settle(10000);
        assertEquals("تم رفض الطلب", toast());
        assertTrue(texts(card(a, rejected)).contains("مرفوض"));
        // A button left from before the reload: the server refuses a second decision.
        staleReject.performClick();
        AppRun.settle(10000);
        assertEquals("فشل الرفض: تم البت في هذا الطلب من قبل", toast());

        login(phone, "Secret123");
        AdminDashboardActivity m = open("properties");
        // For a manager only the members tab is shown, and the content holds two children, neither
        // of them the other beach.
        assertEquals(View.GONE, m.propertiesTab.getVisibility());
        assertEquals(View.GONE, m.approvalsTab.getVisibility());
        assertEquals(View.GONE, m.dealsTab.getVisibility());
        assertEquals(View.VISIBLE, m.membersTab.getVisibility());
        assertNull(find(m.contentContainer, "إضافة شاطئ جديد للنظام"));
        assertEquals(2, m.contentContainer.getChildCount());
        assertNull(card(m, other));
        // The manager may still change its own beach's flag, here to white.
        click(card(m, beach), "بيضاء");
        AppRun.settle(10000);
        assertTrue(texts(card(m, beach)).contains("هادئ جداً"));

        // The manager lists the members but changing one is for admins only.
        m.membersTab.performClick();
        AppRun.settle(10000);
        // The ban goes through the confirmation dialog before the server refuses it; the badge
        // refusal carries the screen's prefix.
        click(card(m, rejected), "حظر");
        confirm();
        assertEquals("فشل: ليس لديك صلاحية لهذا الإجراء", toast());
        click(card(m, rejected), "منح شارة");
        shadowOf(dialog()).clickOnItem(0);
        AppRun.settle(10000);
        assertEquals("فشل تحديث الشارة: ليس لديك صلاحية لهذا الإجراء", toast());
    }

    @Test
    public void bannerPickedFromTheGalleryIsPublishedOnTheHomeHub() throws Exception {
        login(ADMIN, ADMIN_PW);
        AdminDashboardActivity a = open(null);
        // The deals tab is clicked by its label, searched from the window's root view.
        click(a.dealsTab.getRootView(), "العروض");
        click(a.contentContainer, "رفع بنر إعلان ممول من المعرض");
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The banner picker uses request code 5101; a uri with no content behind it ends in the
        // read-failure toast.
        assertEquals(5101, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/none/" + tag)));
        assertEquals("فشل قراءة الصورة من المعرض", toast());
        pickBanner(a);
        List<EditText> in = inputs(dialog());
        String link = "https://wa.me/201000" + tag;
        in.get(0).setText("بنر " + tag);
        // Index 1 is left empty; the title and the link at index 2 are enough to publish.
        in.get(2).setText(link);
        confirm();
        assertEquals("تم نشر البنر على الرئيسية والشاليهات ✓", toast());
        // imagePath is emptied after a publish.
        assertEquals("", a.imagePath);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle(15000);
        // A new main screen shows the banner and holds its link in promoLink.
        assertTrue(main.promoVisible);
        assertEquals(link, main.promoLink);
    }

    @Test
    public void flashDealIsPublishedAndChecked() throws Exception {
        login(ADMIN, ADMIN_PW);
        AdminDashboardActivity a = open(null);
        a.dealsTab.performClick();
        click(a.contentContainer, "إضافة عرض تخفيض جديد");
        List<EditText> in = inputs(dialog());
        in.get(0).setText("عرض " + tag);
        in.get(1).setText("25");
        // Index 2 stays empty and index 3 takes a phone; the deal then comes back with
        // duration_days 7.
        in.get(3).setText("01011112222");
        confirm();
        assertEquals("تم نشر العرض — هيظهر في الرئيسية تحت العروض ✓", toast());
        JSONArray deals = api("deals").getJSONArray("deals");
        JSONObject deal = null;
        for (int i = 0; i < deals.length(); i++) if (deals.getJSONObject(i).getString("title_ar").equals("عرض " + tag)) deal = deals.getJSONObject(i);
        assertNotNull(deal);
        assertEquals(25, deal.getInt("discount_percent"));
        assertEquals(7, deal.getInt("duration_days"));

        // An empty title stops before the request; a discount out of range is refused with the server's text.
        click(a.contentContainer, "إضافة عرض تخفيض جديد");
        // An empty title is refused on the device, before any request.
        confirm();
        assertEquals("اكتب عنوان العرض", toast());
        click(a.contentContainer, "إضافة عرض تخفيض جديد");
        in = inputs(dialog());
        in.get(0).setText("عرض كبير " + tag);
        in.get(1).setText("150");
        // 150 passes the device's check and is refused by the server, whose message is shown as
        // is.
        confirm();
        assertEquals("نسبة الخصم يجب أن تكون بين 1 و 99", toast());
    }

    /** Registers a guest through AccountActivity and returns the guest's phone. */
    String newGuest(String prefix) {
        // The same phone scheme as the manager test, with the caller's prefix, so each test's
        // guest is distinct.
        String phone = prefix + String.format("%07d", Math.abs(tag.hashCode()) % 10000000);
        register("عضو " + tag, phone, 0, "");
        return phone;
    }

    /** Logs in the admin and opens the dashboard's members tab. */
    static AdminDashboardActivity openMembers() {
        login(ADMIN, ADMIN_PW);
        AdminDashboardActivity a = open(null);
        a.membersTab.performClick();
        AppRun.settle(10000);
        return a;
    }

    @Test
    public void memberIsListedAndGivenABadgeThenItIsRemoved() {
        String phone = newGuest("0105");
        AdminDashboardActivity a = openMembers();
        // A new guest is listed with the guest role and active status.
        assertTrue(texts(card(a, phone)).contains("الدور: مصيّف • الحالة: نشط"));
        click(card(a, phone), "منح شارة");
        // Badge item 5 sets a badge shown on the card; item 8 later removes the badge line
        // entirely.
        shadowOf(dialog()).clickOnItem(5);
        AppRun.settle(10000);
        assertEquals("تم تحديث شارة العضو بنجاح", toast());
        assertTrue(texts(card(a, phone)).contains("الشارة: خبير مطروح"));
        click(card(a, phone), "منح شارة");
        shadowOf(dialog()).clickOnItem(8);
        AppRun.settle(10000);
        assertFalse(texts(card(a, phone)).contains("الشارة:"));
    }

    @Test
    public void memberIsBlockedAfterConfirmingAndUnblocked() {
        String phone = newGuest("0106");
        AdminDashboardActivity a = openMembers();
        click(card(a, phone), "حظر");
        assertEquals("تأكيد حالة العضوية", shadowOf(dialog()).getTitle().toString());
        // Blocking needs confirmation, and unblocking uses the same confirmation dialog.
        confirm();
        assertEquals("تم تحديث حالة العضو بنجاح", toast());
        assertTrue(texts(card(a, phone)).contains("محظور ⛔"));
        click(card(a, phone), "إلغاء الحظر");
        confirm();
        // After unblocking, the card's status reads active again.
        assertTrue(texts(card(a, phone)).contains("الحالة: نشط"));
    }

    /**
     * The server's expired-session text, which each refusal toast ends with.
     */
    static final String EXPIRED = "انتهت الجلسة، سجّل الدخول من جديد";

    @Test
    public void refusedBeachAndPropertyChangesShowTheirMessages() throws Exception {
        login(ADMIN, ADMIN_PW);
        String title = "شاليه مرفوض " + tag;
        addProperty(title);
        AdminDashboardActivity a = open(null);
        String name = addBeach(a, "r");
        // From here every request carries expired-token, so each change fails and the server's
        // message is shown.
        expireSession();
        click(card(a, name), "خضراء");
        AppRun.settle(10000);
        assertEquals("فشل تعديل الراية: " + EXPIRED, toast());
        click(card(a, name), "تعديل تذكرة وكرسي وشمسية هذا الشاطئ");
        confirm();
        // The price refusal shows the message alone, with no prefix.
        assertEquals(EXPIRED, toast());

        a.propertiesTab.performClick();
        AppRun.settle(10000);
        click(card(a, title), "⏸ تجميد");
        confirm();
        assertEquals("فشل تعديل الحالة: " + EXPIRED, toast());
        click(card(a, title), "ترقية");
        AppRun.settle(10000);
        assertEquals("فشل ترقية الشاليه: " + EXPIRED, toast());
        click(card(a, title), "توثيق");
        AppRun.settle(10000);
        assertEquals("فشل توثيق المضيف: " + EXPIRED, toast());
        click(card(a, title), "حذف");
        confirm();
        assertEquals("فشل حذف الشاليه: " + EXPIRED, toast());
        // The failed delete leaves the chalet listed with its bare title.
        assertEquals(title, texts(card(a, title)).split("\n")[0]);
    }

    @Test
    public void refusedListsAndPublishingShowTheirMessages() throws Exception {
        login(ADMIN, ADMIN_PW);
        expireSession();
        AdminDashboardActivity a = open("approvals");
        // A failed approvals load replaces the whole content with one line: the prefix plus the
        // server's text.
        assertEquals("تعذر تحميل طلبات إدارة الشواطئ: " + EXPIRED, texts(a.contentContainer));

        a.dealsTab.performClick();
        click(a.contentContainer, "إضافة عرض تخفيض جديد");
        inputs(dialog()).get(0).setText("عرض " + tag);
        confirm();
        // The deal refusal shows only the server's message.
        assertEquals(EXPIRED, toast());
        pickBanner(a);
        confirm();
        // The banner publish is refused with the same bare message as the deal.
        assertEquals(EXPIRED, toast());
    }
}
