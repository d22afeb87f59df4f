/*
 * Runs one of two authenticated JSON POSTs on a worker thread, chosen by kind, and hands the
 * outcome to the main thread as an ApiTask. Kind 0 decodes the local image, encodes it and sends
 * it with a 45-second limit. Any other kind sends first as the status with a 15-second limit. The
 * parsed reply travels as ApiTask 12 and any exception as ApiTask 13, and both carry this task so
 * the callback can be reached.
 */
package app.ui;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * Background POST picked by kind. Kind 0 uploads a store's cover: first is the local image path,
 * second the business id. Kind 1 sends an admin decision: first is "approved" or "rejected",
 * second the approval request id. The reply or error goes back through ApiTask 12/13 to callback.
 */
public final class UploadTask implements Runnable {
    public final int kind;
    public final String first;
    public final String second;
    public final String token;
    public final ResultCallback callback;

    public UploadTask(String first, String second, String token, ResultCallback callback, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.token = token;
        this.callback = callback;
    }

    /** Sends the request and posts its reply or error to the main thread. */
    @Override
    public void run() {
        try {
            JSONObject body = new JSONObject();
            String reply;
            // Only 0 selects the cover upload; every other value, not just 1, falls through to the
            // decision request.
            if (kind == 0) {
                Bitmap cover = ResultHandler2.decodeScaledBitmap(first);
                // A failed decode becomes an exception, so it reaches the callback by the same
                // ApiTask 13 route as network errors.
                if (cover == null) throw new Exception("فشل قراءة الصورة");
                body.put("image_base64", ActionBarBase.encodeBitmapForUpload(cover));
                reply = NetworkUtils.postRequest("https://app-server.example/api/businesses/" + second + "/image", body.toString(), token, 45000);
            } else {
                body.put("status", first);
                reply = NetworkUtils.postRequest("https://app.example/api/admin/approvals/" + second, body.toString(), token, 15000);
            }
            // The reply is parsed here on the worker, so a body that is not a JSON object throws
            // and is reported through ApiTask 13 instead.
            NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, new JSONObject(reply), 12));
        } catch (Exception e) {
            NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, e, 13));
        }
    }
}
