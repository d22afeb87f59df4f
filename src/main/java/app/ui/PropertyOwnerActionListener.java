/*
 * Click listener for one property row in an admin list. Action 0 asks for delete confirmation and
 * passes itself to ConfirmClickListener. Any other action starts a BackgroundTask with the
 * property id and the current user's token on the shared network executor, and the result comes
 * back through a CompatWrapper built with code 11.
 */
package app.ui;

import android.view.View;

import com.quavabex.matrouh.model.Property;

public final class PropertyOwnerActionListener implements View.OnClickListener {
    public final int action;
    public final AdminListCallback owner;
    public final Property property;

    public PropertyOwnerActionListener(AdminListCallback owner, Property property, int action) {
        this.action = action;
        this.owner = owner;
        this.property = property;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // Nothing is deleted here; the work happens only when the positive button's
                // ConfirmClickListener runs, and the negative button just closes the dialog.
                owner.activity.createDialogBuilder().setTitle("تأكيد حذف الشاليه")
                        .setMessage("هل أنت متأكد من حذف الشاليه (" + property.titleAr + ") نهائياً من قاعدة البيانات؟")
                        .setPositiveButton("نعم، احذف", new ConfirmClickListener(this, 0))
                        .setNegativeButton("إلغاء", null).show();
                return;
            default:
                // The token is read at click time, so it belongs to whoever is signed in at that
                // moment.
                String adminToken = AuthHelper.getCurrentUser(owner.activity).token;
                String propertyId = property.id;
                CompatWrapper callbackWrapper = new CompatWrapper(this, 11);
                BackgroundTask newTask = new BackgroundTask(propertyId, adminToken, callbackWrapper, 5);
                NetworkUtils.EXECUTOR.execute(newTask);
        }
    }
}
