/*
 * Receives the add-business screen's two asynchronous results and writes them straight into the
 * AddBusinessActivity it holds. A location fix sets the activity's latitude and longitude fields,
 * which the later submit reads, and re-enables the pick button. A failed fix only re-enables the
 * button and shows the message. A submit reply either closes the screen or gives the submit button
 * back for another try. All four callbacks touch views, so they must run on the main thread.
 */
package app.ui;

import android.widget.Toast;

import com.quavabex.matrouh.AddBusinessActivity;

/**
 * The add-business form's two results: the GPS fix asked for by pickLocation, and the reply of
 * BusinessSubmitTask (only a reply with success:true reaches onSuccess).
 */
public final class BusinessCallback implements LocationSelectionListener, ResultCallback {
    public final AddBusinessActivity activity;

    public BusinessCallback(AddBusinessActivity activity) {
        this.activity = activity;
    }

    /** Keeps the fix for the submit and shows it; outside Matrouh it is kept with a warning. */
    @Override
    public final void onLocationSelected(double lat, double lng, boolean inArea) {
        AddBusinessActivity a = this.activity;
        a.latitude = lat;
        // The fix is stored even when inArea is false, so an out-of-area point is still what the
        // submit carries.
        a.longitude = lng;
        restoreLocationButton();
        // Locale.US keeps a dot as the decimal separator whatever the device locale; with five
        // decimals, 31.352714 shows as 31.35271.
        String point = " (" + String.format(java.util.Locale.US, "%.5f, %.5f", lat, lng) + ")";
        if (inArea) {
            a.showLocationStatus("تم تحديد موقع المحل ✓" + point, true);
        } else {
            a.showLocationStatus("تم تحديد الموقع" + point + "، بس هو برّه نطاق مرسى مطروح. لو المحل في مطروح حط لينك المكان من جوجل ماب.", false);
        }
    }

    /** Shows why no fix came (permission, GPS off, timeout) and frees the button for a retry. */
    @Override
    public final void onAddressChanged(String message) {
        restoreLocationButton();
        this.activity.showLocationStatus(message, false);
    }

    /** The shop was added: thanks the owner and closes the form. */
    @Override
    public final void onSuccess(Object result) {
        Toast.makeText(this.activity, "تم إضافة المحل بنجاح ✓", Toast.LENGTH_LONG).show();
        this.activity.finish();
    }

    /** The submit failed: the button comes back so the owner can send again. */
    @Override
    public final void onFailure(Exception e) {
        AddBusinessActivity a = this.activity;
        a.submitButton.setEnabled(true);
        a.submitButton.setText("ضيف المحل");
        Toast.makeText(a, "فشل إضافة المحل: " + NetworkUtils.errorMessage(e), Toast.LENGTH_LONG).show();
    }

    private void restoreLocationButton() {
        if (this.activity.pickLocationButton != null) {
            this.activity.pickLocationButton.setEnabled(true);
            this.activity.pickLocationButton.setText("حدد موقعي");
        }
    }
}
