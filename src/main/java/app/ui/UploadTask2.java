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
        try {
            JSONObject body = new JSONObject();
            body.put("name", name);
            body.put("phone", phone);
            body.put("id_front_base64", idFront);
            body.put("id_back_base64", idBack);
            body.put("selfie_base64", selfie);
            JSONObject reply = new JSONObject(NetworkUtils.postRequest("https://app-server.example/api/auth/verify-identity", body.toString(), token, 45000));
            NetworkUtils.MAIN_HANDLER.post(() -> ResultRunnable.deliver(callback, reply, "فشل إرسال مستندات التوثيق"));
        } catch (Exception e) {
            NetworkUtils.MAIN_HANDLER.post(() -> callback.onFailure(e));
        }
    }
}
