/*
 * Maps each kind to one action on a target whose type depends on the kind. The Object given to the
 * constructor must match the kind, or onClick fails with a ClassCastException. Kind 5 re-runs the
 * market fetch for the marketplace's current section on the shared executor and reuses the same
 * handler. Every kind without its own case, including 3 and 8, finishes the target as an Activity.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.quavabex.matrouh.MarketplaceActivity;

/**
 * Small click actions of several screens; the kind fixes the target: 1 retry of the admin beaches
 * list (AdminListCallback), 3 and 8 the back button of the emergency directory and the owner's
 * bookings (the Activity), 4 share of an emergency entry (EmergencyItemActions), 5 retry of the
 * market list (the ResultHandler whose target is the MarketplaceActivity).
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** Runs the action this listener was built for. */
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                ((AdminListCallback) this.target).activity.showSection("beaches");
                return;
            case 4:
                ((EmergencyItemActions) this.target).share();
                return;
            case 5: {
                ResultHandler handler = (ResultHandler) this.target;
                NetworkUtils.EXECUTOR.execute(new FetchTask(((MarketplaceActivity) handler.target).selectedSection, handler, 2));
                return;
            }
            default:
                ((Activity) this.target).finish();
        }
    }
}
