package app.ui;

import com.quavabex.matrouh.MainActivity;
import com.quavabex.matrouh.model.FeedPost;

/** The home screen and the feed post a delete confirmation is about. */
public final class ActivityRef {
    public final MainActivity activity;
    public final FeedPost post;

    public ActivityRef(MainActivity activity, FeedPost post) {
        this.activity = activity;
        this.post = post;
    }
}
