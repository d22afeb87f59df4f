/*
 * Packs the name, phone and three Base64 images into one JSON body and sends it with the session
 * token through ResultRunnable.send. That call also gets a 45-second limit, the callback and the
 * Arabic message to report on failure. The body is passed as a lambda, not as a built object, and
 * the images go in exactly as given with no encoding done here.
 */
package app.ui;

import org.json.JSONObject;

/**
 * Sends the national-ID verification documents (front, back and selfie as Base64 JPEG) with the
 * account's name and phone. The reply goes to callback on the main thread: onSuccess when the
 * server accepted them, onFailure otherwise.
 */
public final class UploadTask2 implements Runnable {
    public final String name;
    public final String phone;
    public final String idFront;
    public final String idBack;
    public final String selfie;
    public final String token;
    public final ResultCallback callback;

    public UploadTask2(String name, String phone, String idFront, String idBack, String selfie, String token, ResultCallback callback) {
        this.name = name;
        this.phone = phone;
        this.idFront = idFront;
        this.idBack = idBack;
        this.selfie = selfie;
        this.token = token;
        this.callback = callback;
    }

    /** Uploads the documents and posts the outcome to the main thread. */
    @Override
    public void run() {
        // The key names in the body are the ones the verify-identity endpoint reads; the 45-second
        // limit matches the cover upload in UploadTask.
        ResultRunnable.send("https://app-server.example/api/auth/verify-identity", () -> new JSONObject()
                .put("name", name)
                .put("phone", phone)
                .put("id_front_base64", idFront)
                .put("id_back_base64", idBack)
                .put("selfie_base64", selfie), token, 45000, callback, "فشل إرسال مستندات التوثيق");
    }
}
