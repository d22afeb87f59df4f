package app.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavabex.matrouh.AccountActivity;
import com.quavabex.matrouh.AddBusinessActivity;
import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.BusinessDetailActivity;
import com.quavabex.matrouh.MerchantDashboardActivity;
import com.quavabex.matrouh.OwnerBookingsActivity;
import com.quavabex.matrouh.QuavabexActivity;
import com.quavabex.matrouh.R;
import com.quavabex.matrouh.model.Business;
import com.quavabex.matrouh.util.AuthManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Result callback of several account and dashboard requests, picked by kind: 1 login, 2 avatar
 * upload, 4 beach added, 5 beach-manager requests list, 10 business loaded by id, 24 the merchant's
 * own store, 25 the owner's bookings. context is the screen (or listener) that made the request
 * and value the extra it passed. Kind 13 only holds an EditText for the emoji helper; the Object
 * fields below it are the library-side holder roles (card view, FAB, appcompat delegate).
 */
public final class ApprovalsCallback implements ResultCallback {
    public final int kind;
    public final Object context;
    public final Object value;

    public Object delegate;
    public Object button;
    public Object cardView;
    public Object drawable;
    /** Shadow insets of the card (card-view delegate role), set by setPadding. */
    public final Rect shadowPadding = new Rect();

    public ApprovalsCallback(Object context, Object value, int kind) {
        this.kind = kind;
        this.context = context;
        this.value = value;
    }

    public ApprovalsCallback(EditText editText, int kind) {
        this(editText, null, kind);
    }

    /** Records the card's shadow insets (card-view delegate role). */
    public void setPadding(int left, int top, int right, int bottom) {
        shadowPadding.set(left, top, right, bottom);
    }

    /** Receives a font request's reply (library role); the app requests no downloadable font, so nothing waits on it. */
    public void onResult(RequestResult result) {
    }

    /** Applies a successful reply of this kind's request to its screen. */
    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 1: {
                AccountActivity activity = (AccountActivity) this.context;
                JSONObject reply = (JSONObject) result;
                JSONObject user = reply.optJSONObject("user");
                String token = user == null ? "" : user.optString("auth_token", reply.optString("token", ""));
                // A session is only opened with a user and a token; otherwise the server's text is shown.
                if (user == null || token.trim().isEmpty()) {
                    Toast.makeText(activity, reply.optString("error", "رد الخادم ناقص، جرّب تسجيل الدخول مرة تانية"), Toast.LENGTH_LONG).show();
                    return;
                }
                AuthManager.UserProfile profile = new AuthManager.UserProfile();
                profile.name = user.optString("name", "");
                profile.phone = user.optString("phone", (String) this.value);
                profile.authToken = token;
                profile.role = user.optString("role", "guest");
                profile.status = user.optString("status", "approved");
                profile.managedBeachSlug = user.optString("managed_beach_slug", "");
                profile.managedBeachName = user.optString("managed_beach_name", "");
                profile.verified = user.optBoolean("is_verified", false);
                profile.badgeLabel = user.optString("badge_label", "");
                profile.avatarUrl = user.optString("avatar_url", "");
                SessionUtils.saveProfile(activity, profile);
                Toast.makeText(activity, "تم تسجيل الدخول بنجاح", Toast.LENGTH_SHORT).show();
                activity.refreshAccountState();
                return;
            }
            case 2: {
                // The new avatar is already on screen; the profile only keeps the URL the server stored it under.
                JSONObject reply = (JSONObject) result;
                JSONObject user = reply.optJSONObject("user");
                String url = reply.optString("avatar_url", user == null ? "" : user.optString("avatar_url", ""));
                if (!url.isEmpty()) {
                    AuthManager.UserProfile profile = (AuthManager.UserProfile) this.value;
                    profile.avatarUrl = url;
                    SessionUtils.saveProfile((AccountActivity) this.context, profile);
                }
                return;
            }
            case 4: {
                AdminDashboardActivity activity = ((AdminActionListener) this.context).activity;
                Toast.makeText(activity, "تمت إضافة شاطئ «" + this.value + "» للنظام ✓", Toast.LENGTH_SHORT).show();
                activity.showSection("beaches");
                return;
            }
            case 5: {
                JSONObject reply = (JSONObject) result;
                if (!reply.optBoolean("success", false)) {
                    onFailure(new Exception(reply.optString("error", "تعذر تحميل الطلبات")));
                    return;
                }
                showRequests(reply.optJSONArray("approvals") != null ? reply.optJSONArray("approvals") : reply.optJSONArray("requests"));
                return;
            }
            case 10: {
                BusinessDetailActivity activity = (BusinessDetailActivity) this.context;
                JSONObject business = ((JSONObject) result).optJSONObject("business");
                if (business == null) {
                    onFailure(new Exception(((JSONObject) result).optString("error", "تعذر تحميل بيانات المحل")));
                    return;
                }
                activity.business = Business.fromJson(business);
                activity.refresh();
                return;
            }
            case 24: {
                MerchantDashboardActivity activity = (MerchantDashboardActivity) this.context;
                String phone = (String) this.value;
                // The store is the first one whose owner phone (else its phone) is the user's phone.
                for (Object item : (List) result) {
                    Business business = (Business) item;
                    String owner = AuthHelper.normalizePhone(business.ownerPhone != null ? business.ownerPhone : business.phone);
                    if (!phone.isEmpty() && phone.equals(owner)) {
                        activity.business = business;
                        activity.bindBusiness();
                        activity.loadProducts();
                        return;
                    }
                }
                activity.productsProgress.setVisibility(View.GONE);
                Toast.makeText(activity, "لسه مفيش محل مسجل برقمك — أضف محلك الأول", Toast.LENGTH_LONG).show();
                activity.startActivity(new Intent(activity, AddBusinessActivity.class));
                activity.finish();
                return;
            }
            case 25:
                showBookings((JSONArray) result);
                return;
        }
    }

    /** Tells the user why this kind's request failed. */
    @Override
    public void onFailure(Exception e) {
        switch (this.kind) {
            case 1:
                Toast.makeText((AccountActivity) this.context, NetworkUtils.errorMessage(e), Toast.LENGTH_LONG).show();
                return;
            case 4:
                Toast.makeText(((AdminActionListener) this.context).activity, "فشل إضافة الشاطئ: " + NetworkUtils.errorMessage(e), Toast.LENGTH_LONG).show();
                return;
            case 5: {
                AdminDashboardActivity activity = (AdminDashboardActivity) this.context;
                activity.contentContainer.removeAllViews();
                addText(activity, activity.contentContainer, "تعذر تحميل طلبات إدارة الشواطئ: " + NetworkUtils.errorMessage(e), R.color.on_bad);
                return;
            }
            case 10: {
                BusinessDetailActivity activity = (BusinessDetailActivity) this.context;
                Toast.makeText(activity, "تعذر تحميل بيانات المحل", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            case 24: {
                MerchantDashboardActivity activity = (MerchantDashboardActivity) this.context;
                activity.productsProgress.setVisibility(View.GONE);
                Toast.makeText(activity, "تعذر تحميل بيانات متجرك: " + NetworkUtils.errorMessage(e), Toast.LENGTH_LONG).show();
                return;
            }
            case 25: {
                OwnerBookingsActivity activity = (OwnerBookingsActivity) this.context;
                activity.bookingsContainer.removeAllViews();
                addText(activity, activity.bookingsContainer, "تعذر تحميل طلبات الحجز: " + NetworkUtils.errorMessage(e), R.color.on_bad);
                return;
            }
        }
    }

    // Kind 5: one card per request; pending ones get approve and reject buttons.
    private void showRequests(JSONArray requests) {
        AdminDashboardActivity activity = (AdminDashboardActivity) this.context;
        LinearLayout container = activity.contentContainer;
        container.removeAllViews();
        if (requests == null || requests.length() == 0) {
            addText(activity, container, "لا توجد طلبات إدارة شواطئ أو توثيق حالياً.", R.color.text_secondary);
            return;
        }
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = requests.optJSONObject(i);
            if (request == null) continue;
            LinearLayout card = addCard(activity, container);
            addText(activity, card, request.optString("name", "") + " — " + request.optString("phone", ""), R.color.text_primary);
            String subject = "identity".equals(request.optString("type"))
                    ? "طلب توثيق الهوية الوطنية"
                    : "طلب إدارة شاطئ: " + request.optString("beach_name", request.optString("beach_slug", ""));
            addText(activity, card, subject + "\nالحالة: " + statusLabel(request.optString("status", "pending")), R.color.text_secondary);
            // Identity requests carry the three document photos the admin checks before deciding.
            LinearLayout photos = new LinearLayout(activity);
            photos.setOrientation(LinearLayout.HORIZONTAL);
            for (String key : new String[]{"id_front_url", "id_back_url", "selfie_url"}) {
                String url = request.optString(key, "");
                if (url.isEmpty() || "null".equals(url)) continue;
                ImageView photo = new ImageView(activity);
                photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 220, 1.0F);
                lp.setMargins(4, 8, 4, 8);
                photo.setLayoutParams(lp);
                ResultHandler2.getInstance(activity).loadImage(url, photo, 0);
                photos.addView(photo);
            }
            if (photos.getChildCount() > 0) card.addView(photos);
            if ("pending".equals(request.optString("status", "pending"))) {
                String id = request.optString("id");
                LinearLayout row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(0, 14, 0, 0);
                Button approve = AdminDashboardActivity.createSplitButton(activity, "اعتماد ✓", "#10B981");
                approve.setOnClickListener(new ApprovalRowBinder(this, id, 1));
                Button reject = AdminDashboardActivity.createSplitButton(activity, "رفض", "#EF4444");
                reject.setOnClickListener(new ApprovalRowBinder(this, id, 2));
                row.addView(approve);
                row.addView(reject);
                card.addView(row);
            }
        }
    }

    // Kind 25: one card per booking with confirm/reject while pending, and WhatsApp to the guest.
    private void showBookings(JSONArray bookings) {
        OwnerBookingsActivity activity = (OwnerBookingsActivity) this.context;
        LinearLayout container = activity.bookingsContainer;
        container.removeAllViews();
        if (bookings.length() == 0) {
            addText(activity, container, "لا توجد طلبات حجز على شاليهاتك حتى الآن.", R.color.text_secondary);
            return;
        }
        String token = (String) this.value;
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject booking = bookings.optJSONObject(i);
            if (booking == null) continue;
            String guestName = booking.optString("guest_name", "ضيف");
            String guestPhone = booking.optString("guest_phone", "");
            String title = booking.optString("property_title", "شاليه");
            String status = booking.optString("status", "pending");
            LinearLayout card = addCard(activity, container);
            addText(activity, card, title, R.color.text_primary);
            addText(activity, card, "الضيف: " + guestName + " — " + guestPhone
                    + "\nمن " + booking.optString("check_in", "") + " إلى " + booking.optString("check_out", "")
                    + " • " + booking.optLong("nights", 1) + " ليالي • " + booking.optLong("guests", 1) + " أفراد"
                    + "\nالإجمالي: " + booking.optLong("total_egp", 0) + " ج.م"
                    + "\nالحالة: " + statusLabel(status), R.color.text_secondary);
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, 14, 0, 0);
            if ("pending".equals(status)) {
                Button confirm = AdminDashboardActivity.createSplitButton(activity, "تأكيد الحجز", "#10B981");
                confirm.setOnClickListener(new ActionClickListener2(activity, token, booking, 5));
                Button reject = AdminDashboardActivity.createSplitButton(activity, "رفض", "#EF4444");
                reject.setOnClickListener(new ClickHandler(activity, guestName, title, booking.optString("id"), token, 1));
                row.addView(confirm);
                row.addView(reject);
            }
            Button whatsapp = AdminDashboardActivity.createSplitButton(activity, "واتساب الضيف", "#0284C7");
            whatsapp.setOnClickListener(new MultiClickListener(activity, guestPhone, guestName, title, 2));
            row.addView(whatsapp);
            card.addView(row);
        }
    }

    private static String statusLabel(String status) {
        switch (status) {
            case "pending": return "قيد المراجعة";
            case "approved": return "تم الاعتماد ✓";
            case "confirmed": return "مؤكد ✓";
            case "rejected": return "مرفوض";
            case "cancelled": return "ملغي";
            case "completed": return "مكتمل";
            default: return status;
        }
    }

    /** Appends an empty request card (hub card background) to the container and returns it. */
    static LinearLayout addCard(QuavabexActivity activity, LinearLayout container) {
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundResource(R.drawable.bg_hub_card);
        card.setPadding(28, 24, 28, 24);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 24);
        card.setLayoutParams(lp);
        container.addView(card);
        return card;
    }

    /** Appends a line of text in the given colour resource. */
    static void addText(QuavabexActivity activity, LinearLayout parent, String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(activity.resolveColor(color));
        view.setTextSize(14);
        view.setPadding(0, 6, 0, 6);
        parent.addView(view);
    }
}
