/*
 * Handles the two-item camera-or-gallery dialog of the account screen. It starts the matching
 * system activity for a result on AccountActivity, tagged with the request code of the photo slot
 * that opened the dialog.
 */
package common;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.quavabex.matrouh.AccountActivity;

/**
 * Items of the account screen's "camera or gallery" photo dialog. Item 0 opens the camera, whose
 * result brings the photo as the "data" bitmap extra; item 1 opens the gallery, whose result
 * brings its Uri. Each starts with its own request code, so onActivityResult knows the slot.
 */
public final class PhotoChoiceListener implements DialogInterface.OnClickListener {
    public final AccountActivity activity;
    /**
     * The caller picks both codes per slot; the tests show, for example, 201 for the ID front's
     * gallery and 204 and 206 for the back's and the selfie's camera.
     */
    public final int galleryRequestCode;
    public final int cameraRequestCode;

    public PhotoChoiceListener(AccountActivity activity, int galleryRequestCode, int cameraRequestCode) {
        this.activity = activity;
        this.galleryRequestCode = galleryRequestCode;
        this.cameraRequestCode = cameraRequestCode;
    }

    /** Starts the camera (item 0) or the gallery picker (item 1) for the chosen photo slot. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any index other than 0 takes the gallery branch.
        if (which == 0) {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraRequestCode);
        } else {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
        }
    }
}
