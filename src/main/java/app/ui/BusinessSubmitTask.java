/*
 * Builds the new-shop JSON from values captured at construction and posts it through
 * ResultRunnable.send with the auth token. The reply, or a failure with its fallback message, goes
 * to the BusinessCallback. The fields are final copies of the form's values, so later edits of the
 * form do not change a task already created. The optional cover photo is decoded scaled and
 * base64-encoded inside the body builder.
 */
package app.ui;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * Sends a new shop from the add-business form; run it off the main thread. The cover photo, when
 * one was picked, travels as base64. Only a reply with success:true reaches callback.onSuccess.
 */
public final class BusinessSubmitTask implements Runnable {
    public final String name;
    public final String phone;
    public final String whatsapp;
    public final String category;
    public final String description;
    public final boolean delivery;
    public final double latitude;
    public final double longitude;
    public final String imagePath;
    public final String authToken;
    public final BusinessCallback callback;

    public BusinessSubmitTask(String name, String phone, String whatsapp, String category, String description, boolean delivery, double latitude, double longitude, String imagePath, String authToken, BusinessCallback callback) {
        this.name = name;
        this.phone = phone;
        this.whatsapp = whatsapp;
        this.category = category;
        this.description = description;
        this.delivery = delivery;
        this.latitude = latitude;
        this.longitude = longitude;
        this.imagePath = imagePath;
        this.authToken = authToken;
        this.callback = callback;
    }

    /** Posts the shop and hands the outcome to the main thread. */
    @Override
    public final void run() {
        // The timeout is 45000 ms because the body may carry a whole base64 image; the deal and
        // comment requests use 15000 ms.
        ResultRunnable.send("https://app-server.example/api/businesses/submit", () -> {
            JSONObject json = new JSONObject();
            json.put("name_ar", this.name);
            json.put("phone", this.phone);
            json.put("whatsapp", this.whatsapp);
            json.put("category", this.category);
            json.put("description_ar", this.description);
            json.put("delivery_available", this.delivery);
            // 0.0, 0.0 means the owner set no location.
            json.put("lat", this.latitude);
            json.put("lng", this.longitude);
            // An empty result, from no path or an unreadable image, leaves image_base64 out of the
            // body rather than sending an empty value.
            String image = encodeImage(this.imagePath);
            if (!image.isEmpty()) {
                json.put("image_base64", image);
            }
            return json;
        }, this.authToken, 45000, this.callback, "تعذر إضافة المحل");
    }

    // The photo at the path as upload base64 (longer side at most 1440 px); "" when there is none or it cannot be read.
    static String encodeImage(String path) {
        if (path == null || path.isEmpty()) return "";
        // A null bitmap yields the same empty string as a missing path, so callers need only the
        // one emptiness check.
        Bitmap bitmap = ResultHandler2.decodeScaledBitmap(path);
        return bitmap == null ? "" : ActionBarBase.encodeBitmapForUpload(bitmap);
    }
}
