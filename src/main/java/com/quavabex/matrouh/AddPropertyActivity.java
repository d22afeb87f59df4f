/*
 * Collects a holiday-rental listing from a form open only to logged-in property owners or admins,
 * and queues it for upload on a background executor. onCreate checks access, binds views and wires
 * listener objects keyed by small integers. The static submitProperty reads and parses the form on
 * the UI thread, maps the area spinner to a key, and hands copies of the values to a
 * PropertySubmitTask with a PropertyLocationCallback. latitude and longitude are public shared
 * state read at submit time; nothing in this class assigns them, and location requests start in
 * pickLocation, possibly after a permission result for code 2101.
 */
package com.quavabex.matrouh;

import android.content.Intent;
import android.content.pm.PackageManager;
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
import app.ui.AuthHelper;
import app.ui.CustomWhatsAppToggleListener;
import app.ui.InputHelper;
import app.ui.NetworkUtils;
import app.ui.PropertyClickListener;
import app.ui.PropertyLocationCallback;
import app.ui.PropertySubmitTask;
import app.ui.StringSpinnerAdapter;

public class AddPropertyActivity extends QuavabexActivity {

    public EditText titleInput;
    public EditText priceInput;
    public EditText roomsInput;
    public EditText phoneInput;
    public EditText whatsappInput;
    public EditText descInput;
    public CheckBox customWaCheckBox;
    public LinearLayout customWaContainer;
    public Spinner areaSpinner;
    public Button submitButton;
    public Button pickLocationButton;
    public Button parseMapsButton;
    public TextView statusView;
    public EditText mapsUrlInput;
    /**
     * Both stay 0.0 unless other code sets them, and that value is sent as is on submit.
     */
    public double latitude  = 0.0;
    public double longitude = 0.0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_property);

        // A single combined check: the user must be logged in, and also be a property owner or an
        // admin. On failure the user goes to AccountActivity and the early return skips all view
        // wiring.
        if (!AuthHelper.isLoggedIn(this) || (!AuthHelper.isPropertyOwner(this) && !AuthHelper.isAdmin(this))) {
            Toast.makeText(this, "\u0625\u0636\u0627\u0641\u0629 \u0634\u0627\u0644\u064a\u0647 \u0645\u062a\u0627\u062d\u0629 \u0644\u0644\u0633\u0645\u0633\u0627\u0631 \u0623\u0648 \u0627\u0644\u0645\u0627\u0644\u0643 \u0628\u0639\u062f \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, AccountActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        ImageView btnBack = findViewById(R.id.btn_add_prop_back);
        // Listener instances differ only by the integer passed with the activity: back 0, submit
        // 1, pick location 2, parse maps 3.
        btnBack.setOnClickListener(new PropertyClickListener(this, 0));

        titleInput       = findViewById(R.id.input_prop_title);
        priceInput       = findViewById(R.id.input_prop_price);
        roomsInput       = findViewById(R.id.input_prop_rooms);
        phoneInput       = findViewById(R.id.input_prop_phone);
        whatsappInput    = findViewById(R.id.input_prop_whatsapp);
        customWaCheckBox = findViewById(R.id.cb_prop_custom_wa);
        customWaContainer = findViewById(R.id.container_prop_custom_wa);
        descInput        = findViewById(R.id.input_prop_desc);
        areaSpinner      = findViewById(R.id.spinner_prop_area);
        submitButton     = findViewById(R.id.btn_submit_property);
        pickLocationButton = findViewById(R.id.btn_prop_pick_location);
        parseMapsButton    = findViewById(R.id.btn_prop_parse_maps);
        mapsUrlInput       = findViewById(R.id.input_prop_maps_url);
        statusView       = findViewById(R.id.tv_prop_location_status);

        // The toggle and location buttons are null-checked because the layout may omit them. The
        // text fields, area spinner and submit button are used without a check.
        if (customWaCheckBox != null && customWaContainer != null) {
            customWaCheckBox.setOnCheckedChangeListener(new CustomWhatsAppToggleListener(this, 1));
        }

        if (pickLocationButton != null) {
            pickLocationButton.setOnClickListener(new PropertyClickListener(this, 2));
        }
        if (parseMapsButton != null) {
            parseMapsButton.setOnClickListener(new PropertyClickListener(this, 3));
        }

        // Position in this array is the index submitProperty maps through areaKeys. Both arrays
        // hold 18 entries, so any change must be mirrored there.
        String[] areas = new String[] {
                "\u0634\u0627\u0631\u0639 \u0627\u0644\u0625\u0630\u0627\u0639\u0629 / \u0645\u0646\u0637\u0642\u0629 \u0627\u0644\u0625\u0630\u0627\u0639\u0629",
                "\u0634\u0627\u0631\u0639 \u0627\u0644\u0625\u0633\u0643\u0646\u062f\u0631\u064a\u0629 / \u0648\u0633\u0637 \u0627\u0644\u0628\u0644\u062f",
                "\u0634\u0627\u0631\u0639 \u0639\u0644\u0645 \u0627\u0644\u0631\u0648\u0645",
                "\u0634\u0627\u0631\u0639 \u0627\u0644\u062c\u0644\u0627\u0621 / \u0633\u0648\u0642 \u0644\u064a\u0628\u064a\u0627",
                "\u0643\u0648\u0631\u0646\u064a\u0634 \u0645\u0637\u0631\u0648\u062d (\u0627\u0644\u0639\u0648\u0627\u0645 / \u0627\u0644\u0644\u064a\u062f\u0648 / \u0627\u0644\u0628\u0648\u0633\u064a\u062a)",
                "\u0634\u0627\u0637\u0626 \u0627\u0644\u0641\u064a\u0631\u0648\u0632 / \u0628\u0627\u0628 \u0627\u0644\u0628\u062d\u0631",
                "\u0634\u0627\u0637\u0626 \u0648\u0643\u0648\u0631\u0646\u064a\u0634 \u0627\u0644\u0623\u0628\u064a\u0636",
                "\u0634\u0627\u0637\u0626 \u0648\u0631\u0623\u0633 \u0643\u0644\u064a\u0648\u0628\u0627\u062a\u0631\u0627",
                "\u0634\u0627\u0637\u0626 \u0627\u0644\u063a\u0631\u0627\u0645",
                "\u0634\u0628\u0647 \u062c\u0632\u064a\u0631\u0629 \u0648\u0634\u0627\u0637\u0626 \u0631\u0648\u0645\u064a\u0644",
                "\u0634\u0627\u0637\u0626 \u0648\u0647\u0636\u0628\u0629 \u0639\u062c\u064a\u0628\u0629",
                "\u0634\u0627\u0637\u0626 \u0627\u0644\u0646\u062e\u064a\u0644 \u0648\u0627\u0644\u0628\u0633\u0646\u062a \u0648\u0627\u0644\u0623\u0635\u064a\u0644",
                "\u0645\u064a\u0646\u0627 \u062d\u0634\u064a\u0634 \u0648\u0627\u0644\u0631\u0645\u064a\u0644\u0629",
                "\u062d\u064a \u0627\u0644\u0632\u0647\u0648\u0631 / \u0627\u0644\u0633\u0646\u0648\u0633\u064a\u0629",
                "\u0645\u0646\u0637\u0642\u0629 \u0627\u0644\u0631\u064a\u0641\u064a\u0629",
                "\u0645\u064a\u062f\u0627\u0646 \u0627\u0644\u0633\u0627\u0639\u0629 / \u0627\u0644\u0645\u062d\u0637\u0629",
                "\u062e\u0644\u064a\u062c \u0628\u0627\u062c\u0648\u0634 \u0648\u0627\u0644\u0633\u0627\u062d\u0644",
                "\u0631\u0623\u0633 \u0627\u0644\u062d\u0643\u0645\u0629"
        };
        StringSpinnerAdapter areaAdapter = new StringSpinnerAdapter(this, areas);
        areaSpinner.setAdapter(areaAdapter);
        areaSpinner.setPopupBackgroundResource(R.drawable.bg_spinner_popup);

        AuthManager.UserProfile profile = AuthHelper.getProfile(this);
        // The phone field is prefilled from the profile only when the stored phone is non-empty.
        if (!profile.phone.isEmpty()) {
            phoneInput.setText(profile.phone);
        }

        submitButton.setOnClickListener(new PropertyClickListener(this, 1));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2101 is handled here. Any single granted entry counts as granted, and
        // a null or empty result array counts as denied.
        if (requestCode != 2101) {
            return;
        }
        boolean granted = false;
        if (grantResults != null) {
            for (int r : grantResults) {
                if (r == PackageManager.PERMISSION_GRANTED) {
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
        if (statusView == null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            return;
        }
        statusView.setText(message);
        // The success flag picks between the ok and warning colors for the same status view.
        statusView.setTextColor(resolveColor(success ? R.color.on_ok : R.color.on_warn));
    }

    /** Reads the form and submits the property in the background. */
    public static void submitProperty(AddPropertyActivity app) {
        String title = InputHelper.textOf(app.titleInput);
        String priceStr = InputHelper.textOf(app.priceInput);
        String phone = InputHelper.textOf(app.phoneInput);
        String roomsStr = InputHelper.textOf(app.roomsInput);
        String desc = InputHelper.textOf(app.descInput);

        int price = 1000;
        // Integer.parseInt throws on empty, non-numeric or out-of-range text, and the exception is
        // swallowed so the default is used. An empty price sends 1000 and an empty rooms field
        // sends 2, while "3" becomes 3 and "-5" becomes -5.
        try { price = Integer.parseInt(priceStr); } catch (Exception ignored) {}

        int rooms = 2;
        try { rooms = Integer.parseInt(roomsStr); } catch (Exception ignored) {}

        // keys in the same order as the area labels
        String[] areaKeys = new String[] {
                "ezaa", "alex_st", "alam_elroum", "galaa_st", "matrouh", "fayrouz",
                "al-abyad", "cleopatra", "gharam", "rommel", "ageeba",
                "nakheel", "mina_hasheesh", "zohour", "reefeya", "mahatta",
                "bajush", "ras_elhekma"
        };
        int areaIndex = app.areaSpinner.getSelectedItemPosition();
        // An index outside 0..17, including -1 when nothing is selected, falls back to "matrouh",
        // the key at position 4.
        String selectedAreaKey = (areaIndex >= 0 && areaIndex < areaKeys.length) ? areaKeys[areaIndex] : "matrouh";

        String wa = "";
        // The custom WhatsApp number is used only when the box is checked and non-blank. Otherwise
        // the phone number is sent for both fields.
        if (app.customWaCheckBox != null && app.customWaCheckBox.isChecked() && app.whatsappInput != null) {
            wa = InputHelper.textOf(app.whatsappInput);
        }
        if (wa.isEmpty()) {
            wa = phone;
        }

        // The button is disabled before the task is queued so a second tap cannot submit twice.
        // Nothing in this method re-enables it.
        app.submitButton.setEnabled(false);
        app.submitButton.setText("\u062c\u0627\u0631\u064a \u0627\u0644\u0625\u0631\u0633\u0627\u0644\u2026");

        AuthManager.UserProfile profile = AuthHelper.getProfile(app);
        // A null or empty profile name is replaced by a fixed label, so the task always receives a
        // non-empty host name.
        String hostName = (profile.name != null && !profile.name.isEmpty()) ? profile.name : "\u0645\u0636\u064a\u0641 \u0645\u0637\u0631\u0648\u062d";
        String token = profile.authToken;
        double lat = app.latitude;
        double lng = app.longitude;

        NetworkUtils.EXECUTOR.execute(new PropertySubmitTask(
                phone, wa, hostName, title, price, rooms, selectedAreaKey, desc, lat, lng, token, new PropertyLocationCallback(app)
        ));
    }

    /**
     * Disables the location button with a progress label and asks for the current position. The
     * result goes to a PropertyLocationCallback, the same callback type that receives the
     * submission result.
     */
    public final void pickLocation() {
        if (pickLocationButton != null) {
            pickLocationButton.setEnabled(false);
            pickLocationButton.setText("\u23f3 \u062c\u0627\u0631\u064a \u062a\u062d\u062f\u064a\u062f \u0645\u0648\u0642\u0639\u0643\u2026");
        }
        CoordinateUtils.requestCurrentLocation(this, new PropertyLocationCallback(this));
    }
}
