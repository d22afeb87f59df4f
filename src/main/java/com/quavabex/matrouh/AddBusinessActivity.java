/*
 * Collects a new business listing from a form open only to logged-in business owners or admins,
 * and queues it for upload on a background executor. onCreate checks the user first, then binds
 * the views and attaches listener objects that each receive this activity and a small integer. The
 * static submitBusiness reads the form on the UI thread, maps spinner positions to fixed keys, and
 * passes copies of the values to a BusinessSubmitTask together with a BusinessCallback. The public
 * fields latitude, longitude and imagePath are shared state read at submit time. Within this class
 * only onActivityResult writes imagePath, and nothing here assigns the coordinates.
 */
package com.quavabex.matrouh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quavabex.matrouh.util.AuthManager;

import app.ui.CoordinateUtils;
import app.ui.ActionBarBase;
import app.ui.AddBusinessHolder;
import app.ui.AuthHelper;
import app.ui.BusinessCallback;
import app.ui.BusinessSubmitTask;
import app.ui.CustomWhatsAppToggleListener;
import app.ui.InputHelper;
import app.ui.NetworkUtils;
import app.ui.StringSpinnerAdapter;

/**
 * Form for business owners to submit a new business listing, with a cover image,
 * a map location and an optional custom WhatsApp number.
 */
public class AddBusinessActivity extends QuavabexActivity {

    public EditText bizNameInput;
    public EditText bizPhoneInput;
    public EditText bizWhatsappInput;
    public CheckBox customWaCheckBox;
    public LinearLayout customWaContainer;
    public EditText bizDescInput;
    public Spinner categorySpinner;
    public Spinner deliverySpinner;
    public Button submitButton;
    public Button pickLocationButton;
    public Button parseMapsButton;
    public TextView locationStatusView;
    public EditText mapsUrlInput;
    public ImageView coverImage;

    /**
     * Both stay 0.0 unless other code assigns them, and submitBusiness sends whatever values they
     * hold when submit is tapped.
     */
    public double latitude  = 0.0;
    public double longitude = 0.0;
    public String imagePath = ""; // local file path of the chosen cover image

    /**
     * Receives the cover image picked by the user (request code 401).
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 401 is handled; cancellations and any other
        // request code fall through with no effect.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 401) {
            if (data != null && data.getData() != null) {
                try {
                    Uri uri = data.getData();
                    // imagePath is overwritten with whatever is resolved, even null or empty,
                    // before the preview check. Only the preview update is skipped in that case,
                    // so a later submit still sends that value.
                    imagePath = ActionBarBase.resolveFilePath(this, uri);
                    if (coverImage != null && imagePath != null && !imagePath.isEmpty()) {
                        // The bitmap is decoded from the content URI itself rather than from the
                        // resolved path, so the preview depends only on the URI being readable.
                        android.graphics.Bitmap bmp = ActionBarBase.decodeSampledBitmap(this, uri, 800, 400);
                        if (bmp != null) {
                            // Clearing the color filter removes any tint set on the placeholder,
                            // so the chosen photo shows in its own colors.
                            coverImage.setColorFilter(null);
                            coverImage.setImageBitmap(bmp);
                        }
                    }
                    Toast.makeText(this, "\u062a\u0645 \u0627\u062e\u062a\u064a\u0627\u0631 \u0635\u0648\u0631\u0629 \u0627\u0644\u0645\u062d\u0644", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(this, "\u0641\u0634\u0644 \u0642\u0631\u0627\u0621\u0629 \u0627\u0644\u0635\u0648\u0631\u0629", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_business);

        // The two access checks must run before setContentView's views are wired. Each one sends
        // the user to AccountActivity, finishes, and returns early, so nothing below runs for a
        // rejected user.
        if (!AuthHelper.isLoggedIn(this)) {
            Toast.makeText(this, "\u0625\u0636\u0627\u0641\u0629 \u0645\u062d\u0644 \u0645\u062a\u0627\u062d\u0629 \u0644\u0635\u0627\u062d\u0628 \u0627\u0644\u0646\u0634\u0627\u0637 \u0628\u0639\u062f \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, AccountActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        AuthManager.UserProfile profile = AuthHelper.getProfile(this);
        // Access needs either the exact role string "business_owner" or admin status. Any other
        // role is sent away with the same toast as a logged-out user.
        if (!"business_owner".equals(profile.role) && !AuthHelper.isAdmin(this)) {
            Toast.makeText(this, "\u0625\u0636\u0627\u0641\u0629 \u0645\u062d\u0644 \u0645\u062a\u0627\u062d\u0629 \u0644\u0635\u0627\u062d\u0628 \u0627\u0644\u0646\u0634\u0627\u0637 \u0628\u0639\u062f \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, AccountActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        ImageView btnBack = findViewById(R.id.btn_add_biz_back);
        // Each view gets its own listener instance, differing only in the integer passed with the
        // activity: back 0, cover 1, pick location 2, parse maps 3, submit 4.
        btnBack.setOnClickListener(new AddBusinessHolder(this, 0));

        bizNameInput     = findViewById(R.id.input_biz_name);
        bizPhoneInput    = findViewById(R.id.input_biz_phone);
        bizWhatsappInput = findViewById(R.id.input_biz_whatsapp);
        customWaCheckBox = findViewById(R.id.cb_biz_custom_wa);
        customWaContainer = findViewById(R.id.container_biz_custom_wa);
        bizDescInput     = findViewById(R.id.input_biz_desc);
        categorySpinner  = findViewById(R.id.spinner_biz_cat);
        deliverySpinner  = findViewById(R.id.spinner_biz_delivery);
        submitButton     = findViewById(R.id.btn_submit_business);
        pickLocationButton = findViewById(R.id.btn_biz_pick_location);
        parseMapsButton    = findViewById(R.id.btn_biz_parse_maps);
        mapsUrlInput       = findViewById(R.id.input_biz_maps_url);
        locationStatusView = findViewById(R.id.tv_biz_location_status);
        coverImage       = findViewById(R.id.img_add_biz_cover);

        Button btnCover = findViewById(R.id.btn_add_biz_cover);
        // The cover button, WhatsApp toggle, location buttons and delivery spinner are
        // null-checked because the layout may omit them. The name, phone, description and category
        // fields and the submit button are used without a check.
        if (btnCover != null) {
            btnCover.setOnClickListener(new AddBusinessHolder(this, 1));
        }

        if (customWaCheckBox != null && customWaContainer != null) {
            customWaCheckBox.setOnCheckedChangeListener(new CustomWhatsAppToggleListener(this, 0));
        }

        if (pickLocationButton != null) {
            pickLocationButton.setOnClickListener(new AddBusinessHolder(this, 2));
        }
        if (parseMapsButton != null) {
            parseMapsButton.setOnClickListener(new AddBusinessHolder(this, 3));
        }

        // Position in this array is the category index that submitBusiness maps through catKeys.
        // Both arrays hold 14 entries, so adding or reordering a label needs the same change
        // there.
        String[] categories = new String[] {
                "\u0635\u064a\u062f\u0644\u064a\u0627\u062a \u0648\u0623\u062f\u0648\u064a\u0629 24 \u0633\u0627\u0639\u0629",
                "\u0623\u0633\u0645\u0627\u0643 \u0648\u0645\u0623\u0643\u0648\u0644\u0627\u062a \u0628\u062d\u0631\u064a\u0629",
                "\u0643\u0634\u0631\u064a \u0648\u0641\u0648\u0644 \u0648\u0637\u0639\u0645\u064a\u0629",
                "\u0645\u0634\u0648\u064a\u0627\u062a \u0648\u0645\u0646\u062f\u064a",
                "\u0634\u0631\u0642\u064a \u0648\u0641\u0637\u0627\u064a\u0631",
                "\u0643\u0627\u0641\u064a\u0647\u0627\u062a \u0648\u0639\u0635\u0627\u0626\u0631",
                "\u0633\u0648\u0628\u0631\u0645\u0627\u0631\u0643\u062a \u0648\u0628\u0642\u0627\u0644\u0629",
                "\u0635\u064a\u0627\u0646\u0629 \u0648\u0646\u0638\u0627\u0641\u0629 \u0634\u0627\u0644\u064a\u0647\u0627\u062a",
                "\u062f\u0644\u064a\u0641\u0631\u064a \u0648\u062a\u0648\u0635\u064a\u0644",
                "\u0623\u062a\u0648\u0628\u064a\u0633 \u0648\u0633\u0641\u0631",
                "\u062a\u0627\u0643\u0633\u064a \u0648\u0645\u0634\u0627\u0648\u064a\u0631",
                "\u0625\u064a\u062c\u0627\u0631 \u0639\u0631\u0628\u064a\u0627\u062a",
                "\u064a\u062e\u0648\u062a \u0648\u0623\u0646\u0634\u0637\u0629 \u0628\u062d\u0631\u064a\u0629",
                "\u0633\u0641\u0627\u0631\u064a \u0648\u0648\u0627\u062d\u0629 \u0633\u064a\u0648\u0629"
        };
        StringSpinnerAdapter catAdapter = new StringSpinnerAdapter(this, categories);
        categorySpinner.setAdapter(catAdapter);
        categorySpinner.setPopupBackgroundResource(R.drawable.bg_spinner_popup);

        if (deliverySpinner != null) {
            String[] deliveryOptions = new String[] {
                    "\u0644\u0627 \u2014 \u0627\u0633\u062a\u0644\u0627\u0645 \u0645\u0646 \u0627\u0644\u0645\u062d\u0644",
                    "\u0646\u0639\u0645 \u2014 \u062a\u0648\u0635\u064a\u0644 \u0644\u0644\u0628\u0627\u0628"
            };
            StringSpinnerAdapter deliveryAdapter = new StringSpinnerAdapter(this, deliveryOptions);
            deliverySpinner.setAdapter(deliveryAdapter);
            deliverySpinner.setPopupBackgroundResource(R.drawable.bg_spinner_popup);
        }

        // The phone field is prefilled from the profile only when it is non-empty, and the user
        // can still edit it before submitting.
        if (!profile.phone.isEmpty()) {
            bizPhoneInput.setText(profile.phone);
        }

        submitButton.setOnClickListener(new AddBusinessHolder(this, 4));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2101 is handled; any other permission result returns after the
        // superclass call.
        if (requestCode != 2101) {
            return;
        }
        boolean granted = false;
        if (grantResults != null) {
            // One granted entry is enough. With fine location denied and coarse granted, for
            // example, granted becomes true. A null or empty array leaves it false and shows the
            // warning status.
            for (int g : grantResults) {
                if (g == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                    break;
                }
            }
        }
        if (granted) {
            pickLocation();
        } else {
            showLocationStatus("\u0625\u0630\u0646 \u0627\u0644\u0645\u0648\u0642\u0639 \u0645\u062a\u0631\u0641\u0636. \u062a\u0642\u062f\u0631 \u062a\u0643\u0645\u0651\u0644 \u0628\u062f\u0648\u0646 \u0645\u0648\u0642\u0639\u060c \u0623\u0648 \u062a\u0633\u0645\u062d \u0628\u0627\u0644\u0625\u0630\u0646 \u0645\u0646 \u0625\u0639\u062f\u0627\u062f\u0627\u062a \u0627\u0644\u0647\u0627\u062a\u0641 \u2190 \u0627\u0644\u062a\u0637\u0628\u064a\u0642\u0627\u062a \u2190 \u0645\u0631\u0633\u0649 \u0645\u0637\u0631\u0648\u062d \u2190 \u0627\u0644\u0623\u0630\u0648\u0646\u0627\u062a.", false);
        }
    }

    /** Shows a location status message, or a toast when there is no status view. */
    public final void showLocationStatus(String message, boolean success) {
        if (locationStatusView == null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            return;
        }
        locationStatusView.setText(message);
        // Green or warning color is picked from the success flag, so the same view carries both
        // outcomes.
        locationStatusView.setTextColor(resolveColor(success ? R.color.on_ok : R.color.on_warn));
    }

    /** Reads the form and submits the business in the background. */
    public static void submitBusiness(AddBusinessActivity app) {
        String name = InputHelper.textOf(app.bizNameInput);
        String phone = InputHelper.textOf(app.bizPhoneInput);
        String desc = InputHelper.textOf(app.bizDescInput);

        // keys in the same order as the category labels
        String[] catKeys = new String[] { "pharmacy", "fish", "koshari", "grills", "oriental", "cafe", "market", "services", "delivery", "buses", "taxi", "car_rental", "marine", "safari" };
        int catIndex = app.categorySpinner.getSelectedItemPosition();
        // getSelectedItemPosition returns -1 when nothing is selected, and any index outside 0..13
        // falls back to "market". Position 3, for example, yields "grills".
        String catKey = (catIndex >= 0 && catIndex < catKeys.length) ? catKeys[catIndex] : "market";

        // Delivery is true only when the second option (position 1) is chosen. A missing spinner
        // counts as no delivery.
        boolean delivery = app.deliverySpinner != null && app.deliverySpinner.getSelectedItemPosition() == 1;

        String wa = "";
        // The custom number is read only when the box is checked and the field exists. Otherwise,
        // or when the custom field is left blank, the WhatsApp number falls back to the phone
        // number. An unchecked box with phone "0100" sends "0100" for both.
        if (app.customWaCheckBox != null && app.customWaCheckBox.isChecked() && app.bizWhatsappInput != null) {
            wa = InputHelper.textOf(app.bizWhatsappInput);
        }
        if (wa.isEmpty()) {
            wa = phone;
        }

        // The button is disabled and relabeled before the task is queued, so repeated taps cannot
        // queue a second submission. Nothing in this method turns it back on.
        app.submitButton.setEnabled(false);
        app.submitButton.setText("\u062c\u0627\u0631\u064a \u0627\u0644\u0625\u0631\u0633\u0627\u0644\u2026");

        // Token, coordinates and image path are copied into locals here, so the task works with
        // the values as of this tap rather than reading activity fields later.
        String token = AuthHelper.getProfile(app).authToken;
        double lat = app.latitude;
        double lng = app.longitude;
        String path = app.imagePath;

        NetworkUtils.EXECUTOR.execute(new BusinessSubmitTask(
                name, phone, wa, catKey, desc, delivery, lat, lng, path, token, new BusinessCallback(app)
        ));
    }

    /**
     * Disables the location button and shows a progress label, then requests the current position.
     * The result goes to a BusinessCallback tied to this activity, the same callback type used for
     * submission.
     */
    public final void pickLocation() {
        if (pickLocationButton != null) {
            pickLocationButton.setEnabled(false);
            pickLocationButton.setText("\u23f3 \u062c\u0627\u0631\u064a \u062a\u062d\u062f\u064a\u062f \u0645\u0648\u0642\u0639\u0643\u2026");
        }
        CoordinateUtils.requestCurrentLocation(this, new BusinessCallback(this));
    }
}
