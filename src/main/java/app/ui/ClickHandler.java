/*
 * Handles a click in one of three ways chosen by the type given to the constructor, reading its
 * four untyped arguments and its activity with casts that only hold for that type. Type 0 flips a
 * feed post's like state and count in memory, notifies a listener, runs a supplied task and then
 * submits a like request with the session token. Type 1 asks for confirmation before a booking is
 * rejected. Any other type validates and submits a property review. The network work is handed to
 * NetworkUtils.EXECUTOR together with a callback that holds this handler.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quavabex.matrouh.AccountActivity;
import com.quavabex.matrouh.MainActivity;
import com.quavabex.matrouh.QuavabexActivity;
import com.quavabex.matrouh.OwnerBookingsActivity;
import com.quavabex.matrouh.PropertyDetailActivity;
import com.quavabex.matrouh.R;
import com.quavabex.matrouh.model.FeedPost;

public final class ClickHandler implements View.OnClickListener {
    /**
     * The meaning of the four Object fields depends on type. For 0 they are the post, a
     * PostLikeListener, a BackgroundTask and the like icon view. For 1 they are two strings shown
     * in the dialog. Otherwise they are the review EditText, a one-element int array holding the
     * rating, and the submit button.
     */
    public final Object thirdArg;
    public final int type;
    public final Object firstArg;
    public final Object fourthArg;
    public final Object secondArg;
    /**
     * Must be a MainActivity for type 0, an OwnerBookingsActivity for type 1 and a
     * PropertyDetailActivity otherwise, or the cast in onClick throws ClassCastException.
     */
    public final QuavabexActivity activity;

    public ClickHandler(QuavabexActivity activity, Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int type) {
        this.type = type;
        this.activity = activity;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                FeedPost post = (FeedPost) this.firstArg;
                // The new count is clamped at zero: unliking a post whose count is already 0 gives
                // max(0, -1) = 0, while liking a post with 5 likes gives 6.
                boolean isLiked = !post.userLiked;
                int newLikesCount = Math.max(0, post.likesCount + (isLiked ? 1 : -1));

                // The post is changed in place before any request is made, and the listener is
                // told the same id, count and state right after.
                post.userLiked = isLiked;
                post.likesCount = newLikesCount;

                ((PostLikeListener) this.secondArg).onLikeChanged(post.id, newLikesCount, isLiked);

                ((BackgroundTask) this.thirdArg).run();

                MainActivity activity = (MainActivity) this.activity;

                // Only a new like plays the pop-in animation; any exception from the cast or the
                // animation load is swallowed, so the request below is still sent.
                if (isLiked) {
                    try {
                        View likeIcon = (View) this.fourthArg;
                        likeIcon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.pop_in));
                    } catch (Exception e) {
                        // تجاهل
                    }
                }

                // The token is passed on exactly as read from the session; this branch does not
                // check login.
                String token = SessionUtils.getSession(activity).token;

                String postId = post.id;
                // The callback gets this handler plus the count and like state that were just
                // applied to the post.
                LikeCallback likeCallback = new LikeCallback(
                        this,
                        newLikesCount,
                        isLiked
                );

                BackgroundTask task = new BackgroundTask(
                        postId,
                        token,
                        likeCallback,
                        8
                );
                // The request is submitted to the shared executor rather than run inside onClick.
                NetworkUtils.EXECUTOR.execute(task);
                return;
            case 1:
                // Nothing is rejected here. Only the positive button's ConfirmClickListener, built
                // with this handler and 4, acts on it, and the null listener on the negative
                // button just closes the dialog.
                OwnerBookingsActivity bookingsActivity = (OwnerBookingsActivity) this.activity;
                bookingsActivity.createDialogBuilder()
                        .setTitle("تأكيد رفض الحجز")
                        .setMessage("هترفض طلب حجز " + ((String) this.firstArg) + " لـ«" + ((String) this.secondArg) + "»؟\nيفضّل تكلّمه على واتساب الأول وتوضّحله السبب.")
                .setPositiveButton("نعم، ارفض", new ConfirmClickListener(this, 4))
                        .setNegativeButton("إلغاء", null)
                        .show();
                return;
            default:
                // An empty result stops here with a toast, before the session is read or the
                // button touched.
                String reviewText = InputHelper.getTrimmedText((EditText) this.firstArg);
                if (reviewText.isEmpty()) {
                    Toast.makeText(((PropertyDetailActivity) this.activity), "يرجى كتابة رأيك وتجربتك", Toast.LENGTH_SHORT).show();
                    return;
                }
                String userName = SessionUtils.getSession((PropertyDetailActivity) this.activity).displayName;
                // The rating is read from the array at click time, so whatever the caller last
                // stored in element 0 is sent.
                int rating = ((int[]) this.secondArg)[0];
                String token2 = SessionUtils.getSession((PropertyDetailActivity) this.activity).token;
                // A logged-out user, or one with a null or empty token, gets a toast and is sent
                // to AccountActivity; the button stays enabled in that case.
                if (!SessionUtils.isLoggedIn((PropertyDetailActivity) this.activity) || token2 == null || token2.isEmpty()) {
                    Toast.makeText(((PropertyDetailActivity) this.activity), "سجل الدخول أولاً لتقييم إقامة حقيقية", Toast.LENGTH_LONG).show();
                    ((PropertyDetailActivity) this.activity).startActivity(new Intent((PropertyDetailActivity) this.activity, AccountActivity.class));
                    return;
                }
                // The button is disabled and relabelled only once the request is about to be
                // submitted, so further taps cannot start another one while it stays disabled.
                Button button = (Button) this.thirdArg;
                button.setEnabled(false);
                button.setText("جاري النشر…");
                String propertyId = ((PropertyDetailActivity) this.activity).property.id;
                ReviewCallback callback = new ReviewCallback(
                        this, 
                        userName, 
                        rating, 
                        reviewText
                );
                
                // The task carries the property id of the current activity and the token along
                // with the review, and reports through the ReviewCallback built from the same
                // name, rating and text.
                ReviewTask task2 = new ReviewTask(
                        userName,
                        rating,
                        reviewText,
                        propertyId,
                        token2,
                        callback
                );
                
                NetworkUtils.EXECUTOR.execute(task2);
        }
    }
}
