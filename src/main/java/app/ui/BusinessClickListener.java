/*
 * Click listener that acts for one business in a different way depending on kind. Kind 0 opens the
 * business detail screen, passing the whole Business object and its id as intent extras. Every
 * other kind shows a contact hint for the business phone, with a fallback message for when no
 * number is set. Both paths cast host.target to MarketplaceActivity, so the host must wrap that
 * activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.quavabex.matrouh.BusinessDetailActivity;
import com.quavabex.matrouh.MarketplaceActivity;
import com.quavabex.matrouh.model.Business;

public final class BusinessClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Only 0 is special, and any other value takes the contact-hint
     * path.
     */
    public final int kind;

    public final ResultHandler host;

    public final Business business;

    public BusinessClickListener(ResultHandler host, Business business, int kind) {
        this.kind = kind;
        this.host = host;
        this.business = business;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
    // Both the intent and startActivity use the host's MarketplaceActivity as their Context.
    Intent intent = new Intent((MarketplaceActivity)host.target, BusinessDetailActivity.class);
                intent.putExtra("business", this.business);
                intent.putExtra("business_id", this.business.id);
                ((MarketplaceActivity)host.target).startActivity(intent);

                break; }

            default: {
                MarketplaceActivity a = ((MarketplaceActivity)host.target);
                // The Arabic text is the message shown when the business has no phone number, and
                // it points the user to the WhatsApp button.
                IntentUtils.showContactHint(a, this.business.phone, "صاحب المحل لم يضف رقم اتصال بعد. جرّب زر واتساب.");

                break; }
        }
    }
}
