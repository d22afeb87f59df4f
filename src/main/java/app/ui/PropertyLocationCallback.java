/*
 * Callback object for the add-property screen that serves both the location picker and the submit
 * request: location results write the coordinates into the activity and update its status line,
 * while submit results close the screen or hand the submit button back. Every path that ends a GPS
 * attempt first re-enables the pick button.
 */
package app.ui;

import android.widget.Toast;

import com.quavabex.matrouh.AddPropertyActivity;

/**
 * The add-property form's two results: the GPS fix asked for by pickLocation, and the reply of
 * PropertySubmitTask (through ResultRunnable 25/26, which only hands a reply with success:true to
 * onSuccess).
 */
public final class PropertyLocationCallback implements LocationSelectionListener, ResultCallback {
    public final AddPropertyActivity activity;

    public PropertyLocationCallback(AddPropertyActivity activity) {
        this.activity = activity;
    }

    /** Keeps the fix for the submit and shows it; outside Matrouh it is kept with a warning. */
    @Override
    public final void onLocationSelected(double lat, double lng, boolean inArea) {
        AddPropertyActivity a = this.activity;
        a.latitude = lat;
        a.longitude = lng;
        // Both location outcomes restore the button, so a retry is possible after either.
        restoreLocationButton();
        // Locale.US keeps a dot separator and Latin digits; 31.123456, 27.2 becomes " (31.12346,
        // 27.20000)".
        String point = " (" + String.format(java.util.Locale.US, "%.5f, %.5f", lat, lng) + ")";
        if (inArea) {
            a.showLocationStatus("تم تحديد موقع الشاليه ✓" + point, true);
        } else {
            a.showLocationStatus("تم تحديد الموقع" + point + "، بس هو برّه نطاق مرسى مطروح. لو الشاليه في مطروح حط لينك المكان من جوجل ماب.", false);
        }
    }

    /** Shows why no fix came (permission, GPS off, timeout) and frees the button for a retry. */
    @Override
    public final void onAddressChanged(String message) {
        restoreLocationButton();
        this.activity.showLocationStatus(message, false);
    }

    /** The chalet was submitted: thanks the host and closes the form. */
    @Override
    public final void onSuccess(Object result) {
        Toast.makeText(this.activity, "تم إرسال الشاليه بنجاح ✓", Toast.LENGTH_LONG).show();
        this.activity.finish();
    }

    /** The submit failed: the button comes back so the host can send again. */
    @Override
    public final void onFailure(Exception e) {
        AddPropertyActivity a = this.activity;
        // Re-enabled and relabelled here so a resend is possible.
        a.submitButton.setEnabled(true);
        a.submitButton.setText("ضيف الشاليه");
        Toast.makeText(a, "فشل إرسال الشاليه: " + NetworkUtils.errorMessage(e), Toast.LENGTH_LONG).show();
    }

    private void restoreLocationButton() {
        // The pick button may be absent, so it is checked before use.
        if (this.activity.pickLocationButton != null) {
            this.activity.pickLocationButton.setEnabled(true);
            this.activity.pickLocationButton.setText("حدد موقعي");
        }
    }
}
