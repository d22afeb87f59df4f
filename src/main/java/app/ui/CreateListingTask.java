/*
 * Captures the deal's fields when built and, when run, posts them as one JSON body through
 * ResultRunnable.send with the token and a 15 second timeout. The body is built by the lambda
 * passed to send. Failures reach the callback with a fixed fallback message.
 */
package app.ui;

import org.json.JSONObject;

/**
 * Publishes a flash deal for the home screen's deals section: title, discount percent, how many
 * days it runs and the WhatsApp number to reach. The reply goes to callback on the main thread.
 */
public final class CreateListingTask implements Runnable {
    public final String title;
    public final int discountPercent;
    public final int days;
    public final String whatsapp;
    public final String token;
    public final ResultCallback callback;

    public CreateListingTask(String title, int discountPercent, int days, String whatsapp, String token, ResultCallback callback) {
        this.title = title;
        this.discountPercent = discountPercent;
        this.days = days;
        this.whatsapp = whatsapp;
        this.token = token;
        this.callback = callback;
    }

    /** Sends the deal and posts the outcome to the main thread. */
    @Override
    public void run() {
        // discount_percent and duration_days are sent as given; no range check happens here, so 0
        // or negative values reach the server unchanged.
        ResultRunnable.send("https://backend.example/api/admin/deals", () -> new JSONObject()
                .put("title_ar", title)
                .put("discount_percent", discountPercent)
                .put("duration_days", days)
                .put("whatsapp", whatsapp), token, 15000, callback, "فشل إضافة العرض");
    }
}
