/*
 * Dialog click listener for two admin forms, chosen by the constructor used. Kind 0 updates a
 * beach's entry, chair and umbrella prices. Kind 1 publishes an offer with a title, discount,
 * duration and WhatsApp contact. Each path parses its inputs and then queues a network task on a
 * shared executor, with a callback that wraps this listener. The dialog button that was pressed is
 * ignored.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.model.Beach;
import com.quavabex.matrouh.util.AuthManager;

public final class ListingDialogClickListener
implements DialogInterface.OnClickListener {
    /**
     * Only 0 selects the beach path; every other value takes the offer path.
     */
    public final int kind;
    public final AdminDashboardActivity activity;
    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;
    /**
     * Holds the Beach for kind 0 and the WhatsApp EditText for kind 1, so each cast of it depends
     * on kind.
     */
    public final Object extra;

public ListingDialogClickListener(AdminDashboardActivity adminDashboardActivity, Beach beach, EditText entryFeeInput, EditText chairPriceInput, EditText umbrellaPriceInput) {
    this.kind = 0;
    this.activity = adminDashboardActivity;
    this.extra = beach;
    this.firstInput = entryFeeInput;
    this.secondInput = chairPriceInput;
    this.thirdInput = umbrellaPriceInput;
}

public ListingDialogClickListener(AdminDashboardActivity adminDashboardActivity, EditText titleInput, EditText discountInput, EditText daysInput, EditText whatsappInput) {
    this.kind = 1;
    this.activity = adminDashboardActivity;
    this.firstInput = titleInput;
    this.secondInput = discountInput;
    this.thirdInput = daysInput;
    this.extra = whatsappInput;
}

@Override
public final void onClick(DialogInterface dialogInterface, int which) {
    switch (this.kind) {
        default: {
            String title = InputHelper.getText(this.firstInput);
            int discountPercent;
            // A missing or non-numeric discount falls back to 15, and days falls back to 7. Of the
            // offer fields, only the title is required.
            try {
                discountPercent = Integer.parseInt(this.secondInput.getText().toString().trim());
            }
            catch (Exception exception) {
                discountPercent = 15;
            }
            int days;
            try {
                days = Integer.parseInt(this.thirdInput.getText().toString().trim());
            }
            catch (Exception exception) {
                days = 7;
            }
            String whatsapp = InputHelper.getText((EditText)this.extra);
            // An empty title, or a null or empty sign-in token, shows a short message and stops
            // before any request is made.
            if (title.isEmpty()) {
                Toast.makeText(this.activity, "\u0627\u0643\u062a\u0628 \u0639\u0646\u0648\u0627\u0646 \u0627\u0644\u0639\u0631\u0636", 0).show();
                return;
            }
            AdminDashboardActivity adminDashboardActivity = this.activity;
            AuthManager.UserProfile userProfile = AuthHelper.getUserProfile(adminDashboardActivity);
            if (userProfile.authToken == null || userProfile.authToken.isEmpty()) {
                Toast.makeText(adminDashboardActivity, "\u0633\u062c\u0651\u0644 \u062f\u062e\u0648\u0644 \u0627\u0644\u0623\u062f\u0645\u0646 \u0623\u0648\u0644\u0627\u064b", 0).show();
                return;
            }
            // The progress message is shown before the task is queued. The task's result comes
            // back through a CompatWrapper built from this listener and 15.
            Toast.makeText(adminDashboardActivity, "\u062c\u0627\u0631\u064a \u0646\u0634\u0631 \u0627\u0644\u0639\u0631\u0636...", 0).show();
            NetworkUtils.EXECUTOR.execute(new CreateListingTask(title, discountPercent, days, whatsapp, userProfile.authToken, new CompatWrapper(this, 15)));
            return;
        }
        // Case 0 is empty, so control leaves the switch and falls to the beach path below.
        case 0: 
    }
    Beach beach = (Beach)this.extra;
    // The beach's current prices are the defaults, so a blank or non-numeric field keeps that
    // price. For example, entry fee text abc sends the existing entryFeeEgp.
    int entryFee = beach.entryFeeEgp;
    int chairPrice = beach.chairPriceEgp;
    int umbrellaPrice = beach.umbrellaSetPriceEgp;
    try {
        entryFee = Integer.parseInt(this.firstInput.getText().toString().trim());
    }
    catch (Exception exception) {}
    try {
        chairPrice = Integer.parseInt(this.secondInput.getText().toString().trim());
    }
    catch (Exception exception) {}
    try {
        umbrellaPrice = Integer.parseInt(this.thirdInput.getText().toString().trim());
    }
    catch (Exception exception) {}
    String token = AuthHelper.getUserProfile(this.activity).authToken;
    // A null flag is sent as green and a null Arabic note as an empty string, so only the prices
    // come from the dialog.
    String flag = beach.flag == null ? "green" : beach.flag;
    String note = beach.flagNoteAr == null ? "" : beach.flagNoteAr;
    String slug = beach.slug;
    NetworkUtils.EXECUTOR.execute(new UpdateBeachTask(flag, note, entryFee, chairPrice, umbrellaPrice, slug, token, new CompatWrapper(this, 8)));
}
}
