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
    public final boolean activate;

    public PropertyToggleListener(AdminListCallback adminListCallback, boolean activate, Property property, int kind) {
        this.kind = kind;
        this.owner = adminListCallback;
        this.activate = activate;
        this.item = property;
    }

    @Override
    public final void onClick(View view) {
        Object owner = this.owner;
        boolean activate = this.activate;
        Serializable item = this.item;
        switch (this.kind) {
            case 0: {
                AdminListCallback adminListCallback = (AdminListCallback) owner;
                String token = AuthHelper.getSession(adminListCallback.activity).token;
                // The status task is built once so both branches run the same change. Approving
                // runs it at once. Pausing only runs it after the user confirms the dialog.
                final BackgroundTask backgroundTask = new BackgroundTask(this, token, activate ? "approved" : "paused", 0);
                if (activate) {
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
                // Sends the opposite of activate, so activate must hold the property's current
                // state.
                boolean newActive = !activate;
                String propertyId = ((Property) item).id;
                BottomSheetInsetsCallback callback = new BottomSheetInsetsCallback(this, newActive);
                PropertyActiveTask task = new PropertyActiveTask(newActive, propertyId, token, callback);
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
                // For beaches, activate only picks the label: true uses the bare name, false adds
                // a fixed place suffix.
                if (activate) {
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

    public PropertyToggleListener(MainActivity mainActivity, Beach beach, boolean activate) {
        this.kind = 2;
        this.owner = mainActivity;
        this.item = beach;
        this.activate = activate;
    }
}
