/*
 * Runnable that posts the sponsored flag for one property id with the caller's token, using
 * ResultRunnable.send, so it blocks and must run on a background thread.
 */
package app.ui;

import org.json.JSONObject;

/**
 * Turns a chalet's sponsored promotion on or off (the admin's "ترقية" button). The reply goes to
 * callback on the main thread.
 */
public final class PropertyActiveTask implements Runnable {
    public final boolean sponsored;
    public final String propertyId;
    public final String token;
    public final ResultCallback callback;

    public PropertyActiveTask(boolean sponsored, String propertyId, String token, ResultCallback callback) {
        this.sponsored = sponsored;
        this.propertyId = propertyId;
        this.token = token;
        this.callback = callback;
    }

    /** Sends the new sponsored state and posts the outcome to the main thread. */
    @Override
    public void run() {
        // A 15-second timeout; the callback gets onSuccess only for success:true, and the fallback
        // text when the server sends no error.
        ResultRunnable.send("https://app-server.example/api/admin/properties/" + propertyId + "/sponsor",
                () -> new JSONObject().put("sponsored", sponsored), token, 15000, callback, "فشل ترقية الشاليه");
    }
}
