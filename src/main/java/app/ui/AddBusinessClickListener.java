/*
 * Dialog click listener for the add-business screen. The mode fixed at construction picks the
 * action, and the clicked button index is ignored.
 */
package app.ui;

import android.content.DialogInterface;

import com.quavabex.matrouh.AddBusinessActivity;

public final class AddBusinessClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final AddBusinessHolder owner;

    public AddBusinessClickListener(AddBusinessHolder holder, int mode) {
        this.mode = mode;
        this.owner = holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AddBusinessHolder holder = this.owner;
        // Mode 0 submits through the activity's static method. Every other value, including
        // negatives, falls through to location picking.
        switch (this.mode) {
            case 0:
                AddBusinessActivity.submitBusiness(holder.activity);
                return;
            default:
                holder.activity.pickLocation();
                return;
        }
    }
}
