/*
 * Forwards a cancel to the DialogHost's onCancel, passing the host's own dialog rather than the
 * interface received, and does nothing while the host has no dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
	public final DialogHost dialogFragment;

	public DialogCancelListener(DialogHost dialogFragment) {
		this.dialogFragment = dialogFragment;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		DialogHost host = this.dialogFragment;
		Dialog dialog = host.dialog;
		if (dialog != null) {
			host.onCancel(dialog);
		}

	}
}
