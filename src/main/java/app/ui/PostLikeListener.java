package app.ui;

/** Told when the user likes or unlikes a feed post, so every card of that post can follow. */
public interface PostLikeListener {
    /** The post now has likesCount likes and liked tells whether the user is among them. */
    void onLikeChanged(String postId, int likesCount, boolean liked);
}
