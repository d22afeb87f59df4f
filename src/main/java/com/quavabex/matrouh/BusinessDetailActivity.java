/*
 * Shows the detail screen for one business. onCreate wires the views and click handlers, then
 * either takes a serialized Business from the intent and calls refresh, or fetches it by its
 * business_id on the shared executor with an ApprovalsCallback. refresh binds the texts and cover
 * image, shows or hides owner-only buttons through isOwner, and then calls loadProducts, which
 * clears the product list and starts a background fetch that reports to a BusinessDetailCallback.
 * A picked image comes back through onActivityResult, which resolves a file path and passes it to
 * uploadCoverImage.
 */
package com.quavabex.matrouh;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavabex.matrouh.model.Business;
import com.quavabex.matrouh.util.AuthManager;

import app.ui.IntentUtils;
import app.ui.ActionBarBase;
import app.ui.ApprovalsCallback;
import app.ui.AuthHelper;
import app.ui.BusinessDetailCallback;
import app.ui.ButtonClickListener;
import app.ui.FetchTask;
import app.ui.InputHelper;
import app.ui.NetworkUtils;
import app.ui.ResultHandler2;
import app.ui.UploadTask;

public class BusinessDetailActivity extends QuavabexActivity {

    public static final int DEFAULT_CODE = 0;
    /**
     * Null when the intent carries no Business. isOwner and contactBusiness check for null, but
     * refresh, loadProducts and bindBusinessDetails dereference it directly, so they must only run
     * once it is set.
     */
    public Business business;
    public ImageView coverImage;
    public TextView nameView;
    public TextView categoryView;
    public TextView addressView;
    public TextView descView;
    public TextView deliveryTextView;
    public TextView productsHeaderView;
    public LinearLayout deliveryBanner;
    public LinearLayout productsContainer;
    public ProgressBar productsProgress;
    public TextView emptyProductsView;
    public Button addProductButton;
    public Button manageDashboardButton;
    public Button orderWhatsappButton;
    public ImageView callButton;
    public Button mapButton;
    public Button changeCoverButton;
    public ResultHandler2 imageLoader;
    public LayoutInflater inflater;

    /**
     * Static, so the activity is passed in explicitly. A non-empty WhatsApp number wins over the
     * phone. For example, if whatsapp is "" and phone is set, the phone is used. If both are null
     * or empty, only a toast is shown.
     */
    public static void contactBusiness(BusinessDetailActivity activity, String message) {
        if (activity.business == null) return;
        String contactNumber = (activity.business.whatsapp != null && !activity.business.whatsapp.isEmpty())
                ? activity.business.whatsapp
                : activity.business.phone;

        if (contactNumber != null && !contactNumber.isEmpty()) {
            // A null or empty message is replaced by a default greeting, worded differently for
            // restaurant categories.
            if (message == null || message.isEmpty()) {
                // Only a null nameAr falls back to the generic label; an empty nameAr is used as
                // it is.
                String bName = activity.business.nameAr != null ? activity.business.nameAr : "المحل";
                if (activity.business.isRestaurantCategory()) {
                    message = InputHelper.buildMessage("مرحباً ", bName, "، أستفسر عن المنيو وخدمة التوصيل من خلال تطبيق مرسى مطروح");
                } else {
                    message = InputHelper.buildMessage("مرحباً ", bName, "، أستفسر عن الأصناف والتوصيل من خلال تطبيق مرسى مطروح");
                }
            }
            IntentUtils.openWhatsApp(activity, contactNumber, message);
        } else {
            Toast.makeText(activity, "رقم التواصل الخاص بالمحل غير متاح حالياً", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Binding runs first, then owner visibility, then the product fetch. changeCoverButton is
     * null-checked because its findViewById lookup in onCreate is treated as possibly missing.
     */
    public final void refresh() {
        bindBusinessDetails();
        boolean isOwner = isOwner();
        addProductButton.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        manageDashboardButton.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        if (changeCoverButton != null) {
            changeCoverButton.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        }
        loadProducts();
    }

    public final boolean isOwner() {
        if (business == null) return false;
        if (!AuthHelper.isLoggedIn(this)) return false;
        // Admins short-circuit before any phone comparison.
        if (AuthHelper.isAdmin(this)) return true; // Admin has full access
        String currentPhone = AuthHelper.normalizePhone(AuthHelper.getUserProfile(this).phone);
        // Uses ownerPhone when present, otherwise the business's public phone. Both sides are
        // normalized before comparing.
        String ownerPhone = AuthHelper.normalizePhone(business.ownerPhone != null ? business.ownerPhone : business.phone);
        // An empty current phone never matches, so a profile with no phone cannot claim a business
        // whose phone also normalizes to empty.
        return !currentPhone.isEmpty() && currentPhone.equals(ownerPhone);
    }

    public final void loadProducts() {
        productsProgress.setVisibility(View.VISIBLE);
        // Clears earlier rows before fetching so that calling refresh again does not duplicate
        // products; the progress bar stays visible until the callback handles the result.
        productsContainer.removeAllViews();
        emptyProductsView.setVisibility(View.GONE);
        String businessId = business.id;
        // Code 0 on this callback separates the product fetch from the cover upload, which uses
        // code 1.
        BusinessDetailCallback productsCallback = new BusinessDetailCallback(this, DEFAULT_CODE);
        NetworkUtils.EXECUTOR.execute(new FetchTask(businessId, productsCallback, DEFAULT_CODE));
    }

    public final void bindBusinessDetails() {
        nameView.setText(business.nameAr);
        categoryView.setText(business.getCategoryLabel());
        String address = business.addressAr;
        // Null or empty address and description fall back to fixed default texts.
        addressView.setText((address != null && !address.isEmpty()) ? business.addressAr : "مرسى مطروح");
        String description = business.descriptionAr;
        descView.setText((description != null && !description.isEmpty()) ? business.descriptionAr : "أفضل الخدمات والمنتجات والعروض في مرسى مطروح.");
        productsHeaderView.setText(business.isRestaurantCategory() ? "قائمة الأصناف والمنيو" : "قائمة الأصناف والمنتجات");
        emptyProductsView.setText(business.isRestaurantCategory() ? "جاري تجهيز منيو وقائمة أصناف هذا المكان" : "جاري تجهيز قائمة أصناف هذا المحل");
        addProductButton.setText(business.isRestaurantCategory() ? "أضف وجبة" : "أضف صنف");
        orderWhatsappButton.setText(business.deliveryAvailable ? "اطلب دليفري عبر واتساب" : "تواصل عبر واتساب");
        // Both branches make the banner visible; only its text depends on deliveryAvailable.
        if (business.deliveryAvailable) {
            deliveryBanner.setVisibility(View.VISIBLE);
            deliveryTextView.setText("متاح خدمة توصيل ودليفري سريع لجميع شواطئ وشاليهات مطروح");
        } else {
            deliveryBanner.setVisibility(View.VISIBLE);
            deliveryTextView.setText("استلام مباشر من مقر المحل — تفضل بزيارتنا");
        }
        final String imgUrl = business.imageUrl;
        // The literal string "null", in any letter case, is treated as no image as well.
        if (imgUrl != null && !imgUrl.isEmpty() && !"null".equalsIgnoreCase(business.imageUrl)) {
            // Undoes the placeholder's scale type, tint and padding, because both branches style
            // the same view; otherwise a reloaded photo would stay tinted and inset.
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            coverImage.setColorFilter(null);
            coverImage.setPadding(0, 0, 0, 0);
            imageLoader.loadImage(business.imageUrl, coverImage, DEFAULT_CODE);
        } else {
            // Converts 72 dp to pixels. For example, at density 2.0 the padding is 144 px on each
            // side.
            int dpVal = (int) (72 * getResources().getDisplayMetrics().density);
            coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            coverImage.setPadding(dpVal, dpVal, dpVal, dpVal);
            coverImage.setImageResource(R.drawable.ic_market);
            coverImage.setColorFilter(resolveColor(R.color.primary), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Returns silently when the business or path is missing. A missing or empty auth token only
     * shows a login toast, and no upload starts.
     */
    public final void uploadCoverImage(String filePath) {
        if (business == null || filePath == null || filePath.isEmpty()) return;
        AuthManager.UserProfile profile = AuthHelper.getUserProfile(this);
        String authToken = profile.authToken;
        if (authToken == null || authToken.isEmpty()) {
            Toast.makeText(this, "سجل الدخول أولاً لتغيير صورة المحل", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "جاري رفع صورة المحل…", Toast.LENGTH_SHORT).show();
        String businessIdStr = business.id;
        BusinessDetailCallback uploadCallback = new BusinessDetailCallback(this, 1);
        NetworkUtils.EXECUTOR.execute(new UploadTask(filePath, businessIdStr, authToken, uploadCallback, 0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry a Uri go on. Request code 310 is the only one handled
        // here.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            if (requestCode == 310) {
                // Failures while resolving the Uri to a path are caught and shown as a toast
                // instead of escaping the callback.
                try {
                    String realPath = ActionBarBase.resolveFilePath(this, data.getData());
                    uploadCoverImage(realPath);
                } catch (Exception e) {
                    Toast.makeText(this, "فشل قراءة الصورة", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail);
        // The image loader must exist before refresh runs, because bindBusinessDetails uses it for
        // the cover.
        this.imageLoader = ResultHandler2.getInstance(this);
        this.inflater = LayoutInflater.from(this);
        // Each view gets its own code from 0 to 7, so the same listener class can tell the clicks
        // apart.
        findViewById(R.id.store_btn_back).setOnClickListener(new ButtonClickListener(this, DEFAULT_CODE));
        findViewById(R.id.store_btn_share).setOnClickListener(new ButtonClickListener(this, 1));
        coverImage = findViewById(R.id.store_img_cover);
        nameView = findViewById(R.id.store_tv_name);
        categoryView = findViewById(R.id.store_tv_category);
        addressView = findViewById(R.id.store_tv_address);
        descView = findViewById(R.id.store_tv_desc);
        productsHeaderView = findViewById(R.id.store_tv_products_header);
        deliveryTextView = findViewById(R.id.store_tv_delivery_text);
        deliveryBanner = findViewById(R.id.store_banner_delivery);
        productsContainer = findViewById(R.id.store_container_products);
        productsProgress = findViewById(R.id.store_progress_products);
        emptyProductsView = findViewById(R.id.store_tv_empty_products);
        addProductButton = findViewById(R.id.store_btn_add_product);
        manageDashboardButton = findViewById(R.id.store_btn_manage_dashboard);
        orderWhatsappButton = findViewById(R.id.store_btn_order_wa);
        callButton = findViewById(R.id.store_btn_call);
        mapButton = findViewById(R.id.store_btn_map);
        changeCoverButton = findViewById(R.id.store_btn_change_cover);
        orderWhatsappButton.setOnClickListener(new ButtonClickListener(this, 2));
        callButton.setOnClickListener(new ButtonClickListener(this, 3));
        mapButton.setOnClickListener(new ButtonClickListener(this, 4));
        addProductButton.setOnClickListener(new ButtonClickListener(this, 5));
        manageDashboardButton.setOnClickListener(new ButtonClickListener(this, 6));
        if (changeCoverButton != null) {
            changeCoverButton.setOnClickListener(new ButtonClickListener(this, 7));
        }
        // A serialized Business in the intent takes priority over a business_id extra.
        business = (Business) getIntent().getSerializableExtra("business");
        if (business != null) {
            refresh();
        } else {
            String bId = getIntent().getStringExtra("business_id");
            // A missing or whitespace-only id ends the screen. The return stops the rest of
            // onCreate after finish.
            if (bId == null || bId.trim().isEmpty()) {
                Toast.makeText(this, "تعذر تحميل بيانات المحل", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Trims the id before it is used, so " 42 " is fetched as "42".
            bId = bId.trim();
            // The progress bar doubles as the loading indicator while the business itself is being
            // fetched.
            productsProgress.setVisibility(View.VISIBLE);
            ApprovalsCallback fetchBusinessCallback = new ApprovalsCallback(this, bId, 10);
            NetworkUtils.EXECUTOR.execute(new FetchTask(bId, fetchBusinessCallback, DEFAULT_CODE));
        }
    }
}
