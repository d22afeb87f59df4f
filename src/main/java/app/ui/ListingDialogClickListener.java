package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.model.Beach;
import com.quavabex.matrouh.util.AuthManager;

public final class ListingDialogClickListener
implements DialogInterface.OnClickListener {
    public final int kind;
    public final AdminDashboardActivity activity;
    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;
    public final Object extra;

/**
 * Kind 0 updates the given beach. The three inputs hold entry fee, chair price and umbrella set
 * price.
 */
public ListingDialogClickListener(AdminDashboardActivity adminDashboardActivity, Beach beach, EditText editText, EditText editText2, EditText editText3) {
    this.kind = 0;
    this.activity = adminDashboardActivity;
    this.extra = beach;
    this.firstInput = editText;
    this.secondInput = editText2;
    this.thirdInput = editText3;
}

/**
 * Kind 1 publishes a new listing. The inputs hold title, two integers and a final text field,
 * passed as extra.
 */
public ListingDialogClickListener(AdminDashboardActivity adminDashboardActivity, EditText editText, EditText editText2, EditText editText3, EditText editText4) {
    this.kind = 1;
    this.activity = adminDashboardActivity;
    this.firstInput = editText;
    this.secondInput = editText2;
    this.thirdInput = editText3;
    this.extra = editText4;
}

@Override
public final void onClick(DialogInterface dialogInterface, int n) {
    int n2;
    // Kind 0 has an empty case label, so it leaves the switch and runs the beach update below.
    // Every other kind runs the listing branch.
    switch (this.kind) {
        default: {
            String string = InputHelper.getText(this.firstInput);
            try {
                // An input that is blank or not an integer falls back to 15 here and to 7 below.
                n2 = Integer.parseInt(this.secondInput.getText().toString().trim());
            }
            catch (Exception exception) {
                n2 = 15;
            }
            try {
                // The click's button argument is reused to hold this value.
                n = Integer.parseInt(this.thirdInput.getText().toString().trim());
            }
            catch (Exception exception) {
                n = 7;
            }
            String string2 = InputHelper.getText((EditText)this.extra);
            // An empty title stops the publish with a toast before any network work.
            if (string.isEmpty()) {
                Toast.makeText(this.activity, "\u0627\u0643\u062a\u0628 \u0639\u0646\u0648\u0627\u0646 \u0627\u0644\u0639\u0631\u0636", 0).show();
                return;
            }
            AdminDashboardActivity adminDashboardActivity = this.activity;
            AuthManager.UserProfile userProfile = AuthHelper.getUserProfile(adminDashboardActivity);
            // Publishing needs a stored auth token. A null or empty token shows a toast and
            // returns.
            if (userProfile.authToken == null || userProfile.authToken.isEmpty()) {
                Toast.makeText(adminDashboardActivity, "\u0633\u062c\u0651\u0644 \u062f\u062e\u0648\u0644 \u0627\u0644\u0623\u062f\u0645\u0646 \u0623\u0648\u0644\u0627\u064b", 0).show();
                return;
            }
            Toast.makeText(adminDashboardActivity, "\u062c\u0627\u0631\u064a \u0646\u0634\u0631 \u0627\u0644\u0639\u0631\u0636...", 0).show();
            NetworkUtils.EXECUTOR.execute(new CreateListingTask(string, n2, n, string2, userProfile.authToken, new CompatWrapper(this, 15)));
            return;
        }
        case 0: 
    }
    // Each price starts from the beach's current value and is replaced only if its input parses as
    // an integer.
    Beach beach = (Beach)this.extra;
    n2 = beach.entryFeeEgp;
    int n3 = beach.chairPriceEgp;
    n = beach.umbrellaSetPriceEgp;
    try {
        n2 = Integer.parseInt(this.firstInput.getText().toString().trim());
    }
    catch (Exception exception) {}
    try {
        n3 = Integer.parseInt(this.secondInput.getText().toString().trim());
    }
    catch (Exception exception) {}
    try {
        n = Integer.parseInt(this.thirdInput.getText().toString().trim());
    }
    catch (Exception exception) {}
    String string = AuthHelper.getUserProfile(this.activity).authToken;
    // A null flag is sent as "green" and a null note as an empty string.
    String flag = beach.flag == null ? "green" : beach.flag;
    String string3 = beach.flagNoteAr == null ? "" : beach.flagNoteAr;
    String string4 = beach.slug;
    NetworkUtils.EXECUTOR.execute(new UpdateBeachTask(flag, string3, n2, n3, n, string4, string, new CompatWrapper(this, 8)));
}
}
