package app.ui;

import android.content.Intent;
import android.view.View;

import com.quavabex.matrouh.AddBusinessActivity;

/**
 * Buttons of the add-business form; the kind matches the button: 0 back, 1 cover photo, 2 pick the
 * location by GPS, 3 read the location from a pasted maps link, 4 submit.
 */
public final class AddBusinessHolder implements View.OnClickListener {
    public final int kind;
    public final AddBusinessActivity activity;

    public AddBusinessHolder(AddBusinessActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /** Runs the action of the button this listener was built for. */
    @Override
    public final void onClick(View view) {
        AddBusinessActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.finish();
                return;
            case 1: {
                // The picked photo comes back to AddBusinessActivity.onActivityResult (401).
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                activity.startActivityForResult(pick, 401);
                return;
            }
            case 2:
                activity.pickLocation();
                return;
            case 3: {
                Coordinates point = CoordinateUtils.parseCoordinatesFromUrl(InputHelper.textOf(activity.mapsUrlInput));
                if (point == null) {
                    activity.showLocationStatus("مقدرناش نقرا الموقع من اللينك. انسخ لينك المكان من جوجل ماب وجرّب تاني.", false);
                    return;
                }
                activity.latitude = point.latitude;
                activity.longitude = point.longitude;
                activity.showLocationStatus("تم تحديد الموقع من اللينك ✓ (" + point.latitude + ", " + point.longitude + ")", true);
                return;
            }
            default: {
                // Without a location the shop cannot be found on the map: the owner may still send
                // it (AddBusinessClickListener 0) or pick the location first (1).
                if (!CoordinateUtils.isValidCoordinate(activity.latitude, activity.longitude)) {
                    activity.createDialogBuilder()
                            .setTitle("موقع المحل مش متحدد")
                            .setMessage("من غير موقع، الزباين مش هيقدروا يوصلوا للمحل من الخريطة. تحب تحدد الموقع الأول؟")
                            .setPositiveButton("ابعت من غير موقع", new AddBusinessClickListener(this, 0))
                            .setNegativeButton("حدد موقعي", new AddBusinessClickListener(this, 1))
                            .show();
                    return;
                }
                AddBusinessActivity.submitBusiness(activity);
            }
        }
    }
}
