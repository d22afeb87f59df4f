/*
 * One listener class serves all four buttons of the add-property screen: the kind chosen at
 * construction selects the branch, which either closes the screen, submits, starts the GPS pick,
 * or parses the link field into the activity's latitude and longitude.
 */
package app.ui;

import android.view.View;

import com.quavabex.matrouh.AddPropertyActivity;

/**
 * Buttons of the add-property form; the kind matches the button: 0 back, 1 submit, 2 pick the
 * location by GPS, 3 read the location from a pasted maps link.
 */
public final class PropertyClickListener implements View.OnClickListener {
    public final int kind;
    public final AddPropertyActivity activity;

    public PropertyClickListener(AddPropertyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /** Runs the action of the button this listener was built for. */
    @Override
    public final void onClick(View view) {
        AddPropertyActivity a = this.activity;
        switch (this.kind) {
            case 0:
                a.finish();
                return;
            case 1:
                AddPropertyActivity.submitProperty(a);
                return;
            case 2:
                a.pickLocation();
                return;
            // Kind 3 and any other unlisted kind land here.
            default: {
                // Map links of every usual form are read; see CoordinateUtils.parseCoordinatesFromUrl.
                Coordinates point = CoordinateUtils.parseCoordinatesFromUrl(InputHelper.textOf(a.mapsUrlInput));
                // An unreadable link leaves any earlier coordinates as they were and only shows
                // the error status.
                if (point == null) {
                    a.showLocationStatus("مقدرناش نقرا الموقع من اللينك. انسخ لينك المكان من جوجل ماب وجرّب تاني.", false);
                    return;
                }
                a.latitude = point.latitude;
                a.longitude = point.longitude;
                // The coordinates are printed unrounded here, unlike the GPS path's five decimals.
                a.showLocationStatus("تم تحديد الموقع من اللينك ✓ (" + point.latitude + ", " + point.longitude + ")", true);
            }
        }
    }
}
