// Stand-in for the DialogFragment that DialogCancelListener calls; plain body.
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;

public class DialogHost {
    public Dialog dialog;

    public void onCancel(DialogInterface dialog) {}
}
