/*
 * Click listener for the marketplace screen whose action is fixed by kind. Kind 0 closes the
 * activity, and any other value opens the add-business screen from it.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavabex.matrouh.AddBusinessActivity;
import com.quavabex.matrouh.MarketplaceActivity;

public final class MarketplaceClickListener
implements View.OnClickListener {
    public final int kind;
    public final MarketplaceActivity activity;

public MarketplaceClickListener(MarketplaceActivity marketplaceActivity, int kind) {
    this.kind = kind;
    this.activity = marketplaceActivity;
}

@Override
public final void onClick(View view) {
    switch (this.kind) {
        case 0: {
            this.activity.finish();
            return;
        }
        default: {
            // The activity serves as the Context for the explicit intent.
            Context context = this.activity;
            context.startActivity(new Intent(context, AddBusinessActivity.class));
            return;
        }
    }
}
}
