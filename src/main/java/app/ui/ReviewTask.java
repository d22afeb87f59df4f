/*
 * Runnable that sends one review for a chalet id with the stored token through
 * ResultRunnable.send, which blocks and then hands the outcome to the main thread.
 */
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
        // The comment text goes out twice, under comment and comment_ar; the rating is sent as a
        // number, with a 15-second timeout and a fallback error text for replies without one.
        ResultRunnable.send("https://app.example/api/properties/" + this.propertyId + "/reviews", () -> new JSONObject()
                .put("guest_name", this.guestName)
                .put("rating", this.rating)
                .put("comment", this.comment)
                .put("comment_ar", this.comment), this.authToken, 15000, this.callback, "تعذر نشر التقييم");
    }
}
