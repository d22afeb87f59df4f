/*
 * Review-submit callback: on success it appends the review to a JSON array stored in the app
 * preferences under a per-chalet key, adds it to the chalet's in-memory review list, closes the
 * dialog and redraws the page; on failure it frees the submit button and reports the error. It
 * reads the activity, button and dialog from the ClickHandler it was built with.
 */
package app.ui;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.Toast;

import com.quavabex.matrouh.PropertyDetailActivity;
import com.quavabex.matrouh.util.AuthManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Outcome of a review sent from the review dialog (ClickHandler type 2: thirdArg the submit button,
 * fourthArg the dialog). A posted review is also kept on this device, where AuthHelper.getReviews
 * reads it, and the chalet's review list is redrawn.
 */
public final class ReviewCallback implements ResultCallback {
    public final ClickHandler handler;
    public final String guestName;
    public final int rating;
    public final String comment;

    public ReviewCallback(ClickHandler handler, String guestName, int rating, String comment) {
        this.handler = handler;
        this.guestName = guestName;
        this.rating = rating;
        this.comment = comment;
    }

    /** Stores the review locally, closes the dialog and shows the review on the chalet page. */
    @Override
    public final void onSuccess(Object result) {
        PropertyDetailActivity a = (PropertyDetailActivity) this.handler.activity;
        String propertyId = a.property.id;
        // One timestamp serves both the stored and the shown copy, so they match.
        long now = System.currentTimeMillis();
        try {
            // Appended to "reviews_" + id as {guestName, rating, comment, createdAt}.
            String key = AuthHelper.KEY_REVIEWS + propertyId;
            // A stored value that is not valid JSON throws here, and the local copy is then
            // skipped without notice.
            JSONArray stored = new JSONArray(AuthHelper.getPrefs(a).getString(key, "[]"));
            stored.put(new JSONObject().put("guestName", this.guestName).put("rating", this.rating)
                    .put("comment", this.comment).put("createdAt", now));
            // apply writes to disk in the background; the new value is already in memory for the
            // next read.
            AuthHelper.getPrefs(a).edit().putString(key, stored.toString()).apply();
        } catch (Exception ignored) {
            // put only fails on non-finite numbers, which a review does not hold.
        }
        // The page lists the chalet's own reviews when it has any, and the local ones otherwise;
        // the new review is added to the shown list either way.
        if (!a.property.reviews.isEmpty()) {
            AuthManager.ReviewItem review = new AuthManager.ReviewItem();
            review.propertyId = propertyId;
            review.guestName = this.guestName;
            review.rating = this.rating;
            review.comment = this.comment;
            review.createdAt = now;
            // This changes the property object the activity holds, so the redraw below shows the
            // new review.
            a.property.reviews.add(review);
        }
        Toast.makeText(a, "شكراً! تم نشر تقييمك بنجاح ✓", Toast.LENGTH_SHORT).show();
        ((AlertDialog) this.handler.fourthArg).dismiss();
        a.bindProperty(a.property);
    }

    /** Gives the submit button back and says why the review was not posted. */
    @Override
    public final void onFailure(Exception e) {
        PropertyDetailActivity a = (PropertyDetailActivity) this.handler.activity;
        Button button = (Button) this.handler.thirdArg;
        // Re-enabled and relabelled so the guest can send again; the dialog stays open.
        button.setEnabled(true);
        button.setText("ابعت");
        Toast.makeText(a, "فشل نشر التقييم: " + NetworkUtils.errorMessage(e), Toast.LENGTH_LONG).show();
    }
}
