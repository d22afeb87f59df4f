// Stand-in for DialogFragment's dismiss runnable state that TaskRunnable reads; fields only.
package app.ui;

import android.content.DialogInterface;

public class DialogHolder {
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface dialog;
}
