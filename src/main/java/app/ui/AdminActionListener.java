/*
 * Turns a dialog button click into a background network request, reading three text fields whose
 * meaning depends on the mode fixed at construction. Mode 0 reads a name and two prices and
 * submits an add request, while every other mode reads three text values plus the activity's
 * current image and submits a banner request. Both paths take the session token from SessionStore,
 * build a task whose callback holds this listener, and hand it to NetworkUtils.EXECUTOR, so the
 * click returns without waiting for the network.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.util.AuthManager;

public final class AdminActionListener implements DialogInterface.OnClickListener {
    /**
     * Set once by the creator; 0 selects the add path and any other value, not just 1, selects the
     * banner path.
     */
    public final int mode;
    
    public final AdminDashboardActivity activity;
    public final EditText nameInput;
    public final EditText secondInput;
    public final EditText thirdInput;
    
    public AdminActionListener(AdminDashboardActivity activity, EditText nameInput, EditText secondInput, EditText thirdInput, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.nameInput = nameInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                String name = InputHelper.textOf(nameInput);
                int entryFee = 0;
                // A blank or non-numeric entry fee falls back to 0 and a bad umbrella price to 100,
                // so "abc" never aborts the click.
                try { entryFee = Integer.parseInt(secondInput.getText().toString().trim()); } catch(Exception e){}
                // The default of 100 applies only when parsing fails; a typed 0 or negative number
                // is kept as entered, so "-5" gives -5.
                int umbrellaPrice = 100;
                try { umbrellaPrice = Integer.parseInt(thirdInput.getText().toString().trim()); } catch(Exception e){}

                // An empty name ends the click with no toast and no request, and this path sends
                // whatever token the session holds without checking it first.
                if (!name.isEmpty()) {
                    String token = SessionStore.currentProfile(activity).authToken;
                    // The callback is built with this listener, the submitted name and the fixed
                    // code 4.
                    ApprovalsCallback callback = new ApprovalsCallback(this, name, 4);
                    BeachAddTask task = new BeachAddTask(name, entryFee, umbrellaPrice, token, callback);
                    NetworkUtils.EXECUTOR.execute(task);
                }
                break;
            default:
                String msg = InputHelper.textOf(nameInput);
                String type = InputHelper.textOf(secondInput);
                String link = InputHelper.textOf(thirdInput);
                AuthManager.UserProfile session = SessionStore.currentProfile(activity);
                // A null or empty token stops the click before the publishing toast and before any
                // image is read.
                if (session.authToken == null || session.authToken.isEmpty()) {
                    Toast.makeText(activity, "سجّل دخول الأدمن أولاً", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(activity, "جاري نشر البنر...", Toast.LENGTH_SHORT).show();
                String adminToken = session.authToken;
                // The image path is read from the activity at click time, so it is whatever was
                // last set there; the request carries that file's image as base64.
                String imageBase64 = ActionBarBase.encodeBitmapForUpload(ResultHandler2.decodeScaledBitmap(activity.imagePath));

                CompatWrapper bannerCallback = new CompatWrapper(this, 14);

                RemoteRequestTask bannerTask = new RemoteRequestTask(0, msg, type, link, imageBase64, adminToken, bannerCallback);
                NetworkUtils.EXECUTOR.execute(bannerTask);
                break;
        }
    }
}
