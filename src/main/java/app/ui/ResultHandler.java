/*
 * Callback object whose int type chooses which of several unrelated roles it plays, with target
 * holding the object that role acts on. The runtime class target must have depends on both type
 * and the method called, so callers must pair each type with a matching target. Network results
 * arrive through onSuccess and onFailure, which update the screen or listener kept in target: post
 * deletion, comment lists, new comments and posts, marketplace listings, merchant products, owner
 * bookings and property details. Other methods treat target as a per-view float tag map, a
 * swipe-dismiss behaviour, a profile install receiver or a fragment host.
 */
package app.ui;

import android.app.Dialog;
import android.content.ClipDescription;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.quavabex.matrouh.MainActivity;
import com.quavabex.matrouh.MarketplaceActivity;
import com.quavabex.matrouh.MerchantDashboardActivity;
import com.quavabex.matrouh.OwnerBookingsActivity;
import com.quavabex.matrouh.PropertyDetailActivity;
import com.quavabex.matrouh.R;
import com.quavabex.matrouh.model.Business;
import com.quavabex.matrouh.model.FeedPost;
import com.quavabex.matrouh.model.PostComment;
import com.quavabex.matrouh.model.Property;
import com.quavabex.matrouh.util.AuthManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class ResultHandler implements ResultCallback, ErrorCallback, ProfileInstaller.DiagnosticsCallback, DetachCallback, ViewPredicate {
    public static ResultHandler instance;
    // Selects which of the shared callback behaviours this instance performs.
    public final int type;
    /**
     * Holds the object the selected role works on; its class is set by the constructor used, and
     * it is cast again on every call.
     */
    public Object target;

    /**
     * The type-only constructor fills target with an empty HashMap for every type except 18 and
     * 21, which is the map getFloatTag reads.
     */
    public ResultHandler(int type) {
        this.type = type;
        switch (type) {
            // Type 18 gets a plain Object as target, which synchronize can lock on.
            case 18:
                this.target = new Object();
                new Handler(Looper.getMainLooper(), new HandlerCallback(this));
                break;
            // Type 21 leaves target null, so any method that casts or locks target would fail for
            // it.
            case 21:
                break;
            default:
                this.target = new HashMap();
                break;
        }
    }

    /**
     * Fixes type at 2 and wraps the three clip values in a helper chosen by API level.
     */
    public ResultHandler(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.type = 2;
        // API 25 and above get ModernClipHelper; older devices get a DashboardHolder built with
        // the same values and 8.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new ModernClipHelper(uri, clipDescription, uri2);
        } else {
            this.target = new DashboardHolder(uri, clipDescription, uri2, 8);
        }
    }

    /**
     * Stores the caller's object as target with no check, so the object must match what the
     * methods for type i cast to.
     */
    public ResultHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Requires target to be a FragmentActivityHost.
     */
    public final void flushHandler() {
        ((FragmentActivityHost) this.target).fragmentManager.F();
    }

    /**
     * Reads target as a map from View to a map from key to float array and returns the array's
     * first element.
     */
    public final float getFloatTag(View view, String key) {
        HashMap tagsByView = (HashMap) this.target;
        if (tagsByView.containsKey(view)) {
            HashMap viewTags = (HashMap) tagsByView.get(view);
            if (viewTags != null && viewTags.containsKey(key)) {
                float[] values = (float[]) viewTags.get(key);
                if (values != null && values.length > 0) {
                    return values[0];
                }
            }
        }
        // NaN covers every miss: view absent, key absent, a null inner map or array, or an empty
        // array. For example, key "alpha" holding {0.5f, 1f} gives 0.5f, while an empty array
        // gives NaN.
        return Float.NaN;
    }

    /**
     * Slides a dismissible view one full width off screen and makes it invisible, returning
     * whether the behaviour in target allowed dismissal.
     */
    @Override
    public final boolean matches(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        boolean dismissible = swipeDismissBehavior.canSwipeDismissView(view);
        if (dismissible) {
            // Layout direction 1 is right-to-left.
            boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
            int swipeDirection = swipeDismissBehavior.swipeDirection;
            // Moves left when direction 0 is used in RTL or direction 1 in LTR, otherwise right.
            // For example, a 300 px view with direction 1 in LTR is offset by -300.
            ViewCompat.offsetLeftAndRight(view, ((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl)) ? -view.getWidth() : view.getWidth());
            // Alpha is cleared only for dismissible views; others stay untouched.
            view.setAlpha(0.0f);
        }
        return dismissible;
    }

    @Override
    public final void onDetached() {
        ((androidx.fragment.app.k) this.target).a();
    }

    /**
     * Each failure branch undoes the in-progress UI for its type and shows the network error text;
     * toast length 1 is long and 0 is short.
     */
    @Override
    public final void onFailure(Exception exc) {
        switch (this.type) {
            // Type 4 reaches the activity through the ConfirmClickListener's ActivityRef and
            // reports the failed delete.
            case 4:
                Toast.makeText(((ActivityRef) ((ConfirmClickListener) this.target).ref).activity, "فشل الحذف: " + NetworkUtils.errorMessage(exc), 1).show();
                return;
            case 5:
                // Type 5 hides the comments spinner so loading does not appear stuck.
                CommentsHolder commentsHolder = (CommentsHolder) this.target;
                ((ProgressBar) commentsHolder.progress).setVisibility(8);
                Toast.makeText((MainActivity) commentsHolder.activity, NetworkUtils.errorMessage(exc), 0).show();
                return;
            case 6:
                // Type 6 re-enables the send button so the comment can be resent.
                PostActionClickListener postActionClickListener = (PostActionClickListener) this.target;
                ((Button) postActionClickListener.button).setEnabled(true);
                Toast.makeText((MainActivity) postActionClickListener.activity, "فشل إضافة التعليق: " + NetworkUtils.errorMessage(exc), 1).show();
                return;
            case 7:
                // Type 7 restores the publish button's label and enabled state that posting had
                // changed, and hides its progress bar.
                PostActionClickListener postListener = (PostActionClickListener) this.target;
                ((ProgressBar) postListener.target).setVisibility(8);
                ((Button) postListener.button).setEnabled(true);
                ((Button) postListener.button).setText("نشر في مجتمع المصيفين");
                Toast.makeText((MainActivity) postListener.activity, "فشل النشر: " + NetworkUtils.errorMessage(exc), 1).show();
                return;
            case 8:
                // Type 8 replaces the whole listing with an error message and a retry button.
                MarketplaceActivity marketplaceActivity = (MarketplaceActivity) this.target;
                marketplaceActivity.listContainer.removeAllViews();
                TextView textView = new TextView(marketplaceActivity);
                textView.setText("تعذّر تحميل سوق مطروح. اتأكد إن الإنترنت شغال وجرّب تاني.");
                textView.setTextColor(marketplaceActivity.resolveColor(R.color.on_bad));
                textView.setTextSize(14.0f);
                textView.setPadding(8, 40, 8, 12);
                marketplaceActivity.listContainer.addView(textView);
                Button button = new Button(marketplaceActivity);
                button.setText("إعادة المحاولة");
                button.setAllCaps(false);
                button.setTextColor(marketplaceActivity.resolveColor(R.color.text_primary));
                button.setBackgroundResource(R.drawable.bg_button_outline);
                // The retry listener is given this handler, so it can reach the marketplace
                // activity through target.
                button.setOnClickListener(new ClickListener(this, 5));
                marketplaceActivity.listContainer.addView(button);
                return;
            case 12:
                Toast.makeText((MerchantDashboardActivity) ((DialogActionHandler) this.target).host, "فشل إضافة الصنف: " + NetworkUtils.errorMessage(exc), 1).show();
                return;
            case 14:
                Toast.makeText((OwnerBookingsActivity) this.target, NetworkUtils.errorMessage(exc), 1).show();
                return;
            // Any type not listed, not just one value, lands here and needs target to be a
            // PropertyDetailActivity.
            default:
                Toast.makeText((PropertyDetailActivity) this.target, "تعذر تحميل التفاصيل", 0).show();
                return;
        }
    }

    @Override
    public final void onDiagnosticReceived(int code, Object data) {
    }

    /**
     * Passes the diagnostic code straight through as the receiver's result code; target must be a
     * ProfileInstallReceiver.
     */
    @Override
    public final void onResultReceived(int code, Object data) {
        if (code == 6 || code == 7 || code == 8) {
            Throwable throwable = (Throwable) data;
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    /**
     * Each success branch casts the result to what its request returns: JSONObject for actions, a
     * list for the comment and business loads, and a Property for the default.
     */
    @Override
    public final void onSuccess(Object o) {
        switch (this.type) {
            case 4:
            {
                JSONObject object = (JSONObject) o;
                ActivityRef ref = (ActivityRef) ((ConfirmClickListener) this.target).ref;
                Toast.makeText(ref.activity, "تم حذف المنشور بنجاح", 0).show();
                ref.activity.loadCurrentTab();
                break;
            }
            case 5:
            {
                // A null list is treated like an empty one and shows the empty-state view instead
                // of rows.
                List<PostComment> comments = (List) o;
                CommentsHolder holder = (CommentsHolder) this.target;
                ((ProgressBar) holder.progress).setVisibility(8);
                if (comments == null || comments.isEmpty()) {
                    ((TextView) holder.emptyView).setVisibility(0);
                } else {
                    ((TextView) holder.emptyView).setVisibility(8);
                    for (PostComment comment : comments) {
                        MainActivity activity = (MainActivity) holder.activity;
                        View itemView = activity.inflater.inflate(R.layout.item_post_comment, (LinearLayout) holder.container, false);
                        TextView authorTV = itemView.findViewById(R.id.tv_comment_author);
                        TextView tvBadge = itemView.findViewById(R.id.tv_comment_badge);
                        TextView contentTV = itemView.findViewById(R.id.tv_comment_body);
                        TextView timeTV = itemView.findViewById(R.id.tv_comment_time);
                        ImageView imgComment = itemView.findViewById(R.id.img_comment_avatar);
                        TextView initialTV = itemView.findViewById(R.id.tv_comment_avatar_initial);
                        authorTV.setText(comment.author);
                        contentTV.setText(comment.body);
                        if (timeTV != null) timeTV.setText(MainActivity.timeAgo(comment.createdAt));
                        
                        // A missing URL is trimmed to empty, so empty and the literal text "null"
                        // both count as no avatar below.
                        String commentAvatarUrl = comment.avatarUrl != null ? comment.avatarUrl.trim() : "";
                        AuthManager.UserProfile currentSession = SessionUtils.getProfile(activity);
                        
                        // Only with a non-empty session token, the session's avatar URL is
                        // borrowed, for comments whose author equals the session name.
                        // Ownership is matched by display name.
                        if ((commentAvatarUrl.isEmpty() || "null".equalsIgnoreCase(commentAvatarUrl))
                                && currentSession.authToken != null && !currentSession.authToken.isEmpty()) {
                            
                            if (comment.author.equals(currentSession.name)) {
                                if (currentSession.avatarUrl != null && !currentSession.avatarUrl.trim().isEmpty() && !"null".equalsIgnoreCase(currentSession.avatarUrl.trim())) {
                                    commentAvatarUrl = currentSession.avatarUrl.trim();
                                }
                            }
                        }

                        // Checked after the session fallback, so a bitmap is built only when no
                        // URL was found; unlike the fallback, this needs a name match but no
                        // token.
                        Bitmap localBitmap = null;
                        if ((commentAvatarUrl.isEmpty() || "null".equalsIgnoreCase(commentAvatarUrl)) 
                                && comment.author.equals(currentSession.name)) {
                            localBitmap = SessionUtils.createAvatarBitmap(activity);
                        }

                        // Avatar priority is remote URL first, then the locally built bitmap
                        // rounded with radius 80, then the author's initial letter.
                        if (!commentAvatarUrl.isEmpty() && !"null".equalsIgnoreCase(commentAvatarUrl)) {
                            if (imgComment != null) {
                                imgComment.setVisibility(View.VISIBLE);
                                activity.imageLoader.loadImage(commentAvatarUrl, imgComment, 80);
                            }
                            if (initialTV != null) initialTV.setVisibility(View.GONE);
                        } else if (localBitmap != null) {
                            if (imgComment != null) {
                                imgComment.setVisibility(View.VISIBLE);
                                imgComment.setImageBitmap(ResultHandler2.roundCorners(localBitmap, 80));
                            }
                            if (initialTV != null) initialTV.setVisibility(View.GONE);
                        } else {
                            if (imgComment != null) imgComment.setVisibility(View.GONE);
                            if (initialTV != null) {
                                initialTV.setVisibility(View.VISIBLE);
                                // An empty author name leaves the initial view's text as inflated;
                                // otherwise its first character is uppercased.
                                if (comment.author != null && !comment.author.isEmpty()) {
                                    initialTV.setText(comment.author.substring(0, 1).toUpperCase());
                                }
                            }
                        }

                        // An empty or null badge label hides the badge entirely.
                        if (comment.badgeLabel != null && !comment.badgeLabel.isEmpty()) {
                            tvBadge.setVisibility(View.VISIBLE);
                            tvBadge.setText(comment.badgeLabel);
                            // Keywords are tested in order, so a label holding several gets the
                            // style of the first match; unmatched labels fall back to the selected
                            // chip style with themed text.
                            if (comment.badgeLabel.contains("الإدارة")) {
                                tvBadge.setBackgroundResource(R.drawable.bg_button_primary);
                                tvBadge.setTextColor(Color.WHITE);
                            } else if (comment.badgeLabel.contains("مالك") || comment.badgeLabel.contains("سمسار")) {
                                tvBadge.setBackgroundResource(R.drawable.bg_flag_yellow);
                                tvBadge.setTextColor(Color.WHITE);
                            } else if (comment.badgeLabel.contains("موثق")) {
                                tvBadge.setBackgroundResource(R.drawable.bg_flag_green);
                                tvBadge.setTextColor(Color.WHITE);
                            } else {
                                tvBadge.setBackgroundResource(R.drawable.bg_chip_selected);
                                tvBadge.setTextColor(activity.resolveColor(R.color.chip_selected_text));
                            }
                        } else {
                            tvBadge.setVisibility(View.GONE);
                        }
                        // The entry animation is set up before the row is attached, and rows are
                        // appended in list order.
                        ActivityDelegateBase.animateIn(itemView);
                        ((LinearLayout) holder.container).addView(itemView);
                    }
                }
                break;
            }
            case 6:
            {
                JSONObject object = (JSONObject) o;
                PostActionClickListener listener = (PostActionClickListener) this.target;
                ((Button) listener.button).setEnabled(true);
                ((EditText) listener.input).setText("");
                Toast.makeText((MainActivity) listener.activity, "تم إضافة تعليقك بنجاح!", 0).show();
                // The FeedPost's count is bumped locally rather than refetched. For example, a
                // count of 4 becomes 5 and the title shows 5 in parentheses.
                FeedPost post = (FeedPost) listener.target;
                post.commentsCount++;
                TextView commentsTitle = (TextView) listener.spinner;
                // The title view is optional; a null one just skips the label update.
                if (commentsTitle != null) {
                    commentsTitle.setText("تعليقات (" + post.commentsCount + ")");
                }
                CommentsHolder commentsHolder = (CommentsHolder) listener.extra;
                // The CommentsHolder kept in the listener's extra field is run once the new
                // comment is counted.
                commentsHolder.run();
                break;
            }
            case 7:
            {
                JSONObject object = (JSONObject) o;
                PostActionClickListener listener = (PostActionClickListener) this.target;
                ((ProgressBar) listener.target).setVisibility(8);
                MainActivity activity = (MainActivity) listener.activity;
                Dialog dialog = activity.composeDialog;
                // The compose dialog is dismissed only when it exists and is still showing, which
                // avoids dismissing a null or closed dialog.
                if (dialog != null && dialog.isShowing()) {
                    activity.composeDialog.dismiss();
                }
                Toast.makeText(activity, "تم نشر تجربتك في مجتمع مطروح الروح بنجاح!", 1).show();
                // Reloads the current tab so the new post appears.
                activity.loadCurrentTab();
                break;
            }
            case 8:
            {
                List<Business> businesses = (List) o;
                MarketplaceActivity marketplaceActivity = (MarketplaceActivity) this.target;
                // Old content, including any earlier error or retry views, is cleared before the
                // new result is drawn.
                marketplaceActivity.listContainer.removeAllViews();
                if (businesses == null || businesses.isEmpty()) {
                    TextView emptyTV = new TextView(marketplaceActivity);
                    emptyTV.setText("مفيش محلات مضافة في القسم ده لحد الآن.\nلو عندك محل أو مطعم في مطروح، سجّل كـ«صاحب نشاط» من صفحة الحساب وضيفه.");
                    emptyTV.setTextSize(14.0f);
                    emptyTV.setLineSpacing(6.0f, 1.0f);
                    emptyTV.setTextColor(marketplaceActivity.resolveColor(R.color.text_secondary));
                    emptyTV.setPadding(8, 40, 8, 8);
                    marketplaceActivity.listContainer.addView(emptyTV);
                } else {
                    for (Business businessItem : businesses) {
                        LinearLayout card = (LinearLayout) marketplaceActivity.inflater.inflate(R.layout.item_business_card, marketplaceActivity.listContainer, false);
                        TextView nameTV = card.findViewById(R.id.tv_biz_name);
                        TextView catTV = card.findViewById(R.id.tv_biz_category);
                        TextView descTV = card.findViewById(R.id.tv_biz_desc);
                        Button callBtn = card.findViewById(R.id.btn_biz_call);
                        Button waBtn = card.findViewById(R.id.btn_biz_wa);
                        nameTV.setText(businessItem.nameAr);
                        String deliveryTxt = businessItem.deliveryAvailable ? " · توصيل" : "";
                        catTV.setText(businessItem.getCategoryLabel().concat(deliveryTxt));
                        descTV.setText(businessItem.descriptionAr != null ? businessItem.descriptionAr : "");
                        
                        card.setOnClickListener(new BusinessClickListener(this, businessItem, 0));
                        
                        // WhatsApp falls back to the phone number when its own field is null or
                        // empty.
                        final String cleanWa = businessItem.whatsapp != null && !businessItem.whatsapp.isEmpty() ? businessItem.whatsapp : businessItem.phone;
                        // Invalid numbers only dim the buttons to 0.45 alpha; click listeners are
                        // still attached.
                        callBtn.setAlpha(PhoneUtils.isValidPhone(businessItem.phone) ? 1.0f : 0.45f);
                        waBtn.setAlpha(PhoneUtils.isValidPhone(cleanWa) ? 1.0f : 0.45f);
                        
                        callBtn.setOnClickListener(new BusinessClickListener(this, businessItem, 1));
                        waBtn.setOnClickListener(new ActionClickListener2(this, cleanWa, businessItem, 4));
                        // Long press is added only for cards with valid coordinates.
                        if (CoordinateUtils.isValidCoordinate(businessItem.lat, businessItem.lng)) {
                            card.setOnLongClickListener(new LongClickListener(this, businessItem));
                        }
                        marketplaceActivity.listContainer.addView(card);
                    }
                }
                break;
            }
            case 12:
            {
                JSONObject object = (JSONObject) o;
                DialogActionHandler handler = (DialogActionHandler) this.target;
                Toast.makeText((MerchantDashboardActivity) handler.host, "تم إضافة الصنف إلى متجرك بنجاح! ✓", 0).show();
                ((MerchantDashboardActivity) handler.host).loadProducts();
                break;
            }
            case 14:
            {
                JSONObject object = (JSONObject) o;
                OwnerBookingsActivity activity = (OwnerBookingsActivity) this.target;
                Toast.makeText(activity, "تم تحديث الحجز", 0).show();
                activity.getClass();
                // Reads the session auth token and queues an ApiTask for it on the shared
                // executor; its results go to an ApprovalsCallback tied to the same activity.
                String authToken = SessionUtils.getProfile(activity).authToken;
                ApprovalsCallback approvalsCallback = new ApprovalsCallback(activity, authToken, 25);
                ApiTask backgroundTask = new ApiTask(authToken, approvalsCallback, 6);
                NetworkUtils.EXECUTOR.execute(backgroundTask);
                break;
            }
            default:
            {
                Property property = (Property) o;
                PropertyDetailActivity detail = (PropertyDetailActivity) this.target;
                // The property is stored on the activity before it is bound.
                detail.property = property;
                detail.bindProperty(property);
                break;
            }
        }
    }

    /**
     * The empty block only takes and releases target's monitor, so the caller waits until any
     * thread holding that lock lets go; target must not be null.
     */
    public final void synchronize() {
        synchronized (this.target) {
        }
    }
}
