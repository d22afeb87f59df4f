/*
 * Shared click listener whose kind decides how the untyped host and item are cast and used: open a
 * detail screen with the item as extra, send a prefilled order message through the business
 * screen, open a contact hint, or switch the market section and refetch it. A host or item of the
 * wrong type fails with a ClassCastException at click time.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavabex.matrouh.BusinessDetailActivity;
import com.quavabex.matrouh.MarketplaceActivity;
import com.quavabex.matrouh.PropertyDetailActivity;
import com.quavabex.matrouh.model.BusinessProduct;
import com.quavabex.matrouh.model.Property;

/**
 * Click on a row that carries one item; the kind fixes the host and the item: 0 a chalet card
 * (any activity, Property) opens the chalet page; 1 a product's order button (BusinessDetailActivity,
 * BusinessProduct) asks the shop on WhatsApp for that product; 2 an emergency call button (any
 * activity, phone String) opens the dialer; 5 a market chip (MarketplaceActivity, section key)
 * shows that section.
 */
public final class PropertyClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object host;
    public final Object item;

    public PropertyClickListener2(Object host, Object item, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    /** Runs the action of the row this listener was built for. */
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Activity a = (Activity) this.host;
                Intent intent = new Intent(a, PropertyDetailActivity.class);
                // Property goes in as an extra, so it must be Serializable or Parcelable for
                // putExtra to accept it.
                intent.putExtra("property", (Property) this.item);
                a.startActivity(intent);
                return;
            }
            case 1: {
                BusinessDetailActivity a = (BusinessDetailActivity) this.host;
                BusinessProduct product = (BusinessProduct) this.item;
                // A shop without an Arabic name is addressed with a generic word instead.
                String shop = a.business.nameAr != null ? a.business.nameAr : "المحل";
                BusinessDetailActivity.contactBusiness(a, "مرحباً " + shop + "، عايز أطلب «" + product.nameAr
                        + "» (" + product.getPriceLabel() + ") من خلال تطبيق مرسى مطروح");
                return;
            }
            case 2:
                IntentUtils.showContactHint((Activity) this.host, (String) this.item, "الرقم ده مش متاح للاتصال حالياً");
                return;
            default: {
                MarketplaceActivity a = (MarketplaceActivity) this.host;
                // The key is stored on the activity before the redraw, and the fetch reads it back
                // from there.
                a.selectedSection = (String) this.item;
                a.renderChips();
                // The fetch runs on the shared executor; its result returns through ResultHandler
                // kind 8.
                NetworkUtils.EXECUTOR.execute(new FetchTask(a.selectedSection, new ResultHandler(a, 8), 2));
            }
        }
    }
}
