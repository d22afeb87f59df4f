/*
 * One click handler class serves three screens. The constructor that was called sets mode, and the
 * shared fields are cast back to the types that constructor took. Mode 0 sends a comment on a
 * post, mode 1 publishes a new post with an area and an optional photo, and any other mode records
 * a one-to-five star rating. Both sending modes refuse empty text with a toast, disable the
 * button, build a display name from the session, and hand a network task to NetworkUtils.EXECUTOR
 * with a ResultHandler made from this listener and the code 6 or 7.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quavabex.matrouh.MainActivity;
import com.quavabex.matrouh.R;
import com.quavabex.matrouh.model.FeedPost;
import com.quavabex.matrouh.util.AuthManager;

public final class PostActionClickListener implements View.OnClickListener {
    /**
     * 0 means comment and 1 means post; every other value runs the star-rating branch.
     */
    public final int mode;
    public final KeyEvent.Callback activity;  // MainActivity or TextView
    public final Object input;   // EditText or int[]
    public final View spinner;    // Spinner or TextView
    public final TextView button;     // Button or TextView
    public final Object target;   // FeedPost, ProgressBar or TextView
    public final Object extra;    // CommentsHolder, String[] or TextView

    // Case 0: comment submission listener
    public PostActionClickListener(MainActivity activity, EditText input, Button button, FeedPost target, TextView spinner, CommentsHolder extra) {
        this.mode = 0;
        this.activity = activity;
        this.input = input;
        this.button = button;
        this.target = target;
        this.spinner = spinner;
        this.extra = extra;
    }

    // Case 1: post submission listener
    // Args: (activity, editText, progressBar, submitBtn, spinner, slugs)
    public PostActionClickListener(MainActivity activity, EditText input, ProgressBar target, Button button, Spinner spinner, String[] extra) {
        this.mode = 1;
        this.activity = activity;
        this.input = input;
        this.target = target;
        this.button = button;
        this.spinner = spinner;
        this.extra = extra;
    }

    // Case 2: star rating popup listener
    // Args: (ratingResult, star1, star2, star3, star4, star5)
    public PostActionClickListener(int[] input, TextView spinner, TextView button, TextView target, TextView extra, TextView activity) {
        this.mode = 2;
        this.input = input;
        this.spinner = spinner;
        this.button = button;
        this.target = target;
        this.extra = extra;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Comment submission
                String rawText = InputHelper.textOf((EditText) input);
                MainActivity mainActivity = (MainActivity) activity;
                if (rawText.isEmpty()) {
                    // Duration 0 is Toast.LENGTH_SHORT; nothing is sent and the button stays
                    // enabled.
                    Toast.makeText(mainActivity, "يرجى كتابة تعليقك أولاً", 0).show();
                    break;
                }
                AuthManager.UserProfile profile = SessionUtils.getProfile(mainActivity);
                // The profile name is used only when the user is logged in and the name is
                // non-empty; otherwise a fixed guest name is sent.
                String displayName = (SessionUtils.isLoggedIn(mainActivity) && profile.name != null
                        && !profile.name.isEmpty())
                        ? profile.name : "زائر مطروح";
                ((Button) button).setEnabled(false);

                String authToken = profile.authToken;
                String postId = ((FeedPost) target).id;
                ResultHandler callback = new ResultHandler(this, 6);
                CommentsHolder task = new CommentsHolder(displayName, rawText, postId, authToken, callback, 1);

                // Execute on background thread
                NetworkUtils.EXECUTOR.execute(task);
                break;
            }
            case 1: {
                // Post submission
                String text = InputHelper.textOf((EditText) input);
                MainActivity mainActivity = (MainActivity) activity;
                if (text.isEmpty()) {
                    Toast.makeText(mainActivity, "يرجى كتابة نص المنشور أو التجربة", 0).show();
                    break;
                }
                ((ProgressBar) target).setVisibility(0);
                ((Button) button).setEnabled(false);
                ((Button) button).setText("جاري النشر في المجتمع…");

                String areaSlug = "matrouh";
                // Spinner positions 0 to 8 pick a slug from extra, so extra needs at least nine
                // entries. Any other position, including -1 when nothing is selected, keeps the
                // default slug.
                int selectedIndex = ((Spinner) spinner).getSelectedItemPosition();
                if (selectedIndex >= 0 && selectedIndex < 9) {
                    areaSlug = ((String[]) extra)[selectedIndex];
                }

                AuthManager.UserProfile profile = SessionUtils.getProfile(mainActivity);
                String displayName = (SessionUtils.isLoggedIn(mainActivity) && profile.name != null
                        && !profile.name.isEmpty())
                        ? profile.name : "زائر مطروح";
                String authToken = profile.authToken;
                String photoPath = mainActivity.pendingPhotoPath;
                ResultHandler callback = new ResultHandler(this, 7);

                NetworkUtils.EXECUTOR.execute(new RemoteRequestTask(2, displayName, text, areaSlug, photoPath, authToken, callback));
                break;
            }
            default: {
                // Star rating selection
                int rating;
                // Any id other than the first four stars counts as five. Stars up to the rating
                // are then made opaque and the rest faded to 0.25; for example, rating 3 leaves
                // the first three stars full and fades the last two.
                if (view.getId() == R.id.star_1) {
                    rating = 1;
                } else if (view.getId() == R.id.star_2) {
                    rating = 2;
                } else if (view.getId() == R.id.star_3) {
                    rating = 3;
                } else if (view.getId() == R.id.star_4) {
                    rating = 4;
                } else {
                    view.getId();
                    rating = 5;
                }

                ((int[]) input)[0] = rating;
                ((TextView) spinner).setAlpha(rating >= 1 ? 1.0F : 0.25F);
                button.setAlpha(rating >= 2 ? 1.0F : 0.25F);
                ((TextView) target).setAlpha(rating >= 3 ? 1.0F : 0.25F);
                ((TextView) extra).setAlpha(rating >= 4 ? 1.0F : 0.25F);
                ((TextView) activity).setAlpha(rating >= 5 ? 1.0F : 0.25F);
                break;
            }
        }
    }
}
