package app.ui;

import org.json.JSONObject;

/**
 * Posts a guest's review of a chalet; run it off the main thread. Only a reply with success:true
 * reaches callback.onSuccess; the server's error or an exception goes to onFailure.
 */
public final class ReviewTask implements Runnable {
    public final String guestName;
    public final int rating;
    public final String comment;
    public final String propertyId;
    public final String authToken;
    public final ReviewCallback callback;

    public ReviewTask(String guestName, int rating, String comment, String propertyId, String authToken, ReviewCallback callback) {
        this.guestName = guestName;
        this.rating = rating;
        this.comment = comment;
        this.propertyId = propertyId;
        this.authToken = authToken;
        this.callback = callback;
    }

    /** Sends the review and hands the outcome to the main thread. */
    @Override
    public final void run() {
        try {
            JSONObject json = new JSONObject();
            json.put("guest_name", this.guestName);
            json.put("rating", this.rating);
            json.put("comment", this.comment);
            json.put("comment_ar", this.comment);
            String body = NetworkUtils.postRequest("https://app.example/api/properties/" + this.propertyId + "/reviews", json.toString(), this.authToken, 15000);
            JSONObject response = new JSONObject(body);
            NetworkUtils.MAIN_HANDLER.post(() -> ResultRunnable.deliver(this.callback, response, "تعذر نشر التقييم"));
        } catch (Exception e) {
            NetworkUtils.MAIN_HANDLER.post(() -> this.callback.onFailure(e));
        }
    }
}
