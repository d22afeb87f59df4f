package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.util.AuthManager;

/**
 * Click handler for an admin dialog. Mode 0 creates an item from the three fields, and any other
 * mode publishes a banner using the same fields as message, type and link.
 */
public final class AdminActionListener implements DialogInterface.OnClickListener {
    public final int mode;
    
    public final AdminDashboardActivity activity;
    public final EditText nameInput;
    public final EditText countInput;
    public final EditText limitInput;
    
    public AdminActionListener(AdminDashboardActivity activity, EditText nameInput, EditText countInput, EditText limitInput, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.nameInput = nameInput;
        this.countInput = countInput;
        this.limitInput = limitInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                String rawName0 = InputHelper.textOf(nameInput);
                int grade0 = 0;
                // A blank or non-numeric count falls back to 0 and a bad limit falls back to 100,
                // so "abc" never aborts the click.
                try { grade0 = Integer.parseInt(countInput.getText().toString().trim()); } catch(Exception e){}
                int interval0 = 100;
                try { interval0 = Integer.parseInt(limitInput.getText().toString().trim()); } catch(Exception e){}

                // An empty name silently skips creation. This branch does no token check and
                // passes the stored token as it is.
                if (!rawName0.isEmpty()) {
                    String tokenInject0 = SessionStore.currentProfile(activity).authToken;
                    ApprovalsCallback mc0 = new ApprovalsCallback(this, rawName0, 4);
                    BeachAddTask ab0 = new BeachAddTask(rawName0, grade0, interval0, tokenInject0, mc0);
                    NetworkUtils.EXECUTOR.execute(ab0);
                }
                break;
            default:
                String msg = InputHelper.textOf(nameInput);
                String type = InputHelper.textOf(countInput);
                String link = InputHelper.textOf(limitInput);
                AuthManager.UserProfile session = SessionStore.currentProfile(activity);
                // Publishing needs a non-empty token. Otherwise the user is told and nothing is
                // queued.
                if (session.authToken == null || session.authToken.isEmpty()) {
                    Toast.makeText(activity, "سجّل دخول الأدمن أولاً", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(activity, "جاري نشر البنر...", Toast.LENGTH_SHORT).show();
                String mt = session.authToken;
                // The image path is read from the activity at click time, so it is whatever was
                // last set there; the request carries that file's image as base64.
                String ip = ActionBarBase.encodeBitmapForUpload(ResultHandler2.decodeScaledBitmap(activity.imagePath));

                CompatWrapper vc = new CompatWrapper(this, 14);

                RemoteRequestTask cb = new RemoteRequestTask(0, msg, type, link, ip, mt, vc);
                // Network work runs off the UI thread, and the result comes back through the
                // callback.
                NetworkUtils.EXECUTOR.execute(cb);
                break;
        }
    }
}
