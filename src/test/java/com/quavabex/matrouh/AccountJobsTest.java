/*
 * Robolectric tests that drive AccountActivity through its widgets against the server behind API.
 * They type into the forms, click buttons and feed camera and gallery results, then check
 * visibility, toasts, dialogs, stored preferences and, through NetworkUtils, what the server
 * recorded. Each new account gets a fresh phone from a shared counter. Every helper that acts on
 * the screen ends with AppRun.settle, so assertions run only afterwards. Other helpers open the
 * screen, log in, register by spinner position and describe the next started activity as a class
 * name plus its target tab.
 */
package com.quavabex.matrouh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.AuthHelper;
import app.ui.FavoriteManager;
import app.ui.NetworkUtils;

import com.quavabex.matrouh.model.Property;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screen's jobs (issue 13): state and role buttons, login, register, logout, avatar, national ID, favourites. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Base URL for calls made straight to the server with NetworkUtils, outside the app's screens,
     * such as the admin login and the approval list.
     */
    private static final String API = "https://app-server.example/api/";
    /**
     * An account the server already holds; several tests log in with it, and the
     * registration-refusal test reuses its phone to trigger the duplicate check.
     */
    private static final String ADMIN_PHONE = "01000000000", ADMIN_PW = "Admin@2024";
    /**
     * Start of the phone counter, drawn from 1,000,000 to 8,999,999 once per class load, so every
     * phone suffix has seven digits and a run is unlikely to reuse numbers from earlier runs.
     */
    private static int next = 1_000_000 + new Random().nextInt(8_000_000);

    @Before
    public void start() {
        AppRun.backend();
    }

    private static String newPhone() {
        // Gives 11 digits, e.g. 01121234567 for next = 1234567, which is the length the register
        // check accepts; the counter then moves on, so two calls never repeat.
        return "0112" + (next++);
    }

    private static AccountActivity open() {
        // setup takes the activity through create, start and resume before it is returned.
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        AppRun.settle(15000);
        return a;
    }

    private static void login(AccountActivity a, String phone, String password) {
        a.loginPhoneInput.setText(phone);
        a.loginPasswordInput.setText(password);
        a.submitLoginButton.performClick();
        AppRun.settle(15000);
    }

    /** Fills the register form (role by spinner position, as the user picks it) and submits it. */
    private static void register(AccountActivity a, int role, String name, String phone, String password, String beach) {
        a.registerTabButton.performClick();
        // The role is chosen and settled before any typing, because position 4 is what shows the
        // beach name field this form may fill next.
        a.roleSpinner.setSelection(role);
        AppRun.settle(2000);
        a.authNameInput.setText(name);
        a.authPhoneInput.setText(phone);
        a.authPasswordInput.setText(password);
        // With null the beach field is left untouched, as for every role but the beach manager.
        if (beach != null) a.beachCustomNameInput.setText(beach);
        a.submitAuthButton.performClick();
        AppRun.settle(15000);
    }

    private static AccountActivity registered(int role, String name) {
        AccountActivity a = open();
        register(a, role, name, newPhone(), "Passw0rd!", null);
        // Fails at once if registration did not reach the logged-in view, so later steps never run
        // on a logged-out screen.
        assertEquals(View.VISIBLE, a.loggedInContainer.getVisibility());
        return a;
    }

    private static String nextStarted(Activity a) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // started screens, and null means none is left.
        Intent i = shadowOf(a).getNextStartedActivity();
        // For example, a dashboard opened with target_tab beaches reads
        // com.quavabex.matrouh.AdminDashboardActivity#beaches; without the extra, only the class
        // name is returned.
        return i == null ? null : i.getComponent().getClassName() + (i.hasExtra("target_tab") ? "#" + i.getStringExtra("target_tab") : "");
    }

    private static String adminToken() throws Exception {
        JSONObject body = new JSONObject().put("phone", ADMIN_PHONE).put("password", ADMIN_PW);
        // Logs in on the server directly and returns the token field, leaving the app's stored
        // session untouched.
        return new JSONObject(NetworkUtils.postRequest(API + "auth/login", body.toString(), null, 15000)).getString("token");
    }

    /** A gallery result: the uri of a real 640x480 JPEG the content resolver serves. */
    private static Intent picked(Uri uri) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 640x480 RGB image is encoded once, and the supplier builds a new stream from
        // those bytes on every open, so the app can read the uri more than once.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        return new Intent().setData(uri);
    }

    @Test
    public void loggedOutShowsTheFormsOnTheLoginTabAndTheTabsSwitchThem() {
        AccountActivity a = open();
        assertEquals(View.GONE, a.loggedInContainer.getVisibility());
        assertEquals(View.VISIBLE, a.authFormsContainer.getVisibility());
        assertEquals(View.VISIBLE, a.loginContainer.getVisibility());
        assertEquals(View.GONE, a.registerContainer.getVisibility());
        a.registerTabButton.performClick();
        assertEquals(View.GONE, a.loginContainer.getVisibility());
        assertEquals(View.VISIBLE, a.registerContainer.getVisibility());
        a.loginTabButton.performClick();
        assertEquals(View.VISIBLE, a.loginContainer.getVisibility());
    }

    @Test
    public void loginStoresTheSessionAndShowsTheProfile() {
        AccountActivity a = open();
        // The phone is typed in spaced international form, yet the profile shows 01000000000, so
        // login accepts and normalises that form.
        login(a, "+20 100 000 0000", ADMIN_PW);
        assertEquals("تم تسجيل الدخول بنجاح", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.loggedInContainer.getVisibility());
        assertEquals(View.GONE, a.authFormsContainer.getVisibility());
        assertEquals(ADMIN_PHONE, a.phoneText.getText().toString());
        assertEquals("المدير العام المعتمد", a.rolePillText.getText().toString());
        assertEquals(View.VISIBLE, a.badgeImage.getVisibility());
        assertTrue(AuthHelper.isSuperAdmin(a));
        // The session is stored as JSON under user_profile in quavabex_auth_prefs. The check
        // requires that it holds the token and that the token is longer than ten characters, and
        // it prints the stored text on failure.
        String stored = a.getSharedPreferences("quavabex_auth_prefs", Context.MODE_PRIVATE).getString("user_profile", "");
        assertTrue(stored, stored.contains(AuthHelper.getProfile(a).authToken) && AuthHelper.getProfile(a).authToken.length() > 10);
    }

    @Test
    public void loginRefusesAnEmptyFieldAndShowsTheBackendsError() {
        AccountActivity a = open();
        login(a, "", "x");
        assertEquals("يرجى كتابة رقم الهاتف وكلمة المرور", ShadowToast.getTextOfLatestToast());
        // A one-space password counts as empty, so the field is checked after trimming; only the
        // third attempt reaches the server.
        login(a, ADMIN_PHONE, " ");
        assertEquals("يرجى كتابة رقم الهاتف وكلمة المرور", ShadowToast.getTextOfLatestToast());
        login(a, ADMIN_PHONE, "wrong-password");
        assertEquals("رقم الهاتف أو كلمة المرور غير صحيحة", ShadowToast.getTextOfLatestToast());
        assertFalse(AuthHelper.isLoggedIn(a));
        assertEquals(View.VISIBLE, a.authFormsContainer.getVisibility());
    }

    @Test
    public void registerWithARoleLogsTheNewAccountIn() {
        AccountActivity a = open();
        String phone = newPhone();
        // Spinner position 1 becomes role chalet_owner and shows the owner's role label.
        register(a, 1, "مالك تجربة", phone, "Passw0rd!", null);
        assertEquals("تم إنشاء الحساب", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.loggedInContainer.getVisibility());
        assertEquals("مالك تجربة", a.nameText.getText().toString());
        assertEquals(phone, a.phoneText.getText().toString());
        assertEquals("صاحب شاليه / سمسار", a.rolePillText.getText().toString());
        assertEquals("chalet_owner", AuthHelper.getProfile(a).role);
    }

    @Test
    public void registerChecksEachFieldAndShowsARefusal() {
        AccountActivity a = open();
        // The checks run in order: name, phone format, then password length. Each refusal stops
        // before the next, so the 7-digit 0100123 fails on the phone and the 5-letter short fails
        // the eight-letter minimum.
        register(a, 0, "", newPhone(), "Passw0rd!", null);
        assertEquals("يرجى كتابة الاسم، رقم الهاتف، وكلمة المرور", ShadowToast.getTextOfLatestToast());
        register(a, 0, "زائر", "0100123", "Passw0rd!", null);
        assertEquals("اكتب رقم موبايل مصري صحيح زي 01001234567", ShadowToast.getTextOfLatestToast());
        register(a, 0, "زائر", newPhone(), "short", null);
        assertEquals("كلمة المرور لازم ٨ حروف على الأقل — نفس قاعدة الموقع", ShadowToast.getTextOfLatestToast());
        assertFalse(AuthHelper.isLoggedIn(a));
        // The backend refuses a phone that already has an account.
        register(a, 0, "زائر", ADMIN_PHONE, "Passw0rd!", null);
        assertEquals("رقم الهاتف مسجل بالفعل، سجّل الدخول", ShadowToast.getTextOfLatestToast());
        assertFalse(AuthHelper.isLoggedIn(a));
    }

    @Test
    public void beachManagerStaysPendingUntilApprovedAndTheStateIsRefreshedWithTheToken() throws Exception {
        AccountActivity a = open();
        a.registerTabButton.performClick();
        // The beach field stays hidden until the role spinner reaches position 4.
        assertEquals(View.GONE, a.beachInputContainer.getVisibility());
        String phone = newPhone(), beach = "شاطئ تجربة " + phone;
        register(a, 4, "مدير شاطئ", phone, "Passw0rd!", beach);
        assertEquals(View.VISIBLE, a.beachInputContainer.getVisibility());
        AlertDialog received = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("تم استلام طلبك", shadowOf(received).getTitle().toString());
        // The account is stored with status pending, which keeps isBeachManager false and the
        // manager button hidden even though the role was chosen.
        assertEquals("pending", AuthHelper.getProfile(a).status);
        assertFalse(AuthHelper.isBeachManager(a));
        assertEquals(View.GONE, a.beachManagerButton.getVisibility());

        String token = adminToken();
        // The admin's approval list is searched for the entry with the new phone, and its id names
        // the request approved next.
        JSONArray list = new JSONObject(NetworkUtils.getRequest(API + "admin/approvals", token)).getJSONArray("approvals");
        String id = null;
        for (int i = 0; i < list.length(); i++) {
            if (phone.equals(list.getJSONObject(i).optString("phone"))) id = list.getJSONObject(i).getString("id");
        }
        NetworkUtils.postRequest(API + "admin/approvals/" + id, "{\"status\":\"approved\"}", token, 15000);

        // A new screen on the same stored session shows the approved state without logging in
        // again, with the managed beach's name in the role label.
        AccountActivity again = open();
        assertEquals("إدارة شاطئ " + beach, again.rolePillText.getText().toString());
        assertEquals(View.VISIBLE, again.beachManagerButton.getVisibility());
        assertEquals(View.GONE, again.superAdminButton.getVisibility());
        assertEquals(View.GONE, again.addPropertyButton.getVisibility());
        again.beachManagerButton.performClick();
        // The manager button opens the dashboard on its beaches tab.
        assertEquals(AdminDashboardActivity.class.getName() + "#beaches", nextStarted(again));
    }

    @Test
    public void roleButtonsShowForTheRoleAndOpenTheirScreens() {
        AccountActivity admin = open();
        login(admin, ADMIN_PHONE, ADMIN_PW);
        // buttons[i] must start screens[i]; the admin sees all four, and the manager button
        // carries the beaches tab.
        Button[] buttons = {admin.superAdminButton, admin.beachManagerButton, admin.addPropertyButton, admin.addBusinessButton};
        String[] screens = {AdminDashboardActivity.class.getName(), AdminDashboardActivity.class.getName() + "#beaches",
                AddPropertyActivity.class.getName(), AddBusinessActivity.class.getName()};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(View.VISIBLE, buttons[i].getVisibility());
            buttons[i].performClick();
            assertEquals(screens[i], nextStarted(admin));
        }
        // Logging out between accounts lets each registered helper start from the forms.
        admin.logoutButton.performClick();

        AccountActivity owner = registered(1, "مالك");
        assertEquals(View.GONE, owner.superAdminButton.getVisibility());
        assertEquals(View.GONE, owner.beachManagerButton.getVisibility());
        owner.addPropertyButton.performClick();
        assertEquals(AddPropertyActivity.class.getName(), nextStarted(owner));
        // For a chalet owner, the business button is relabelled and opens the owner's booking
        // requests instead of a business form.
        assertEquals("طلبات الحجز على شقي", owner.addBusinessButton.getText().toString());
        owner.addBusinessButton.performClick();
        assertEquals(OwnerBookingsActivity.class.getName(), nextStarted(owner));
        owner.logoutButton.performClick();

        AccountActivity shop = registered(2, "تاجر");
        assertEquals("صاحب متجر / مطعم", shop.rolePillText.getText().toString());
        assertEquals(View.GONE, shop.addPropertyButton.getVisibility());
        assertEquals("لوحة إدارة متجري وقائمة الأصناف", shop.addBusinessButton.getText().toString());
        shop.addBusinessButton.performClick();
        assertEquals(MerchantDashboardActivity.class.getName(), nextStarted(shop));
        shop.logoutButton.performClick();

        // Positions 3 and 0, delivery and guest, show no role button and no badge.
        for (int role : new int[]{3, 0}) {
            AccountActivity plain = registered(role, "مستخدم");
            assertEquals(role == 3 ? "كابتن دليفري مطروح" : "حساب مصيّف", plain.rolePillText.getText().toString());
            for (Button b : new Button[]{plain.superAdminButton, plain.beachManagerButton, plain.addPropertyButton, plain.addBusinessButton}) {
                assertEquals(View.GONE, b.getVisibility());
            }
            assertEquals(View.GONE, plain.badgeImage.getVisibility());
            plain.logoutButton.performClick();
        }
    }

    @Test
    public void logoutClearsTheSessionAndShowsTheForms() {
        AccountActivity a = registered(0, "زائر");
        a.logoutButton.performClick();
        assertEquals("تم تسجيل الخروج بنجاح", ShadowToast.getTextOfLatestToast());
        assertFalse(AuthHelper.isLoggedIn(a));
        // Logout empties the whole auth preferences file, not only the profile entry.
        assertTrue(a.getSharedPreferences("quavabex_auth_prefs", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(View.GONE, a.loggedInContainer.getVisibility());
        assertEquals(View.VISIBLE, a.authFormsContainer.getVisibility());
        assertEquals(View.VISIBLE, a.loginContainer.getVisibility());
    }

    @Test
    public void avatarFromTheGalleryIsShownKeptAndUploaded() throws Exception {
        AccountActivity a = registered(0, "صاحب صورة");
        a.editAvatarButton.performClick();
        // The avatar button starts the gallery picker straight away, with request code 101 and no
        // camera choice.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // receiveResult hands the picked uri to the activity's onActivityResult; the screen then
        // shows the image and keeps a local bitmap.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked(Uri.parse("content://media/external/images/media/7")));
        assertEquals("تم تحديث صورة البروفايل بنجاح!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.avatarImage.getDrawable() instanceof BitmapDrawable);
        assertNotNull(AuthHelper.getAvatarBitmap(a));
        // The upload goes on after the toast, so the server URL is read only once the work has
        // settled.
        AppRun.settle(15000);
        String url = AuthHelper.getProfile(a).avatarUrl;
        assertTrue(url, url.contains("/media/"));
        JSONObject me = new JSONObject(NetworkUtils.getRequest(API + "auth/me", AuthHelper.getProfile(a).authToken));
        // The server names the field avatar_url, the snake_case key that UserProfile.fromJson also
        // accepts.
        assertEquals(url, me.getJSONObject("user").getString("avatar_url"));

        // On a new session (no local copy) the profile shows the avatar the server keeps.
        String phone = a.phoneText.getText().toString();
        a.logoutButton.performClick();
        login(a, phone, "Passw0rd!");
        // After a fresh login there is no local bitmap, so the picture has to come from the stored
        // URL.
        assertNull(AuthHelper.getAvatarBitmap(a));
        // Polls up to 50 times, settling 300 each time, until the downloaded image is shown.
        for (int i = 0; i < 50 && !(a.avatarImage.getDrawable() instanceof BitmapDrawable); i++) AppRun.settle(300);
        assertTrue(a.avatarImage.getDrawable() instanceof BitmapDrawable);
    }

    /** Opens the verification dialog, then the photo choice of one box, and picks its item. */
    private static ShadowActivity.IntentForResult choose(AccountActivity a, int box, int item) {
        a.dialog.findViewById(box).performClick();
        // Item 0 is the camera and item 1 the gallery, as PhotoChoiceListener handles them; the
        // returned intent carries the slot's request code.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    @Test
    public void nationalIdDocumentsFromCameraOrGalleryAreUploadedAndConfirmed() throws Exception {
        AccountActivity a = registered(1, "طالب توثيق");
        a.verifyNationalIdButton.performClick();
        assertTrue(a.dialog.isShowing());
        // The front comes from the gallery with code 201, and the back and the selfie come from
        // the camera with codes 204 and 206.
        ShadowActivity.IntentForResult front = choose(a, R.id.box_id_front, 1);
        assertEquals(201, front.requestCode);
        shadowOf(a).receiveResult(front.intent, Activity.RESULT_OK, picked(Uri.parse("content://media/external/images/media/21")));
        assertEquals("تم تجهيز وجه البطاقة بنجاح", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult back = choose(a, R.id.box_id_back, 0);
        assertEquals(204, back.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, back.intent.getAction());
        // A camera result is modelled as a 300x200 bitmap in the data extra, the form
        // ACTION_IMAGE_CAPTURE returns when no output uri is given.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(back.intent, Activity.RESULT_OK, photo);
        // The back confirms on the dialog's status line rather than with a toast.
        assertEquals("تم التقاط ظهر البطاقة بنجاح ✓", ((TextView) a.dialog.findViewById(R.id.tv_status_id_back)).getText().toString());
        ShadowActivity.IntentForResult selfie = choose(a, R.id.box_selfie, 0);
        assertEquals(206, selfie.requestCode);
        shadowOf(a).receiveResult(selfie.intent, Activity.RESULT_OK, photo);
        assertEquals("تم تجهيز صورة السيلفي بنجاح", ShadowToast.getTextOfLatestToast());

        a.dialog.findViewById(R.id.btn_submit_verification).performClick();
        AppRun.settle(15000);
        // On success the form dialog closes and a separate dialog confirms receipt; the server
        // then holds identity_status pending.
        assertFalse(a.dialog.isShowing());
        assertEquals("تم استلام مستندات التوثيق بنجاح", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        JSONObject me = new JSONObject(NetworkUtils.getRequest(API + "auth/me", AuthHelper.getProfile(a).authToken));
        assertEquals("pending", me.getJSONObject("user").getString("identity_status"));
    }

    @Test
    public void nationalIdReportsTheFirstMissingDocumentAndAFailedUpload() {
        AccountActivity a = registered(0, "ناقص مستندات");
        a.verifyNationalIdButton.performClick();
        Button submit = a.dialog.findViewById(R.id.btn_submit_verification);
        // Each submit names only the first missing picture, in the order front, back, selfie.
        submit.performClick();
        assertEquals("يرجى تصوير أو إرفاق وجه بطاقة الرقم القومي", ShadowToast.getTextOfLatestToast());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(choose(a, R.id.box_id_front, 0).intent, Activity.RESULT_OK, photo);
        submit.performClick();
        assertEquals("يرجى تصوير أو إرفاق ظهر بطاقة الرقم القومي", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(choose(a, R.id.box_id_back, 0).intent, Activity.RESULT_OK, photo);
        submit.performClick();
        assertEquals("يرجى التقاط صورة سيلفي لتأكيد المصداقية والمطابقة", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(choose(a, R.id.box_selfie, 0).intent, Activity.RESULT_OK, photo);

        // A session the backend no longer knows: the upload is refused and the button comes back.
        AuthHelper.getPrefs(a).edit().putString("user_profile",
                AuthHelper.getPrefs(a).getString("user_profile", "").replace(AuthHelper.getProfile(a).authToken, "expired")).apply();
        // The token was swapped inside the stored JSON text just above, so this submit carries a
        // token the server rejects.
        submit.performClick();
        // The button is disabled while the upload runs and enabled again after the refusal, with
        // the dialog left open for another try.
        assertFalse(submit.isEnabled());
        AppRun.settle(15000);
        assertEquals("فشل الإرسال: انتهت الجلسة، سجّل الدخول من جديد", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isEnabled());
        assertTrue(a.dialog.isShowing());
    }

    @Test
    public void favouritesListTheSavedChaletsEachOpeningItsDetail() throws Exception {
        AccountActivity a = registered(0, "محب الشاليهات");
        Button favourites = a.findViewById(R.id.btn_my_favorites);
        favourites.performClick();
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("شاليهاتي المفضلة", shadowOf(hint).getTitle().toString());
        // With nothing saved, the button shows a hint dialog instead of a list.
        assertTrue(shadowOf(hint).getMessage().toString().startsWith("لم تقم بحفظ أي شاليهات"));

        // A minimal chalet with an id, an Arabic title, an area slug and a nightly price. The card
        // later shows a beach label derived from the slug, and the price formatted as the number
        // plus a suffix.
        Property chalet = Property.fromJson(new JSONObject().put("id", "fav-1").put("title_ar", "شاليه الفيروز")
                .put("area_slug", "al-fayrouz").put("price_per_night", 900));
        // toggle adds the chalet, since it is not yet a favourite of this fresh account.
        new FavoriteManager(a).toggle(chalet);
        favourites.performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("شاليهاتي المفضلة (1)", shadowOf(list).getTitle().toString());
        // Climbing the parents from the title reaches the nearest ancestor with a click listener,
        // which is the whole card.
        View card = list.findViewById(R.id.tv_title);
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        assertTrue(AppRun.texts(card).containsAll(List.of("شاليه الفيروز", "شاطئ الفيروز", "900 ج.م / ليلة")));
        card.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(PropertyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("fav-1", ((Property) detail.getSerializableExtra("property")).id);
        // Exactly one screen was started by the tap.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
