// Stand-in for appcompat's AlertDialog that DialogActionHandler shows; a plain framework Dialog.
package app.ui;

import android.app.Dialog;
import android.content.Context;

public class AppAlertDialog extends Dialog {
    public DialogParams controller;

    public AppAlertDialog(Context context) {
        super(context);
    }
}
