// Stand-in for appcompat's AlertDialog.Builder that DialogActionHandler uses.
package app.ui;

import android.content.Context;

public class DialogBuilder {
    public final DialogParams params = new DialogParams();
    public final Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Links params directly; AlertDialog.Builder applies them and cancel settings.
     */
    public AppAlertDialog create() {
        AppAlertDialog dialog = new AppAlertDialog(context);
        dialog.controller = params;
        return dialog;
    }
}
