/*
 * Runs three different network calls chosen by kind, with fields filled by whichever constructor
 * built it; the unused fields stay null. Kind 0 must start on the main thread because it changes
 * the dialog's views before moving the GET to the shared executor. The parsed PostComment list, or
 * any error, is then posted back through NetworkUtils.MAIN_HANDLER. Kinds 1 and 2 do their POST
 * directly in run(), and their outcome travels as an ApiTask that carries this holder and so
 * reaches its callback.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavabex.matrouh.MainActivity;
import com.quavabex.matrouh.model.FeedPost;
import com.quavabex.matrouh.model.PostComment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Comment and member requests; kind picks which. 0 loads a post's comments into the comments
 * dialog (run on the main thread; the list goes to ResultHandler 5). 1 adds a comment (author,
 * text, post id) and 2 updates a member (status, badge label or null to keep it, user id); both
 * run on an executor and hand the reply to callback through ApiTask 2/3.
 */
public final class CommentsHolder implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final ProgressBar progress;
    public final LinearLayout container;
    public final FeedPost post;
    public final TextView emptyView;
    public final String first;
    public final String second;
    public final String id;
    public final String token;
    public final ResultCallback callback;

    public CommentsHolder(MainActivity activity, ProgressBar progress, LinearLayout container, FeedPost post, TextView emptyView) {
        this.kind = 0;
        this.activity = activity;
        this.progress = progress;
        this.container = container;
        this.post = post;
        this.emptyView = emptyView;
        this.first = null;
        this.second = null;
        this.id = post.id;
        this.token = null;
        // This constructor always targets ResultHandler kind 5 with this holder, so comment
        // results reach the views held here.
        this.callback = new ResultHandler(this, 5);
    }

    public CommentsHolder(String first, String second, String id, String token, ResultCallback callback, int kind) {
        this.kind = kind;
        this.activity = null;
        this.progress = null;
        this.container = null;
        this.post = null;
        this.emptyView = null;
        this.first = first;
        this.second = second;
        this.id = id;
        this.token = token;
        this.callback = callback;
    }

    /** Kind 0: clears the list, shows the progress and fetches the comments; 1 and 2: sends the request. */
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Old rows are cleared and the empty message hidden before loading, so a reload
                // never shows stale comments under the spinner.
                container.removeAllViews();
                emptyView.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                // The token only tells the server who is reading; comments are public.
                String bearer = SessionUtils.getSession(activity).token;
                NetworkUtils.EXECUTOR.execute(() -> {
                    try {
                        String body = NetworkUtils.getRequest("https://app.example/api/feed/" + id + "/comments", bearer);
                        JSONObject reply = new JSONObject(body);
                        // A refusal (e.g. the post was deleted) shows its message instead of an empty list.
                        if (!reply.optBoolean("success", false)) throw new Exception(reply.optString("error", "تعذر تحميل التعليقات"));
                        JSONArray array = reply.optJSONArray("comments");
                        ArrayList<PostComment> comments = new ArrayList<>();
                        // A missing comments array gives an empty list rather than an error,
                        // because the null check ends the loop at once.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            PostComment comment = PostComment.fromJson(array.optJSONObject(i));
                            // Entries for which PostComment.fromJson returns null are dropped, so
                            // the list can be shorter than the array.
                            if (comment != null) comments.add(comment);
                        }
                        // The list is posted as a single object, so the callback on the main
                        // thread receives an ArrayList of PostComment.
                        NetworkUtils.MAIN_HANDLER.post(() -> callback.onSuccess(comments));
                    } catch (Exception e) {
                        NetworkUtils.MAIN_HANDLER.post(() -> callback.onFailure(e));
                    }
                });
                return;
            }
            default:
                try {
                    JSONObject request = new JSONObject();
                    String url;
                    if (kind == 1) {
                        // For kind 1, first is the author and is written to both author and
                        // author_name, while second is the comment body.
                        request.put("author", first).put("author_name", first).put("body", second);
                        url = "https://app-server.example/api/feed/" + id + "/comments";
                    } else {
                        // For kind 2, first is the new status and second the badge label.
                        request.put("status", first);
                        // A null badge leaves the member's badge as it is; "" removes it.
                        if (second != null) request.put("badge_label", second);
                        url = "https://app.example/api/admin/members/" + id + "/update";
                    }
                    // Any reply that parses goes to ApiTask kind 2, even one reporting a failure.
                    // Only an exception from the request or from parsing goes to kind 3.
                    JSONObject reply = new JSONObject(NetworkUtils.postRequest(url, request.toString(), token, 15000));
                    NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, reply, 2));
                } catch (Exception e) {
                    NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, e, 3));
                }
        }
    }
}
