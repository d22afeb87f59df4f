/*
 * Settles an optimistic like on the main thread. ClickHandler has already changed the post, so
 * success only overwrites it with the server's numbers and failure rolls it back. Both paths
 * redraw by notifying the PostLikeListener and then running the BackgroundTask.
 */
package app.ui;

import android.widget.Toast;

import com.quavabex.matrouh.model.FeedPost;

import org.json.JSONObject;

/**
 * Reply of a like toggle sent by ClickHandler 0, which already flipped the post on screen to
 * liked with newCount likes.
 */
public final class LikeCallback implements ResultCallback {
    public final ClickHandler clickHandler;
    public final int newCount;
    public final boolean liked;

    public LikeCallback(ClickHandler clickHandler, int newCount, boolean liked) {
        this.clickHandler = clickHandler;
        this.newCount = newCount;
        this.liked = liked;
    }

    /** Takes the server's count and state; a refused like is undone with the server's reason. */
    @Override
    public final void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        if (!json.optBoolean("success", false)) {
            undo(json.optString("error", "تعذر تسجيل الإعجاب"));
            return;
        }
        FeedPost post = (FeedPost) clickHandler.firstArg;
        post.likesCount = json.optInt("likes_count", newCount);
        // Prefers user_liked, then liked, then the state already shown.
        post.userLiked = json.optBoolean("user_liked", json.optBoolean("liked", liked));
        redraw(post);
    }

    /** Undoes the like shown on screen and says why. */
    @Override
    public final void onFailure(Exception e) {
        undo(NetworkUtils.errorMessage(e));
    }

    private void undo(String message) {
        FeedPost post = (FeedPost) clickHandler.firstArg;
        // Rolls the optimistic change back: with newCount 5 and liked true, the post returns to 4
        // likes and not liked; with newCount 0 and liked true, the count stays at 0.
        post.likesCount = Math.max(0, newCount + (liked ? -1 : 1));
        post.userLiked = !liked;
        redraw(post);
        Toast.makeText(clickHandler.activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Relies on ClickHandler holding the FeedPost, a PostLikeListener and a BackgroundTask in
     * firstArg, secondArg and thirdArg; any other types throw ClassCastException.
     */
    private void redraw(FeedPost post) {
        ((PostLikeListener) clickHandler.secondArg).onLikeChanged(post.id, post.likesCount, post.userLiked);
        ((BackgroundTask) clickHandler.thirdArg).run();
    }
}
