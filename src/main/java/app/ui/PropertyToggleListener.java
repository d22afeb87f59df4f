package app.ui;

import android.view.View;

import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.MainActivity;
import com.quavabex.matrouh.model.Beach;
import com.quavabex.matrouh.model.Property;

import java.io.Serializable;

/**
 * One listener serves three actions chosen by kind. Kind 0 approves or pauses a property, kind 1
 * flips its sponsored flag, and any other kind opens map navigation to a beach.
 */
public final class PropertyToggleListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Serializable item;
    // Kind 0: the property is paused now, so the click approves it. Kind 1: it is sponsored now.
    // Kind 2: the beach is labelled by its bare name.
    public final boolean flag;

    public PropertyToggleListener(AdminListCallback adminListCallback, boolean currentState, Property property, int kind) {
        this.kind = kind;
        this.owner = adminListCallback;
        this.flag = currentState;
        this.item = property;
    }

    @Override
    public final void onClick(View view) {
        Object owner = this.owner;
        boolean flag = this.flag;
        Serializable item = this.item;
        switch (this.kind) {
            case 0: {
                AdminListCallback adminListCallback = (AdminListCallback) owner;
                String token = AuthHelper.getSession(adminListCallback.activity).token;
                // The status task is built once so both branches run the same change. Approving
                // runs it at once. Pausing only runs it after the user confirms the dialog.
                final BackgroundTask backgroundTask = new BackgroundTask(this, token, flag ? "approved" : "paused", 0);
                if (flag) {
                    backgroundTask.run();
                    return;
                }
                AdminDashboardActivity adminDashboardActivity = adminListCallback.activity;
                StringBuilder sb = new StringBuilder("هتجمد «");
                sb.append(((Property) item).titleAr);
                sb.append("»، فمش هيظهر للزوار ومش هيتقبل حجوزات.\nتقدر ترجّعه في أي وقت من نفس الزر.");
                String message = sb.toString();
                adminDashboardActivity.showConfirmDialog("تأكيد تجميد الشاليه", message, "نعم، جمّد", backgroundTask);
                return;
            }
            case 1: {
                String token = AuthHelper.getSession(((AdminListCallback) owner).activity).token;
                // Sends the opposite of flag, so flag must hold the property's current sponsored
                // state.
                boolean newSponsored = !flag;
                String propertyId = ((Property) item).id;
                BottomSheetInsetsCallback callback = new BottomSheetInsetsCallback(this, newSponsored);
                PropertyActiveTask task = new PropertyActiveTask(newSponsored, propertyId, token, callback);
                NetworkUtils.EXECUTOR.execute(task);
                return;
            }
            default: {
                // These casts hold only for instances built by the Beach constructor, which sets
                // kind 2.
                Beach beach = (Beach) item;
                double latitude = beach.lat;
                double longitude = beach.lng;
                String label;
                // For beaches, flag only picks the label: true uses the bare name, false adds
                // a fixed place suffix.
                if (flag) {
                    label = beach.nameAr;
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(beach.nameAr);
                    sb2.append(" مرسى مطروح");
                    label = sb2.toString();
                }
                CoordinateUtils.openMapsNavigation((MainActivity) owner, latitude, longitude, label);
                return;
            }
        }
    }

    public PropertyToggleListener(MainActivity mainActivity, Beach beach, boolean bareName) {
        this.kind = 2;
        this.owner = mainActivity;
        this.item = beach;
        this.flag = bareName;
    }
}
