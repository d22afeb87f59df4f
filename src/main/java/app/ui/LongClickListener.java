/*
 * Long-press handler of a market card that starts navigation to the business's stored lat and lng,
 * labelled with nameAr.
 */
package app.ui;

import android.view.View;

import com.quavabex.matrouh.MarketplaceActivity;
import com.quavabex.matrouh.model.Business;

/**
 * Long press on a market card (set only when the shop has a valid position): directions to the
 * shop. handler.target is the MarketplaceActivity.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final ResultHandler handler;
    public final Business business;

    public LongClickListener(ResultHandler handler, Business business) {
        this.handler = handler;
        this.business = business;
    }

    /** Opens navigation to the shop and consumes the long press. */
    @Override
    public final boolean onLongClick(View view) {
        // The cast needs handler.target to be the MarketplaceActivity, or the long press throws
        // ClassCastException; returning true stops a click from following.
        CoordinateUtils.openMapsNavigation((MarketplaceActivity) this.handler.target, this.business.lat, this.business.lng, this.business.nameAr);
        return true;
    }
}
