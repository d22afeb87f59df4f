/*
 * Holds one dialog and dismisses it on any click, whichever kind the caller passed.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

/** Close button of a dialog (comments 2, review 3): both kinds dismiss it. */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.dialog = dialog;
    }

    /** Dismisses the dialog. */
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
