/*
 * Exercises the shop features against the test backend. These are the market tab, the marketplace
 * sections, a shop's page, the add-business form and the merchant dashboard. Setup starts the
 * backend and builds a tag that is unique per test, and every shop name carries it so assertions
 * find this test's shop among any other data. Helpers create accounts through AccountActivity, and
 * shops and products through the backend API with the session token. The screens are then opened,
 * given time to load with AppRun.settle, and read through their views, toasts, started intents and
 * picker results. Whether owner buttons appear depends on which account is signed in when a screen
 * opens.
 */
package com.quavabex.matrouh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.AuthHelper;
import app.ui.NetworkUtils;
import app.ui.SessionUtils;

import com.quavabex.matrouh.model.Business;

import java.io.File;
import java.io.FileOutputStream;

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

/** The shop jobs: the market tab, the marketplace, a shop's page, adding a shop and the merchant dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    private static final String API = "https://app-server.example/api/businesses";
    private static final String PW = "Shop@2024pw";
    /**
     * Static so it keeps rising across tests in one run. It feeds the tag, the phone numbers, the
     * photo file names and the gone-shop ids.
     */
    private static int counter;
    private String tag;

    @Before
    public void start() {
        AppRun.backend();
        // A leading space, then base-36 of nanoTime modulo 10^9, then the counter. Appended to a
        // shop name, it reads as a separate word and changes from test to test.
        tag = " " + Long.toString(System.nanoTime() % 1_000_000_000L, 36) + (++counter);
    }

    // ---------------------------------------------------------------- helpers

    /** Registers a new account with the role at that spinner position through the account screen; returns its phone. */
    private String signUp(int rolePosition) {
        // Always eleven digits starting 0155. For example, a value of 1234567 gives 01551234567.
        // The counter is added so two sign-ups in the same microsecond still differ.
        String phone = String.format("0155%07d", (System.nanoTime() / 1000 + counter) % 10_000_000L);
        AccountActivity acc = Robolectric.buildActivity(AccountActivity.class).setup().get();
        acc.roleSpinner.setSelection(rolePosition);
        // Idles the main looper so the spinner's selection callback runs before the form is
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        acc.authNameInput.setText("تاجر" + tag);
        acc.authPhoneInput.setText(phone);
        acc.authPasswordInput.setText(PW);
        acc.submitAuthButton.performClick();
        AppRun.settle(10000);
        // Fails at once if registration did not leave the app logged in, so later steps do not run
        // as the wrong user.
        assertTrue(AuthHelper.isLoggedIn(acc));
        return phone;
    }

    /** Logs the super admin in through the account screen. */
    private void signInAdmin() {
        AccountActivity acc = Robolectric.buildActivity(AccountActivity.class).setup().get();
        acc.loginPhoneInput.setText("01000000000");
        acc.loginPasswordInput.setText("Admin@2024");
        acc.submitLoginButton.performClick();
        AppRun.settle(10000);
        assertTrue(AuthHelper.isAdmin(acc));
    }

    private static String token() {
        // Reads the token of whoever is signed in now. Shops and products are created as that
        // account, which decides who owns them.
        return AuthHelper.getSession(RuntimeEnvironment.getApplication()).token;
    }

    /** A shop sent to the backend with the session's token, as the add-business form sends it. */
    private static JSONObject shop(String name, String category, String phone, double lat, double lng) throws Exception {
        // Sends the phone as both phone and whatsapp, and a description made from the name, which
        // is what shopPageOpensFromAMarketCardOrAnId later reads back.
        JSONObject body = new JSONObject().put("name_ar", name).put("category", category).put("phone", phone)
                .put("whatsapp", phone).put("description_ar", "وصف " + name).put("lat", lat).put("lng", lng);
        // Returns the business object from the reply. It throws JSONException if the submit failed
        // and the reply has no business.
        return new JSONObject(NetworkUtils.postRequest(API + "/submit", body.toString(), token(), 15000)).getJSONObject("business");
    }

    private static void product(String shopId, String name, int price, boolean inStock) throws Exception {
        JSONObject body = new JSONObject().put("name_ar", name).put("price_egp", price).put("in_stock", inStock);
        NetworkUtils.postRequest(API + "/" + shopId + "/products", body.toString(), token(), 15000);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view under root whose text contains the given text. */
    private static View find(View root, String text) {
        // Depth-first search in child order. Buttons are TextViews too, so a button's label can be
        // the match.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hit = find(g.getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The card (a direct child of list) holding the text. */
    private static View card(ViewGroup list, String text) {
        // Returns the whole direct child of the list, not the inner view that matched, so the
        // card's own buttons can be looked up by id. It returns null when no card holds the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    private static String joined(View root) {
        return String.join("\n", AppRun.texts(root));
    }

    // ---------------------------------------------------------------- M4, K1-K4

    @Test
    public void marketTabListsShopsAndOpensAllSections() throws Exception {
        // The shop is created by the admin's account. A null coordinate of 0, 0 is enough for the
        // list.
        signInAdmin();
        shop("مطعم التاب" + tag, "fish", "01011112222", 0, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle(15000);
        main.findViewById(R.id.tab_market).performClick();
        AppRun.settle(15000);
        String shown = joined(main.contentContainer);
        assertTrue(shown, shown.contains("مطعم التاب" + tag));
        find(main.contentContainer, "كل أقسام السوق").performClick();
        // The button is found by its label, wherever it sits inside the tab's content.
        assertEquals(MarketplaceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void marketplaceShowsTheSectionOfTheIntentAndOfEachChip() throws Exception {
        signInAdmin();
        shop("صيدلية السوق" + tag, "pharmacy", "01011113333", 0, 0);
        shop("كشري السوق" + tag, "koshari", "01011114444", 0, 0);
        // The section extra picks the initial filter. A pharmacy shop appears under pharmacies,
        // and a koshari shop appears only once the restaurants chip is chosen.
        MarketplaceActivity market = Robolectric.buildActivity(MarketplaceActivity.class,
                new Intent().putExtra("section", "pharmacies")).setup().get();
        AppRun.settle(10000);
        String shown = joined(market.listContainer);
        assertTrue(shown, shown.contains("صيدلية السوق" + tag));
        assertFalse(shown, shown.contains("كشري السوق" + tag));
        find(market.chipContainer, "مطاعم").performClick();
        AppRun.settle(10000);
        shown = joined(market.listContainer);
        assertEquals("restaurants", market.selectedSection);
        assertTrue(shown, shown.contains("كشري السوق" + tag));
        assertFalse(shown, shown.contains("صيدلية السوق" + tag));
    }

    /** The market card of a new shop at that point. */
    private View marketCard(String name, String phone, double lat, double lng) throws Exception {
        // Signs the admin in again each time, since every test starts fresh. The card is null if
        // the new shop is not in the default list.
        signInAdmin();
        shop(name, "market", phone, lat, lng);
        MarketplaceActivity market = Robolectric.buildActivity(MarketplaceActivity.class).setup().get();
        AppRun.settle(10000);
        return card(market.listContainer, name);
    }

    @Test
    public void marketplaceCardCallsTheShop() throws Exception {
        marketCard("محل الاتصال" + tag, "01011115555", 0, 0).findViewById(R.id.btn_biz_call).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01011115555", dial.getDataString());
    }

    @Test
    public void marketplaceCardWhatsAppsTheShop() throws Exception {
        marketCard("محل الواتساب" + tag, "01011115566", 0, 0).findViewById(R.id.btn_biz_wa).performClick();
        String wa = Uri.decode(nextStarted().getDataString());
        // Decoded so the message can be compared as readable text. The shop's name is quoted in
        // the greeting.
        assertTrue(wa, wa.startsWith("https://wa.me/201011115566?text=مرحباً، أود الاستفسار من (محل الواتساب" + tag + ")"));
    }

    @Test
    public void marketplaceCardLongPressShowsTheShopOnTheMap() throws Exception {
        assertTrue(marketCard("محل الخريطة" + tag, "01011115577", 31.35, 27.23).performLongClick());
        String map = nextStarted().getDataString();
        assertTrue(map, map.contains("31.35") && map.contains("27.23"));
    }

    @Test
    public void marketplaceAddButtonRoleGateEmptySectionAndMissingNumber() throws Exception {
        signInAdmin();
        // The number "1234" is treated as missing. The call button is dimmed to alpha 0.45, shows
        // a toast and starts nothing. With 0, 0 coordinates the card has no long-press map, unlike
        // the located shop in addBusinessSubmitsTheShopToTheBackend.
        shop("تاكسي بلا رقم" + tag, "taxi", "1234", 0, 0);
        MarketplaceActivity asAdmin = Robolectric.buildActivity(MarketplaceActivity.class,
                new Intent().putExtra("section", "rides")).setup().get();
        AppRun.settle(10000);
        assertEquals(View.VISIBLE, asAdmin.findViewById(R.id.btn_market_add_biz).getVisibility());
        View card = card(asAdmin.listContainer, "تاكسي بلا رقم" + tag);
        View call = card.findViewById(R.id.btn_biz_call);
        assertEquals(0.45f, call.getAlpha(), 0.001f);
        call.performClick();
        assertEquals("صاحب المحل لم يضف رقم اتصال بعد. جرّب زر واتساب.", toast());
        assertFalse(card.isLongClickable());

        // A guest does not get the add button, and an unknown section falls back to the
        // empty-section text.
        signUp(0);
        MarketplaceActivity asGuest = Robolectric.buildActivity(MarketplaceActivity.class,
                new Intent().putExtra("section", "no-such-section")).setup().get();
        AppRun.settle(10000);
        assertEquals(View.GONE, asGuest.findViewById(R.id.btn_market_add_biz).getVisibility());
        assertTrue(joined(asGuest.listContainer).startsWith("مفيش محلات مضافة في القسم ده لحد الآن."));

        // Position 2, the role the add-business form accepts, sees the add button. Pressing it
        // opens AddBusinessActivity.
        signUp(2);
        MarketplaceActivity asOwner = Robolectric.buildActivity(MarketplaceActivity.class).setup().get();
        View add = asOwner.findViewById(R.id.btn_market_add_biz);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        assertEquals(AddBusinessActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- BD1-BD9

    /** A new shop by the signed-in account, its page opened from the business extra as the market cards open it. */
    private BusinessDetailActivity openShop(String name, String category, String phone) throws Exception {
        // Uses fixed coordinates so the map tests have something to check. The page gets both the
        // parcelled business and its id, as a market card sends them.
        Business b = Business.fromJson(shop(name, category, phone, 31.35, 27.23));
        BusinessDetailActivity page = Robolectric.buildActivity(BusinessDetailActivity.class,
                new Intent().putExtra("business", b).putExtra("business_id", b.id)).setup().get();
        AppRun.settle(10000);
        return page;
    }

    @Test
    public void shopPageOpensFromAMarketCardOrAnId() throws Exception {
        signInAdmin();
        String id = shop("مخبز الصفحة" + tag, "oriental", "01011116666", 0, 0).getString("id");
        MarketplaceActivity market = Robolectric.buildActivity(MarketplaceActivity.class).setup().get();
        AppRun.settle(10000);
        card(market.listContainer, "مخبز الصفحة" + tag).performClick();
        Intent open = nextStarted();
        assertEquals(id, open.getStringExtra("business_id"));
        // The page built from the card's intent shows the name without a settle, because the
        // business comes in the extras.
        BusinessDetailActivity page = Robolectric.buildActivity(BusinessDetailActivity.class, open).setup().get();
        assertEquals("مخبز الصفحة" + tag, page.nameView.getText().toString());
        BusinessDetailActivity byId = Robolectric.buildActivity(BusinessDetailActivity.class,
                new Intent().putExtra("business_id", " " + id + " ")).setup().get();
        AppRun.settle(10000);
        assertEquals("مخبز الصفحة" + tag, byId.nameView.getText().toString());
        assertEquals("شرقي وفطاير", byId.categoryView.getText().toString());
        assertEquals("وصف مخبز الصفحة" + tag, byId.descView.getText().toString());
    }

    @Test
    public void shopPageListsItsProductsWithTheirStock() throws Exception {
        signInAdmin();
        JSONObject s = shop("حلواني المخزون" + tag, "market", "01011117777", 0, 0);
        product(s.getString("id"), "كنافة", 120, true);
        // A price of 0 with no stock shows the made-to-order label in place of a price, plus the
        // unavailable line.
        product(s.getString("id"), "بسبوسة", 0, false);
        BusinessDetailActivity page = Robolectric.buildActivity(BusinessDetailActivity.class,
                new Intent().putExtra("business_id", s.getString("id"))).setup().get();
        AppRun.settle(10000);
        // One row per product, in the order they were added. With products present the empty view
        // is hidden.
        assertEquals(2, page.productsContainer.getChildCount());
        String rows = joined(page.productsContainer);
        assertTrue(rows, rows.contains("كنافة\n120 ج.م\nمتوفر الآن ✓"));
        assertTrue(rows, rows.contains("بسبوسة\nحسب الطلب\nغير متوفر حالياً ✕"));
        assertEquals(View.GONE, page.emptyProductsView.getVisibility());
    }

    @Test
    public void shopPageOrdersOnWhatsApp() throws Exception {
        signInAdmin();
        BusinessDetailActivity page = openShop("مطعم الطلب" + tag, "grills", "01011118888");
        page.orderWhatsappButton.performClick();
        String wa = nextStarted().getDataString();
        assertTrue(wa, wa.startsWith("https://wa.me/201011118888?text="));
        assertTrue(wa, Uri.decode(wa).contains("مطعم الطلب" + tag + "، أستفسر عن المنيو"));
    }

    @Test
    public void shopPageOrdersOneProduct() throws Exception {
        signInAdmin();
        JSONObject s = shop("مشويات الصنف" + tag, "grills", "01011119999", 0, 0);
        product(s.getString("id"), "نص فرخة", 150, true);
        BusinessDetailActivity page = Robolectric.buildActivity(BusinessDetailActivity.class,
                new Intent().putExtra("business_id", s.getString("id"))).setup().get();
        AppRun.settle(10000);
        // Each product row has its own order button, and its message names the product and its
        // price.
        page.productsContainer.getChildAt(0).findViewById(R.id.btn_order_product).performClick();
        String wa = Uri.decode(nextStarted().getDataString());
        assertTrue(wa, wa.startsWith("https://wa.me/201011119999?text=") && wa.contains("«نص فرخة» (150 ج.م)"));
    }

    @Test
    public void shopPageCallsTheShop() throws Exception {
        signInAdmin();
        openShop("صيدلية الاتصال" + tag, "pharmacy", "0465551234").callButton.performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0465551234", dial.getDataString());
    }

    @Test
    public void shopPageShowsTheShopOnTheMap() throws Exception {
        signInAdmin();
        openShop("سوبرماركت الخريطة" + tag, "market", "01022221111").mapButton.performClick();
        String map = nextStarted().getDataString();
        assertTrue(map, map.contains("31.35") && map.contains("27.23"));
    }

    @Test
    public void shopPageSharesTheShop() throws Exception {
        signInAdmin();
        BusinessDetailActivity page = openShop("كافيه المشاركة" + tag, "cafe", "01022223333");
        page.findViewById(R.id.store_btn_share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a chooser, and the text sits in the wrapped intent's EXTRA_TEXT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("كافيه المشاركة" + tag + " — كافيهات وعصائر في مرسى مطروح\nللتواصل: 01022223333\nالموقع: "));
    }

    /** A small photo in the app's cache, returned as a gallery pick returns it. */
    private static Intent pickedPhoto() throws Exception {
        // The file name uses the counter so photos from different tests do not overwrite each
        // other.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop_photo_" + counter + ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Answers the picker the activity started last with the photo; returns the picker's request code. */
    private static int answerPicker(Activity activity) throws Exception {
        // Takes the oldest pending start-for-result of that activity. The assertion fails if it
        // was not a pick.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Delivers RESULT_OK with the photo's file Uri, the same as a gallery answer. This drives
        // the activity's result handling synchronously.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, pickedPhoto());
        return pick.requestCode;
    }

    /** Fills the inputs of the latest dialog's form (in order) and presses its positive button. */
    private static void fillDialog(String... values) {
        // Only direct EditText children of the dialog's view are filled, in order. Fewer values
        // than inputs throws ArrayIndexOutOfBoundsException, and extra values are ignored.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
        int n = 0;
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof EditText) ((EditText) form.getChildAt(i)).setText(values[n++]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, so a local check's toast is already shown when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownerAddsAProductOnTheShopPage() throws Exception {
        // The owner creates the shop, so the page shows the add-product button to them.
        signUp(2);
        BusinessDetailActivity page = openShop("بقالة المالك" + tag, "market", "01022224444");
        assertEquals(View.VISIBLE, page.addProductButton.getVisibility());
        page.addProductButton.performClick();
        // Name, price and description. The new row shows them in that order, followed by the stock
        // line.
        fillDialog("عسل نحل", "85", "برطمان كيلو");
        AppRun.settle(10000);
        assertEquals("تمت إضافة الصنف بنجاح! ✓", toast());
        String rows = joined(page.productsContainer);
        assertTrue(rows, rows.contains("عسل نحل\n85 ج.م\nبرطمان كيلو\nمتوفر الآن ✓"));
    }

    @Test
    public void ownerChangesTheCoverOnTheShopPage() throws Exception {
        signUp(2);
        BusinessDetailActivity page = openShop("فطاطري الغلاف" + tag, "oriental", "01022225555");
        // The shop starts with an empty image URL. After the upload, the URL is a /media/ link and
        // is also the cover view's tag.
        assertEquals("", page.business.imageUrl);
        page.changeCoverButton.performClick();
        // The pick is started with the page's cover request code. The uploading toast shows before
        // any network reply.
        assertEquals(310, answerPicker(page));
        assertEquals("جاري رفع صورة المحل…", toast());
        AppRun.settle(10000);
        assertEquals("تم تحديث صورة المحل ✓", toast());
        assertTrue(page.business.imageUrl, page.business.imageUrl.startsWith("https://") && page.business.imageUrl.contains("/media/"));
        assertEquals(page.business.imageUrl, page.coverImage.getTag());
    }

    /** A shop page for a shop the backend does not have (deleted meanwhile), owned by that phone. */
    private static BusinessDetailActivity goneShop(String ownerPhone, String phone) {
        Business b = new Business();
        // The id is never sent to the backend, so every load or write for it fails. Only the
        // business extra is passed, with no business_id.
        b.id = "gone-shop-" + counter;
        b.nameAr = "محل اتقفل";
        b.category = "market";
        b.phone = phone;
        b.whatsapp = "";
        // Owner buttons appear when this matches the signed-in account's phone.
        b.ownerPhone = ownerPhone;
        BusinessDetailActivity page = Robolectric.buildActivity(BusinessDetailActivity.class,
                new Intent().putExtra("business", b)).setup().get();
        AppRun.settle(10000);
        return page;
    }

    @Test
    public void shopPageChecksAndErrors() throws Exception {
        // A blank id: its message, and the screen closes; an id the backend does not know: the same.
        BusinessDetailActivity blank = Robolectric.buildActivity(BusinessDetailActivity.class,
                new Intent().putExtra("business_id", "  ")).setup().get();
        // A blank id fails before any request: the toast shows and the screen finishes without a
        // settle.
        assertEquals("تعذر تحميل بيانات المحل", toast());
        assertTrue(blank.isFinishing());
        BusinessDetailActivity unknown = Robolectric.buildActivity(BusinessDetailActivity.class,
                new Intent().putExtra("business_id", "no-such-shop" + counter)).setup().get();
        AppRun.settle(10000);
        assertTrue(unknown.isFinishing());

        // The products fail to load; with no number, ordering and calling give their messages.
        BusinessDetailActivity gone = goneShop("", "");
        assertEquals(View.VISIBLE, gone.emptyProductsView.getVisibility());
        assertTrue(gone.emptyProductsView.getText().toString().startsWith("تعذر تحميل قائمة الأصناف حالياً"));
        gone.orderWhatsappButton.performClick();
        assertEquals("رقم التواصل الخاص بالمحل غير متاح حالياً", toast());
        gone.callButton.performClick();
        assertEquals("صاحب المحل لم يضف رقم اتصال بعد. جرّب زر واتساب.", toast());
        // Neither button started anything, because both only showed toasts.
        assertNull(nextStarted());

        // A shop without products shows the empty view; a visitor sees no owner buttons, an admin does.
        signInAdmin();
        String id = shop("محل فاضي" + tag, "services", "01022226666", 0, 0).getString("id");
        Intent byId = new Intent().putExtra("business_id", id);
        BusinessDetailActivity asAdmin = Robolectric.buildActivity(BusinessDetailActivity.class, byId).setup().get();
        AppRun.settle(10000);
        assertEquals(View.VISIBLE, asAdmin.addProductButton.getVisibility());
        // The same intent is opened as a guest. The product list is simply empty this time, not an
        // error, and all owner buttons are gone.
        signUp(0);
        BusinessDetailActivity visitor = Robolectric.buildActivity(BusinessDetailActivity.class, byId).setup().get();
        AppRun.settle(10000);
        assertEquals(View.VISIBLE, visitor.emptyProductsView.getVisibility());
        assertEquals("جاري تجهيز قائمة أصناف هذا المحل", visitor.emptyProductsView.getText().toString());
        assertEquals(View.GONE, visitor.addProductButton.getVisibility());
        assertEquals(View.GONE, visitor.manageDashboardButton.getVisibility());
        assertEquals(View.GONE, visitor.changeCoverButton.getVisibility());
    }

    @Test
    public void ownerProductAndCoverChecksAndRefusals() throws Exception {
        String mine = signUp(2);
        BusinessDetailActivity page = goneShop(mine, "01022227777");
        assertEquals(View.VISIBLE, page.addProductButton.getVisibility());
        page.addProductButton.performClick();
        // A blank name is rejected locally, with its toast and no settle.
        fillDialog(" ", "10", "");
        assertEquals("يرجى كتابة اسم الصنف", toast());
        page.addProductButton.performClick();
        // An empty price passes the local check and is sent. The backend's not-found message then
        // appears in the failure toast.
        fillDialog("شاي", "", "");
        AppRun.settle(10000);
        assertEquals("فشل إضافة الصنف: المحل غير موجود", toast());
        page.changeCoverButton.performClick();
        answerPicker(page);
        AppRun.settle(10000);
        assertEquals("فشل رفع صورة المحل: المحل غير موجود", toast());

        // Logged out while the picker is open: the upload is not sent.
        page.changeCoverButton.performClick();
        // Logging out on another screen while the picker is open. The result then yields the login
        // toast at once, and no upload is made.
        Robolectric.buildActivity(AccountActivity.class).setup().get().logoutButton.performClick();
        answerPicker(page);
        assertEquals("سجل الدخول أولاً لتغيير صورة المحل", toast());
    }

    // ---------------------------------------------------------------- B1-B4

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private static AddBusinessActivity form() {
        return Robolectric.buildActivity(AddBusinessActivity.class).setup().get();
    }

    @Test
    public void addBusinessTakesACoverPhoto() throws Exception {
        signUp(2);
        AddBusinessActivity form = form();
        form.findViewById(R.id.btn_add_biz_cover).performClick();
        // 401 is the form's cover-pick request code. The chosen photo is stored as a file path in
        // imagePath.
        assertEquals(401, answerPicker(form));
        assertEquals("تم اختيار صورة المحل", toast());
        assertTrue(form.imagePath, new File(form.imagePath).isFile());
    }

    @Test
    public void addBusinessLocatesTheShopByGps() throws Exception {
        signUp(2);
        AddBusinessActivity form = form();
        form.pickLocationButton.performClick();
        // Pressing the button asks for location permission with request code 2101.
        assertEquals(2101, shadowOf(form).getLastRequestedPermission().requestCode);
        // Robolectric does not deliver the permission result, so the test grants the permissions,
        // feeds a GPS fix, and calls onRequestPermissionsResult itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.3543);
        fix.setLongitude(27.2373);
        fix.setTime(System.currentTimeMillis());
        shadowOf(form.getSystemService(LocationManager.class)).simulateLocation(fix);
        form.onRequestPermissionsResult(2101, LOCATION, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(31.3543, form.latitude, 1e-9);
        assertEquals(27.2373, form.longitude, 1e-9);
        // The status shows five decimals. For example 31.3543 shows as 31.35430. The button is
        // enabled again afterwards.
        assertEquals("تم تحديد موقع المحل ✓ (31.35430, 27.23730)", form.locationStatusView.getText().toString());
        assertTrue(form.pickLocationButton.isEnabled());
    }

    @Test
    public void addBusinessReadsTheLocationFromAMapsLink() throws Exception {
        signUp(2);
        AddBusinessActivity form = form();
        // The latitude and longitude come from the "@lat,lng" part of the link.
        form.mapsUrlInput.setText("https://www.google.com/maps/place/Shop/@31.3521,27.2290,17z");
        form.parseMapsButton.performClick();
        assertEquals(31.3521, form.latitude, 1e-9);
        assertEquals(27.2290, form.longitude, 1e-9);
        assertTrue(form.locationStatusView.getText().toString().startsWith("تم تحديد الموقع من اللينك ✓"));
    }

    @Test
    public void addBusinessSubmitsTheShopToTheBackend() throws Exception {
        String mine = signUp(2);
        AddBusinessActivity form = form();
        // The phone field starts filled with the signed-in owner's number.
        assertEquals(mine, form.bizPhoneInput.getText().toString());
        form.bizNameInput.setText("رحلات اليخت" + tag);
        form.bizDescInput.setText("رحلات بحرية يومية");
        // Category position 12 and delivery position 1 put the shop in the marine section, with
        // the delivery label on its card.
        form.categorySpinner.setSelection(12);
        form.deliverySpinner.setSelection(1);
        form.customWaCheckBox.setChecked(true);
        assertEquals(View.VISIBLE, form.customWaContainer.getVisibility());
        form.bizWhatsappInput.setText("01099998888");
        // A bare "lat, lng" pair is accepted as well as a link.
        form.mapsUrlInput.setText("31.3521, 27.2290");
        form.parseMapsButton.performClick();
        form.submitButton.performClick();
        // Submit is disabled while the request is in flight. Success then shows a toast and closes
        // the form.
        assertFalse(form.submitButton.isEnabled());
        AppRun.settle(10000);
        assertEquals("تم إضافة المحل بنجاح ✓", toast());
        assertTrue(form.isFinishing());

        MarketplaceActivity market = Robolectric.buildActivity(MarketplaceActivity.class,
                new Intent().putExtra("section", "marine")).setup().get();
        AppRun.settle(10000);
        View card = card(market.listContainer, "رحلات اليخت" + tag);
        assertEquals("يخوت وأنشطة بحرية · توصيل", ((TextView) card.findViewById(R.id.tv_biz_category)).getText().toString());
        card.findViewById(R.id.btn_biz_wa).performClick();
        // With a custom WhatsApp number, the WhatsApp button uses it, while calling still uses the
        // shop phone. Having a location makes the card long-clickable.
        assertTrue(nextStarted().getDataString().startsWith("https://wa.me/201099998888?"));
        card.findViewById(R.id.btn_biz_call).performClick();
        assertEquals("tel:" + mine, nextStarted().getDataString());
        assertTrue(card.isLongClickable());
    }

    @Test
    public void addBusinessGatesChecksAndRefusals() throws Exception {
        // Logged out, or a role other than business owner: its message, the account screen, and the form closes.
        AddBusinessActivity out = form();
        // Opening the form logged out shows the toast, starts the account screen and finishes the
        // form.
        assertEquals("إضافة محل متاحة لصاحب النشاط بعد تسجيل الدخول", toast());
        assertEquals(AccountActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(out.isFinishing());
        // Position 1 is refused the same way.
        signUp(1);
        assertTrue(form().isFinishing());
        assertEquals(AccountActivity.class.getName(), nextStarted().getComponent().getClassName());

        signUp(2);
        AddBusinessActivity form = form();
        form.bizNameInput.setText("محل من غير موقع" + tag);
        form.bizPhoneInput.setText("01033334444");

        // A link without a position, and a refused location permission, say so.
        form.mapsUrlInput.setText("https://example.com/no-place");
        form.parseMapsButton.performClick();
        // A link without a position leaves the location unset and says so. A denied permission
        // does the same.
        assertTrue(form.locationStatusView.getText().toString().startsWith("مقدرناش نقرا الموقع من اللينك"));
        form.onRequestPermissionsResult(2101, LOCATION, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(form.locationStatusView.getText().toString().startsWith("إذن الموقع مترفض"));

        // Without a location the owner is asked first; an expired session is refused with the server's message.
        SessionUtils.saveUser(form, new JSONObject().put("auth_token", "expired-session"));
        form.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no location, submit first asks in a dialog. The positive button goes on and sends
        // anyway.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("موقع المحل مش متحدد", shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle(10000);
        assertEquals("فشل إضافة المحل: انتهت الجلسة، سجّل الدخول من جديد", toast());
        // On failure, submit is enabled again and the form stays open for another try.
        assertTrue(form.submitButton.isEnabled());
        assertFalse(form.isFinishing());
    }

    // ---------------------------------------------------------------- MD1-MD4

    /** A business owner with a new shop of that category; returns the shop's name. */
    private String ownerWithShop(String category) throws Exception {
        signUp(2);
        String name = "متجر اللوحة" + tag;
        // Every shop from this helper has the same phone. The dashboard finds it through the
        // owner's signed-in account.
        shop(name, category, "01044445555", 0, 0);
        return name;
    }

    private static MerchantDashboardActivity dashboard() {
        MerchantDashboardActivity board = Robolectric.buildActivity(MerchantDashboardActivity.class).setup().get();
        AppRun.settle(10000);
        return board;
    }

    @Test
    public void merchantDashboardFindsTheOwnersStore() throws Exception {
        String name = ownerWithShop("koshari");
        MerchantDashboardActivity board = dashboard();
        assertEquals(name, board.storeName.getText().toString());
        // The category line combines the category's label and the delivery mode.
        assertEquals("القسم: كشري وفول وطعمية • استلام بالفرع", board.storeCategory.getText().toString());
        board.viewPublicButton.performClick();
        BusinessDetailActivity page = Robolectric.buildActivity(BusinessDetailActivity.class, nextStarted()).setup().get();
        AppRun.settle(10000);

        // From the shop page the owner's manage button hands the store over without a lookup.
        page.manageDashboardButton.performClick();
        Intent manage = nextStarted();
        assertEquals(MerchantDashboardActivity.class.getName(), manage.getComponent().getClassName());
        MerchantDashboardActivity handed = Robolectric.buildActivity(MerchantDashboardActivity.class, manage).setup().get();
        assertEquals(name, handed.storeName.getText().toString());
    }

    @Test
    public void merchantDashboardListsTheStoreProducts() throws Exception {
        signUp(2);
        String id = shop("متجر الأصناف" + tag, "market", "01044446666", 0, 0).getString("id");
        product(id, "زيت", 60, true);
        product(id, "سكر", 30, false);
        MerchantDashboardActivity board = dashboard();
        assertEquals(2, board.productsContainer.getChildCount());
        String rows = joined(board.productsContainer);
        // Rows appear in the order the products were added, each with its price and stock line.
        assertEquals("زيت\n60 ج.م\nمتوفر الآن ✓\nسكر\n30 ج.م\nغير متوفر حالياً ✕", rows);
        assertEquals(View.GONE, board.emptyView.getVisibility());
    }

    @Test
    public void merchantDashboardAddsAProductWithAPhoto() throws Exception {
        ownerWithShop("grills");
        MerchantDashboardActivity board = dashboard();
        board.addProductButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The photo button sits inside the add-product dialog. Its pick uses request code 201, and
        // the preview becomes visible once a photo is chosen.
        find(shadowOf(dialog).getView(), "اختار صورة الصنف").performClick();
        assertEquals(201, answerPicker(board));
        assertEquals("تم اختيار وضغط صورة الصنف بنجاح", toast());
        assertEquals(View.VISIBLE, board.productImage.getVisibility());
        // The dialog is still the latest one after the pick, so the same form is filled here.
        fillDialog("كفتة", "90", "");
        AppRun.settle(10000);
        assertEquals("تم إضافة الصنف إلى متجرك بنجاح! ✓", toast());
        assertEquals("كفتة\n90 ج.م\nمتوفر الآن ✓", joined(board.productsContainer));
        // Reads the store back from the API to prove the product was saved with an uploaded image
        // URL.
        JSONObject reply = new JSONObject(NetworkUtils.getRequest(API + "/" + board.business.id, null));
        String image = reply.getJSONArray("products").getJSONObject(0).getString("image_url");
        assertTrue(image, image.contains("/media/"));
    }

    @Test
    public void merchantDashboardChangesTheStoreCover() throws Exception {
        ownerWithShop("cafe");
        MerchantDashboardActivity board = dashboard();
        board.changeCoverButton.performClick();
        // The dashboard's cover pick uses request code 202, and it then goes through the same
        // upload toasts as the shop page.
        assertEquals(202, answerPicker(board));
        assertEquals("جاري رفع صورة المحل…", toast());
        AppRun.settle(10000);
        assertEquals("تم تحديث صورة المحل ✓", toast());
        assertTrue(board.business.imageUrl, board.business.imageUrl.contains("/media/"));
        assertEquals(board.business.imageUrl, board.coverImage.getTag());
    }

    @Test
    public void merchantDashboardGatesAndChecks() throws Exception {
        MerchantDashboardActivity out = Robolectric.buildActivity(MerchantDashboardActivity.class).setup().get();
        // Logged out: the toast shows and the dashboard finishes at once.
        assertEquals("سجل الدخول أولاً للوصول للوحة إدارة المتجر", toast());
        assertTrue(out.isFinishing());

        // An owner without a store is sent to add one.
        signUp(2);
        MerchantDashboardActivity none = dashboard();
        // An owner with no store gets a toast and is sent to AddBusinessActivity, and the
        // dashboard closes.
        assertEquals("لسه مفيش محل مسجل برقمك — أضف محلك الأول", toast());
        assertEquals(AddBusinessActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(none.isFinishing());

        // A store without products shows the empty text; a product without a name is not sent.
        shop("متجر فاضي" + tag, "market", "01044447777", 0, 0);
        MerchantDashboardActivity board = dashboard();
        assertEquals(View.VISIBLE, board.emptyView.getVisibility());
        assertEquals(0, board.productsContainer.getChildCount());
        board.addProductButton.performClick();
        // An empty name is rejected with the same toast as on the shop page, and nothing is sent.
        fillDialog("", "5", "");
        assertEquals("يرجى كتابة اسم الصنف", toast());
    }
}
