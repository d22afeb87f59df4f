/*
 * Confirmation dialogs share this listener; kind chooses the action and the type the stored target
 * is cast to. The delete and reject actions run a background task on the shared executor, wrapping
 * a result handler for the reply. The photo choice starts an activity whose result is read by
 * MainActivity. A kind given a target of the wrong type fails with a ClassCastException on
 * confirm.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import com.quavabex.matrouh.MainActivity;
import com.quavabex.matrouh.OwnerBookingsActivity;

/**
 * Positive button (or list item) of a confirmation; kind picks the action and what ref holds:
 * 0 delete a property (PropertyOwnerActionListener), 1 run the confirmed Runnable, 2 delete a feed
 * post (ActivityRef), 3 camera or gallery for the post photo (MainMenuClickListener), 4 reject a
 * booking (ClickHandler).
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object ref;
    public final Object ownerListener;

    public ConfirmClickListener(Object target, int kind) {
        this.kind = kind;
        this.ref = target;
        // ref and ownerListener always hold the same object. Kind 0 reads ownerListener and the
        // other kinds read ref.
        this.ownerListener = target;
    }

    /** Runs the confirmed action; for kind 3, which is 0 for the camera and 1 for the gallery. */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                PropertyOwnerActionListener listener = (PropertyOwnerActionListener) ownerListener;
                // The token is read from the current user at confirm time, not when the dialog was
                // built.
                String token = AuthHelper.getCurrentUser(listener.owner.activity).token;
                NetworkUtils.EXECUTOR.execute(new BackgroundTask(listener.property.id, token, new CompatWrapper(this, 9), 4));
                return;
            }
            case 1:
                ((Runnable) ref).run();
                return;
            case 2: {
                ActivityRef post = (ActivityRef) ref;
                String token = SessionUtils.getSession(post.activity).token;
                NetworkUtils.EXECUTOR.execute(new BackgroundTask(post.post.id, token, new ResultHandler(this, 4), 9));
                return;
            }
            case 3: {
                // MainActivity.onActivityResult takes 601 (camera thumbnail) and 602 (gallery pick).
                MainActivity activity = ((MainMenuClickListener) ref).activity;
                // which is the chosen item index: 0 selects the camera capture intent, and any
                // other value selects the gallery.
                Intent intent = which == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                try {
                    // startActivityForResult throws ActivityNotFoundException when no app handles
                    // the intent; the catch turns that into a short toast instead of a crash.
                    activity.startActivityForResult(intent, which == 0 ? 601 : 602);
                } catch (Exception e) {
                    Toast.makeText(activity, which == 0 ? "مفيش تطبيق كاميرا على الجهاز" : "مفيش تطبيق صور على الجهاز", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                ClickHandler handler = (ClickHandler) ref;
                OwnerBookingsActivity activity = (OwnerBookingsActivity) handler.activity;
                // thirdArg and fourthArg are cast to String and passed after the rejected status
                // to ActionTask kind 3; any other type throws here.
                NetworkUtils.EXECUTOR.execute(new ActionTask("rejected", (String) handler.thirdArg, (String) handler.fourthArg, new ResultHandler(activity, 14), 3));
            }
        }
    }
}
