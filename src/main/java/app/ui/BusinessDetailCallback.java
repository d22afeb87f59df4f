/*
 * Handles the outcome of two network requests made from the business detail screen, with mode
 * choosing which one: mode 0 is the product list load and any other mode is the shop image upload.
 * On a product reply it parses the products array into BusinessProduct objects and inflates one
 * row per product into the activity's productsContainer. On an upload reply it stores the returned
 * image URL and rebinds the business details. Failures either reveal the empty-products message or
 * show a toast with NetworkUtils' error text. Both paths change the activity's views directly.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavabex.matrouh.BusinessDetailActivity;
import com.quavabex.matrouh.R;
import com.quavabex.matrouh.model.BusinessProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The only state is the two final fields, so the mode set at construction fixes which branch every
 * callback takes for this instance.
 */
public final class BusinessDetailCallback implements MessageCallback {
    public final int mode;
    public final BusinessDetailActivity activity;

    public BusinessDetailCallback(BusinessDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final void onFailure(Exception e) {
        // Mode 0 hides the progress spinner and reuses the empty-products view to say the list
        // could not load and to point to ordering through WhatsApp. Every other mode is treated as
        // an image upload failure.
        switch (mode) {
            case 0:
                activity.productsProgress.setVisibility(View.GONE);
                activity.emptyProductsView.setVisibility(View.VISIBLE);
                activity.emptyProductsView.setText("تعذر تحميل قائمة الأصناف حالياً. يمكنك الطلب بالضغط على زر الواتساب بالأسفل.");
                break;
            default:
                Toast.makeText(activity, "فشل رفع صورة المحل: " + NetworkUtils.errorMessage(e), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onSuccess(Object message) {
        switch (mode) {
            case 0:
                // The cast assumes mode 0 replies are JSON objects. A missing products array
                // leaves the list empty instead of failing.
                final JSONObject reply = (JSONObject)message;
                this.activity.productsProgress.setVisibility(View.GONE);
                final JSONArray products = reply.optJSONArray("products");
                final ArrayList<BusinessProduct> productList = new ArrayList<>();
                if (products != null) {
                    for (int i = 0; i < products.length(); ++i) {
                        // Entries that fromJson turns into null are skipped, so a reply with 3
                        // items, one of them malformed, yields 2 rows.
                        final BusinessProduct parsed = BusinessProduct.fromJson(products.optJSONObject(i));
                        if (parsed != null) {
                            productList.add(parsed);
                        }
                    }
                }
                // With no valid products the empty view is shown with whatever text it already
                // held, since only onFailure sets that text.
                if (productList.isEmpty()) {
                    this.activity.emptyProductsView.setVisibility(View.VISIBLE);
                }
                else {
                    this.activity.emptyProductsView.setVisibility(View.GONE);
                    for (final BusinessProduct product : productList) {
                        // Inflated with attachToRoot false so the row gets productsContainer's
                        // layout params but is added explicitly below. Rows are appended after any
                        // children already in the container.
                        final View row = this.activity.inflater.inflate(R.layout.item_business_product, this.activity.productsContainer, false);
                        final TextView name = (TextView)row.findViewById(R.id.tv_product_name);
                        final TextView desc = (TextView)row.findViewById(R.id.tv_product_desc);
                        final TextView price = (TextView)row.findViewById(R.id.tv_product_price);
                        final TextView status = (TextView)row.findViewById(R.id.tv_product_stock);
                        final ImageView photo = (ImageView)row.findViewById(R.id.img_product_photo);
                        final Button order = (Button)row.findViewById(R.id.btn_order_product);
                        name.setText(product.nameAr);
                        price.setText(product.getPriceLabel());
                        // A null or empty description hides the description line instead of
                        // leaving a blank gap.
                        if (product.descriptionAr != null && !product.descriptionAr.isEmpty()) {
                            desc.setText(product.descriptionAr);
                            desc.setVisibility(View.VISIBLE);
                        }
                        else {
                            desc.setVisibility(View.GONE);
                        }
                        if (product.inStock) {
                            status.setText("متوفر الآن ✓");
                            status.setTextColor(this.activity.resolveColor(R.color.on_ok));
                        }
                        else {
                            status.setText("غير متوفر حالياً ✕");
                            status.setTextColor(this.activity.resolveColor(R.color.on_bad));
                        }
                        // Without an image URL no load is started, and the photo view keeps what
                        // the layout gives it.
                        if (product.imageUrl != null && !product.imageUrl.isEmpty()) {
                            this.activity.imageLoader.loadImage(product.imageUrl, photo, 0);
                        }
                        // Each row's order button gets its own listener bound to that product,
                        // with 1 as its mode.
                        order.setOnClickListener(new PropertyClickListener2(this.activity, product, 1));
                        this.activity.productsContainer.addView(row);
                    }
                }
                break;
            default:
                // A missing or empty image_url keeps the old URL, but the details are still
                // rebound and the success toast still shows.
                final String newUrl = ((JSONObject)message).optString("image_url", "");
                if (!newUrl.isEmpty()) {
                    this.activity.business.imageUrl = newUrl;
                }
                this.activity.bindBusinessDetails();
                Toast.makeText(this.activity, "تم تحديث صورة المحل ✓", Toast.LENGTH_SHORT).show();
        }
    }
}
