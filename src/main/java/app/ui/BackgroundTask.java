/*
 * Runs one branch of work, picked by the fixed type field, on whatever thread executes it, with
 * three untyped argument slots whose meaning depends on that type. Branches 4 to 10 make blocking
 * HTTP calls, parse the reply as JSON, and post either the result or the caught exception to
 * NetworkUtils.MAIN_HANDLER. Branches 1 to 3 and the default branch touch views directly, which
 * Android allows only on the main thread. Branch 0 hands its work to an ActionTask on
 * NetworkUtils.EXECUTOR. Branch 11 runs a Callable and posts the outcome to a Handler the caller
 * supplies.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.quavabex.matrouh.MainActivity;
import com.quavabex.matrouh.R;
import com.quavabex.matrouh.model.FeedPost;
import com.quavabex.matrouh.model.Property;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runnable whose work is picked by {@code type}: API calls that post their
 * result back to the main thread, and a few UI, scroll and animation steps.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Set once at construction. run() switches on it, and any value outside 0 to 11 goes to the
     * reveal-animation default branch.
     */
    public final int type;
    /**
     * Untyped slots that run() casts according to type. A wrong type in a slot throws
     * ClassCastException only when run() reaches that branch, not at construction.
     */
    public Object arg1, arg2, arg3;

    /**
     * Type 11 with null args: the Callable's NPE is swallowed, but posting to the null Handler
     * then throws, so the args must be set before run().
     */
    public BackgroundTask() {
        this.type = 11;
    }

    /**
     * Note the slot order: owner goes to arg3, while first and second go to arg1 and arg2, which
     * is where the UI branches cast them from.
     */
    public BackgroundTask(Object owner, Object first, Object second, int type) {
        this.type = type;
        this.arg3 = owner;
        this.arg1 = first;
        this.arg2 = second;
    }

    public BackgroundTask(String first, String second, ResultCallback callback, int type) {
        this.type = type;
        this.arg1 = first;
        this.arg2 = second;
        this.arg3 = callback;
    }

    // The reveal state is accepted but not kept.
    public BackgroundTask(View view, RevealState state, RevealListener listener, ValueAnimator animator) {
        // Type 12 has no case label, so run() handles it in the default branch.
        this.type = 12;
        this.arg1 = view;
        this.arg2 = listener;
        this.arg3 = animator;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Reads the property id from the listener's item, then passes arg2 and arg1 as
                // strings to an ActionTask run on the shared executor, with a CompatWrapper around
                // this task as its callback.
                String propertyId = ((Property) ((PropertyToggleListener) arg3).item).id;
                CompatWrapper callback = new CompatWrapper(this, 10);
                ActionTask task = new ActionTask((String) arg2, propertyId, (String) arg1, callback, 2);
                NetworkUtils.EXECUTOR.execute(task);
                break;
            }
            case 1: {
                // Applies the transition held by the manager in arg3 between the two views in arg1
                // and arg2.
                TransitionManager2.apply(((TransitionManager2) arg3).transition, (View) arg1, (View) arg2);
                break;
            }
            case 2: {
                View view = (View) arg2;
                // A null view makes this branch do nothing, and so does a tracker with no
                // scroller.
                if (view != null) {
                    CoordinatorLayout coordinator = (CoordinatorLayout) arg1;
                    ScrollController tracker = (ScrollController) arg3;
                    if (tracker.scroller != null) {
                        // While the scroller still has offset left, each frame moves the content
                        // to the current Y and reposts this same task for the next animation
                        // frame. Once the scroller is done, the bar snaps to a child and, if
                        // lift-on-scroll is on, recomputes its lifted state from the first
                        // scrolling child.
                        if (tracker.scroller.computeScrollOffset()) {
                            tracker.onScrollUpdate(coordinator, view, tracker.scroller.getCurrY());
                            ViewCompat.postOnAnimation(view, this);
                        } else {
                            ((AppBarLayout.BaseBehavior) tracker).snapToChildIfNeeded(coordinator, (AppBarLayout) view);
                            if (((AppBarLayout) view).liftOnScroll) {
                                ((AppBarLayout) view).setLiftedState(
                                    ((AppBarLayout) view).shouldLift(AppBarLayout.BaseBehavior.findFirstScrollingChild(coordinator))
                                );
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                FeedPost post = (FeedPost) arg2;
                boolean liked = post.userLiked;
                // Builds the label as a fixed prefix followed by the like count in parentheses; a
                // count of 7 makes the text end with (7).
                String text = " \u0625\u0639\u062c\u0627\u0628 (" + post.likesCount + ")";
                ((TextView) arg1).setText(text);
                // A color is set on every call in both states, so a reused view never keeps the
                // color from its previous like state.
                if (post.userLiked) {
                    ((TextView) arg1).setTextColor(
                        Color.parseColor("#E11D48")
                    );
                } else {
                    ((TextView) arg1).setTextColor(
                        ((MainActivity) arg3).resolveColor(R.color.text_secondary)
                    );
                }
                break;
            }
            case 4: {
                try {
                    String propId = (String) arg1;
                    String token = (String) arg2;
                    // Posts an empty JSON object to the property's delete path with the token. A
                    // reply that does not parse as a JSON object takes the exception path.
                    String url = "https://app-server.example/api/admin/properties/" + propId + "/delete";
                    String body = "{}";
                    String response = NetworkUtils.postRequest(url, body, token, 15000);
                    JSONObject json = new JSONObject(response);
                    // Success and failure are both delivered on the main thread as a
                    // ResultRunnable carrying this task plus either the parsed JSON or the
                    // exception, told apart by the code argument.
                    NetworkUtils.MAIN_HANDLER.post(new ResultRunnable(this, json, 13));
                } catch (Exception e) {
                    NetworkUtils.MAIN_HANDLER.post(new ResultRunnable(this, e, 14));
                }
                break;
            }
            case 5: {
                try {
                    String propId = (String) arg1;
                    String token = (String) arg2;
                    // Same flow as case 4, but against the verify path and with its own pair of
                    // codes.
                    String url = "https://app-server.example/api/admin/properties/" + propId + "/verify";
                    String body = "{}";
                    String response = NetworkUtils.postRequest(url, body, token, 15000);
                    JSONObject json = new JSONObject(response);
                    NetworkUtils.MAIN_HANDLER.post(new ResultRunnable(this, json, 23));
                } catch (Exception e) {
                    NetworkUtils.MAIN_HANDLER.post(new ResultRunnable(this, e, 24));
                }
                break;
            }
            case 6: {
                try {
                    // Sends phone and password in a JSON body and passes a null token to
                    // postRequest.
                    JSONObject body = new JSONObject();
                    body.put("phone", (String) arg1);
                    body.put("password", (String) arg2);
                    String url = "https://app-server.example/api/auth/login";
                    String response = NetworkUtils.postRequest(url, body.toString(), null, 15000);
                    JSONObject json = new JSONObject(response);
                    NetworkUtils.MAIN_HANDLER.post(new ResponseRunnable(this, json, 2));
                } catch (Exception e) {
                    NetworkUtils.MAIN_HANDLER.post(new ResponseRunnable(this, e, 3));
                }
                break;
            }
            case 7: {
                try {
                    String b64Image = (String) arg1;
                    String token = (String) arg2;
                    JSONObject body = new JSONObject();
                    body.put("avatar", b64Image);
                    String url = "https://app-server.example/api/auth/profile/avatar";
                    // This is the only call in this class that gives postRequest 45000 instead of
                    // 15000 as its timeout argument.
                    String response = NetworkUtils.postRequest(url, body.toString(), token, 45000);
                    JSONObject json = new JSONObject(response);
                    NetworkUtils.MAIN_HANDLER.post(new ResponseRunnable(this, json, 16));
                } catch (Exception e) {
                    // Failures in this branch are posted as an EmojiInitRunnable, not a
                    // ResponseRunnable.
                    NetworkUtils.MAIN_HANDLER.post(new EmojiInitRunnable(this, e, 2));
                }
                break;
            }
            case 8: {
                try {
                    String postId = (String) arg1;
                    String token = (String) arg2;
                    // Posts an empty JSON body to the post's like path. The reply is parsed and
                    // posted with code 19.
                    String url = "https://app-server.example/api/feed/" + postId + "/like";
                    String body = "{}";
                    String response = NetworkUtils.postRequest(url, body, token, 15000);
                    JSONObject json = new JSONObject(response);
                    NetworkUtils.MAIN_HANDLER.post(new ResponseRunnable(this, json, 19));
                } catch (Exception e) {
                    NetworkUtils.MAIN_HANDLER.post(new EmojiInitRunnable(this, e, 3));
                }
                break;
            }
            case 9: {
                try {
                    String postId = (String) arg1;
                    String token = (String) arg2;
                    String urlStr = "https://app-server.example/api/feed/" + postId;
                    URL url = new URL(urlStr);
                    // Deletion uses HttpURLConnection directly with the DELETE method. Connect and
                    // read timeouts are each 15000 ms, and the User-Agent header is fixed.
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("DELETE");
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestProperty("User-Agent", "QuavabexNativeApp/3.0 (Android)");
                    // The Authorization header is sent only when the token is non-null and
                    // non-empty.
                    if (token != null && !token.isEmpty()) {
                        conn.setRequestProperty("Authorization", "Bearer " + token);
                    }
                    int code = conn.getResponseCode();
                    // readResponse also receives the status code. Its output must parse as a JSON
                    // object, or the exception is posted with the failure code.
                    String response = NetworkUtils.readResponse(conn, code);
                    JSONObject json = new JSONObject(response);
                    NetworkUtils.MAIN_HANDLER.post(new ResponseRunnable(this, json, 27));
                } catch (Exception e) {
                    NetworkUtils.MAIN_HANDLER.post(new ResponseRunnable(this, e, 28));
                }
                break;
            }
            case 10: {
                try {
                    String areaFilter = (String) arg1;
                    String searchQuery = (String) arg2;
                    StringBuilder urlBuilder = new StringBuilder("https://app-server.example/api/properties?limit=50");
                    // The area parameter is skipped when it is null, empty or any casing of all.
                    // For example, area All with query sea view gives
                    // .../properties?limit=50&q=sea+view, because URLEncoder turns the space into
                    // a plus.
                    if (areaFilter != null && !areaFilter.isEmpty() && !"all".equalsIgnoreCase(areaFilter)) {
                        urlBuilder.append("&area=").append(URLEncoder.encode(areaFilter, "UTF-8"));
                    }
                    if (searchQuery != null && !searchQuery.isEmpty()) {
                        urlBuilder.append("&q=").append(URLEncoder.encode(searchQuery, "UTF-8"));
                    }
                    String response = NetworkUtils.getRequest(urlBuilder.toString(), null);
                    JSONObject json = new JSONObject(response);
                    // A reply with no properties array still posts an empty list. Entries that
                    // fromJson maps to null are dropped, so the list can be shorter than the
                    // array.
                    JSONArray propsArray = json.optJSONArray("properties");
                    ArrayList<Property> mapped = new ArrayList<>();
                    if (propsArray != null) {
                        for (int i = 0; i < propsArray.length(); i++) {
                            JSONObject obj = propsArray.optJSONObject(i);
                            Property prop = Property.fromJson(obj);
                            if (prop != null) {
                                mapped.add(prop);
                            }
                        }
                    }
                    NetworkUtils.MAIN_HANDLER.post(new ResponseRunnable(this, mapped, 20));
                } catch (Exception e) {
                    NetworkUtils.MAIN_HANDLER.post(new ResponseRunnable(this, e, 21));
                }
                break;
            }
            case 11: {
                // The call's result, or null if it threw, goes to the handler.
                Object results = null;
                try {
                    // Any Exception from the Callable, checked or unchecked, is discarded and null
                    // is delivered instead. A null result therefore looks the same as a call that
                    // returned null.
                    results = ((Callable) arg1).call();
                } catch (Exception ex) {
                }
                // The ApiTask pairs the Dispatcher from arg2 with the result. It is posted to the
                // Handler in arg3, not to the shared main handler.
                ApiTask bgRunnable = new ApiTask((Dispatcher) arg2, results, 29);
                ((Handler) arg3).post(bgRunnable);
                break;
            }
            default: {
                RevealListener listener = (RevealListener) arg2;
                // The view is revealed through the listener first, and only then is the animator
                // in arg3 started.
                RevealHelper.reveal((View) arg1, listener);
                ((ValueAnimator) arg3).start();
                break;
            }
        }
    }
}
