/*
 * Runs a merchant's store dashboard: it fills the header from a Business, shows the cover image or
 * a tinted placeholder, and fetches the store's products in the background. onCreate needs a
 * signed-in user and gives each button a MerchantClickListener with its own integer code. It then
 * either takes the Business from the intent extra "business" or, when there is none, starts a
 * lookup keyed by the user's normalized phone. onActivityResult handles two picker results: a
 * cover pick is uploaded at once, while a product pick only records its path in imagePath and
 * previews it. bindBusiness, loadCoverImage and loadProducts return early while business is null.
 */
package com.quavabex.matrouh;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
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

import app.ui.ActionBarBase;
import app.ui.ApprovalsCallback;
import app.ui.AuthHelper;
import app.ui.FetchTask;
import app.ui.MerchantCallback;
import app.ui.MerchantClickListener;
import app.ui.NetworkUtils;
import app.ui.ResultHandler2;
import app.ui.UploadTask;

public class MerchantDashboardActivity extends QuavabexActivity {
    public static final int MERCHANT_DEFAULT = 0;
    private static final int MERCHANT_COVER_REQ = 202;
    private static final int MERCHANT_PRODUCT_IMAGE_REQ = 201;
    public Business business;
    public TextView storeName;
    public TextView storeCategory;
    public TextView emptyView;
    public TextView productsHeader;
    public Button viewPublicButton;
    public Button addProductButton;
    public Button changeCoverButton;
    public ImageView coverImage;
    public LinearLayout productsContainer;
    public ProgressBar productsProgress;
    public ResultHandler2 imageLoader;
    public LayoutInflater inflater;
    public ImageView productImage;

    /**
     * Resolved file path of the last picked product image; stays empty until a product pick
     * resolves, and a failed pick leaves the previous value.
     */
    public String imagePath = "";

    /**
     * Writes the store name and a category line that also shows delivery or pickup.
     * isRestaurantCategory then chooses menu wording or generic wording for the add button,
     * products header and empty message. It ends by refreshing the cover, so calling it again
     * after business changes updates the whole header.
     */
    public final void bindBusiness() {
        if (business == null) return;
        storeName.setText(business.nameAr);
        storeCategory.setText("القسم: " + business.getCategoryLabel() + " • " + (business.deliveryAvailable ? "متاح توصيل" : "استلام بالفرع"));
        
        addProductButton.setText(business.isRestaurantCategory() ? "إضافة وجبة أو صنف جديد بالصورة والسعر" : "إضافة صنف جديد بالصورة والسعر");
        // productsHeader may be absent from the layout, unlike the other views used here.
        if (productsHeader != null) {
            productsHeader.setText(business.isRestaurantCategory() ? "الأصناف المسجلة في المنيو حالياً" : "الأصناف المسجلة حالياً");
        }
        emptyView.setText(business.isRestaurantCategory()
                ? "لم تقم بإضافة أي أصناف بعد. اضغط على الزر الأخضر بالأعلى لبدء إضافة المنيو"
                : "لم تقم بإضافة أي أصناف بعد. اضغط على الزر الأخضر بالأعلى لبدء إضافة المنتجات");
        loadCoverImage();
    }

    public final void loadCoverImage() {
        if (coverImage == null || business == null) return;
        // An image URL counts as usable only if it is non-null, non-empty and not the text "null"
        // in any letter case.
        if (business.imageUrl != null && !business.imageUrl.isEmpty() && !"null".equalsIgnoreCase(business.imageUrl)) {
            // Undo the placeholder's scale type, tint and padding, since the same view may have
            // shown the placeholder before.
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            coverImage.setColorFilter(null);
            coverImage.setPadding(0, 0, 0, 0);
            imageLoader.loadImage(business.imageUrl, coverImage, 0);
        } else {
            // Padding of 36dp converted to pixels and truncated; at density 2.0 that is 72 px on
            // each side.
            int pad = (int) (36 * getResources().getDisplayMetrics().density);
            coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            coverImage.setPadding(pad, pad, pad, pad);
            coverImage.setImageResource(R.drawable.ic_market);
            coverImage.setColorFilter(resolveColor(R.color.primary), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Shows the spinner, removes earlier product rows and hides the empty message before the fetch
     * for business.id runs on NetworkUtils.EXECUTOR, so a reload always starts from an empty list.
     */
    public final void loadProducts() {
        if (business == null) return;
        productsProgress.setVisibility(View.VISIBLE);
        productsContainer.removeAllViews();
        emptyView.setVisibility(View.GONE);
        // Fetch the store's products in the background
        NetworkUtils.EXECUTOR.execute(new FetchTask(business.id, new MerchantCallback(this, 1), 0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored for both request codes.
        if (resultCode != RESULT_OK) return;

        // Handle cover image selection
        if (requestCode == MERCHANT_COVER_REQ && data != null && data.getData() != null) {
            try {
                String path = ActionBarBase.resolveFilePath(this, data.getData());
                // The profile supplies the auth token for the upload; any exception from path
                // resolution or profile lookup lands in the catch below.
                final AuthManager.UserProfile profile = AuthHelper.getProfile(this);
                // Without a loaded business the picked cover is dropped without a message.
                if (business != null) {
                    Toast.makeText(this, "جاري رفع صورة المحل…", Toast.LENGTH_SHORT).show();
                    NetworkUtils.EXECUTOR.execute(new UploadTask(path, business.id, profile.authToken, new MerchantCallback(this, 0), 0));
                }
            } catch (Exception e) {
                Toast.makeText(this, "فشل قراءة الصورة", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Handle product image selection
        if (requestCode == MERCHANT_PRODUCT_IMAGE_REQ && data != null && data.getData() != null) {
            Uri selected = data.getData();
            try {
                imagePath = ActionBarBase.resolveFilePath(this, selected);
                // Decodes a downsampled preview bounded by 200 by 200; imagePath is already stored
                // even if this returns null.
                Bitmap preview = ActionBarBase.decodeSampledBitmap(this, selected, 200, 200);
                if (productImage != null && preview != null) {
                    productImage.setImageBitmap(preview);
                    productImage.setVisibility(View.VISIBLE);
                }
                // Shown whenever no exception occurs, even if no preview could be displayed.
                Toast.makeText(this, "تم اختيار وضغط صورة الصنف بنجاح", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, "فشل قراءة الصورة", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_dashboard);
        // Checked before any view wiring; finish plus return keeps the rest of setup from running
        // for a signed-out user.
        if (!AuthHelper.isLoggedIn(this)) {
            Toast.makeText(this, "سجل الدخول أولاً للوصول للوحة إدارة المتجر", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        imageLoader = ResultHandler2.getInstance(this);
        inflater = LayoutInflater.from(this);
        findViewById(R.id.btn_merchant_back).setOnClickListener(new MerchantClickListener(this, MERCHANT_DEFAULT));
        storeName = findViewById(R.id.tv_merchant_store_name);
        storeCategory = findViewById(R.id.tv_merchant_store_cat);
        emptyView = findViewById(R.id.tv_merchant_empty);
        productsHeader = findViewById(R.id.tv_merchant_products_header);
        viewPublicButton = findViewById(R.id.btn_merchant_view_public);
        addProductButton = findViewById(R.id.btn_merchant_add_product_main);
        changeCoverButton = findViewById(R.id.btn_merchant_change_cover);
        coverImage = findViewById(R.id.img_merchant_cover);
        productsContainer = findViewById(R.id.container_merchant_products);
        productsProgress = findViewById(R.id.progress_merchant_products);
        viewPublicButton.setOnClickListener(new MerchantClickListener(this, 1));
        addProductButton.setOnClickListener(new MerchantClickListener(this, 2));
        // The cover button is optional in the layout, so it is wired only when present.
        if (changeCoverButton != null) {
            changeCoverButton.setOnClickListener(new MerchantClickListener(this, 3));
        }
        // The extra must hold a serializable Business; when it does, the screen binds and loads
        // products immediately.
        business = (Business) getIntent().getSerializableExtra("business");
        if (business != null) {
            bindBusiness();
            loadProducts();
            return;
        }
        // No store passed in: load the one belonging to the signed-in user
        productsProgress.setVisibility(View.VISIBLE);
        String phone = AuthHelper.normalizePhone(AuthHelper.getProfile(this).phone);
        NetworkUtils.EXECUTOR.execute(new FetchTask(null, new ApprovalsCallback(this, phone, 24), 2));
    }
}
