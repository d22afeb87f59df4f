/*
 * Receives the merchant dashboard's network replies on the main thread and writes them into the
 * activity's public views and fields. Kind 0 updates business.imageUrl and reloads the cover.
 * Every other kind rebuilds productsContainer from the products array, inflating one
 * item_business_product row per parsed product. Both kinds read the reply as a JSONObject, so the
 * caller must deliver one.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavabex.matrouh.MerchantDashboardActivity;
import com.quavabex.matrouh.R;
import com.quavabex.matrouh.model.BusinessProduct;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Results of the merchant dashboard: kind 0 the store cover upload (UploadTask kind 0, reply with
 * "image_url"), kind 1 the store's products (FetchTask kind 0, reply with "products").
 */
public final class MerchantCallback implements ResultCallback {
    public final int kind;
    public final MerchantDashboardActivity activity;

    public MerchantCallback(MerchantDashboardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /** Kind 0 shows the new cover; kind 1 lists the products, or the empty text when there are none. */
    @Override
    public final void onSuccess(Object result) {
        MerchantDashboardActivity a = this.activity;
        JSONObject json = (JSONObject) result;
        switch (this.kind) {
            case 0: {
                // An empty image_url keeps the current cover.
                String url = json.optString("image_url", "");
                if (!url.isEmpty()) {
                    a.business.imageUrl = url;
                }
                a.loadCoverImage();
                Toast.makeText(a, "تم تحديث صورة المحل ✓", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                a.productsProgress.setVisibility(View.GONE);
                // Clearing first lets a reload replace the list instead of adding rows after the
                // old ones.
                a.productsContainer.removeAllViews();
                JSONArray products = json.optJSONArray("products");
                int shown = 0;
                // A missing products array runs no loop and ends with the empty text; entries that
                // BusinessProduct.fromJson rejects are skipped.
                for (int i = 0; products != null && i < products.length(); i++) {
                    BusinessProduct product = BusinessProduct.fromJson(products.optJSONObject(i));
                    if (product == null) continue;
                    // With attachToRoot false, the row gets the container's layout params but is
                    // added only once it is filled.
                    View row = a.inflater.inflate(R.layout.item_business_product, a.productsContainer, false);
                    ((TextView) row.findViewById(R.id.tv_product_name)).setText(product.nameAr);
                    ((TextView) row.findViewById(R.id.tv_product_price)).setText(product.getPriceLabel());
                    TextView desc = row.findViewById(R.id.tv_product_desc);
                    // A null or empty description hides the line, so a row without one takes no
                    // extra height.
                    if (product.descriptionAr != null && !product.descriptionAr.isEmpty()) {
                        desc.setText(product.descriptionAr);
                        desc.setVisibility(View.VISIBLE);
                    } else {
                        desc.setVisibility(View.GONE);
                    }
                    TextView stock = row.findViewById(R.id.tv_product_stock);
                    stock.setText(product.inStock ? "متوفر الآن ✓" : "غير متوفر حالياً ✕");
                    // The stock text and its colour come from the same inStock flag: on_ok when in
                    // stock, on_bad when not.
                    stock.setTextColor(a.resolveColor(product.inStock ? R.color.on_ok : R.color.on_bad));
                    // Without an image URL, the row keeps the photo view as the layout defines it.
                    if (product.imageUrl != null && !product.imageUrl.isEmpty()) {
                        a.imageLoader.loadImage(product.imageUrl, (ImageView) row.findViewById(R.id.img_product_photo), 0);
                    }
                    // The owner sees the list as customers do, without ordering from their own store.
                    row.findViewById(R.id.btn_order_product).setVisibility(View.GONE);
                    a.productsContainer.addView(row);
                    shown++;
                }
                // shown counts only the rows actually added, so five entries that all fail to
                // parse still show the empty text.
                a.emptyView.setVisibility(shown == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** Kind 0 reports the failed upload; kind 1 replaces the list with an error text. */
    @Override
    public final void onFailure(Exception e) {
        MerchantDashboardActivity a = this.activity;
        switch (this.kind) {
            case 0:
                Toast.makeText(a, "فشل رفع صورة المحل: " + NetworkUtils.errorMessage(e), Toast.LENGTH_LONG).show();
                return;
            default:
                a.productsProgress.setVisibility(View.GONE);
                // The empty view also serves as the error line, so the list area shows the reason
                // instead of staying blank.
                a.emptyView.setText("تعذر تحميل أصناف متجرك حالياً: " + NetworkUtils.errorMessage(e));
                a.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
