/*
 * Turns one click into one of seven UI actions, picked by the actionId fixed at construction:
 * granting a badge from the admin dashboard, toggling a favorite, sharing beach conditions,
 * opening a post's comments dialog, messaging a business, confirming an owner booking, or showing
 * a property image. The three untyped fields carry whatever each action needs. onClick casts them
 * to the types that action expects, so a listener built with an actionId that does not match its
 * arguments fails with ClassCastException on click. Nothing is kept between clicks; each click
 * builds its own dialogs, messages or tasks.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.MainActivity;
import com.quavabex.matrouh.MarketplaceActivity;
import com.quavabex.matrouh.OwnerBookingsActivity;
import com.quavabex.matrouh.PropertyDetailActivity;
import com.quavabex.matrouh.R;
import com.quavabex.matrouh.model.Beach;
import com.quavabex.matrouh.model.Business;
import com.quavabex.matrouh.model.FeedPost;
import com.quavabex.matrouh.model.Property;

import java.io.Serializable;

import org.json.JSONObject;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int actionId;
    public final Object context;
    public final Object item;
    public final Serializable extra;

    /**
     * General constructor. Its parameter order (context, extra, item, action) differs from the
     * field order, so callers must pass extra before item.
     */
    public ActionClickListener2(Object context, Serializable extra, Object item, int action) {
        this.actionId = action;
        this.context = context;
        this.extra = extra;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        String id;
        Serializable extra = this.extra;
        Object owner = this.context;
        Object item = this.item;

        int actionId = this.actionId;
        switch (actionId) {
            case 0: {
                // Action 0: context is a DashboardHolder whose host is the admin activity and
                // whose key goes to the handler; item is the member name shown in the title, and
                // extra is that member's uid.
                DashboardHolder holder = (DashboardHolder) owner;
                AdminDashboardActivity self = (AdminDashboardActivity) holder.host;
                String[] options = {"الإدارة", "مالك معتمد", "سمسار معتمد", "عميل موثق", "مصيف نشط", "خبير مطروح", "مستخدم مميز", "مشرف شاطئ", "إزالة الشارة (بدون شارة)"};
                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                builder.setTitle("منح شارة للعضو: " + (String) item);
                String uid = (String) extra;
                // DialogActionHandler receives the options array with the key and uid and is the
                // only listener for item taps; the last option removes the badge, and Cancel has a
                // null listener, so it only dismisses.
                builder.setItems(options, new DialogActionHandler(self, options, (String) holder.key, uid, 0));
                builder.setNegativeButton("إلغاء", null);
                builder.show();
                return;
            }
            // extra is the Property and item is its heart ImageView. The icon and the toast both
            // follow toggleFavorite's result.
            case 1: {
                MainActivity activity = (MainActivity) owner;
                boolean saved = activity.preferenceStore.toggleFavorite((Property) extra);
                ((ImageView) item).setImageResource(saved ? R.drawable.ic_heart_filled : R.drawable.ic_heart_outline);
                Toast.makeText(activity, saved ? "تم الحفظ في المفضلة" : "تمت الإزالة", Toast.LENGTH_SHORT).show();
                return;
            }
            case 2: {
                Beach beach = (Beach) item;
                // Each flag is compared with the literal first, so a null or unrecognized flag
                // falls through to the generic stable-sea text instead of throwing. For example,
                // flag "yellow" selects the swim-with-caution line.
                String seaState = "white".equals(beach.flag)
                        ? "الموج هادئ جداً (راية بيضاء)"
                        : "green".equals(beach.flag)
                        ? "سباحة آمنة ومسموحة (راية خضراء)"
                        : "yellow".equals(beach.flag)
                        ? "انزل بحذر (راية صفراء)"
                        : "red".equals(beach.flag)
                        ? "ممنوع السباحة (راية حمراء)"
                        : "حالة البحر مستقرة";
                // The message lines are: name, sea state, extra as a free line, entry fee
                // formatted with true, umbrella set formatted with false, a maps link built from
                // the beach coordinates, and a closing app credit.
                String message = beach.nameAr + "\nحالة البحر: " + seaState + "\n" + ((String) extra) + "\nتذكرة الدخول: " + MainActivity.formatPrice(beach.entryFeeEgp, true) + "\nالشمسية والكرسي: " + MainActivity.formatPrice(beach.umbrellaSetPriceEgp, false) + "\nالموقع: " + CoordinateUtils.buildMapsLink(beach.lat, beach.lng, beach.nameAr) + "\nمن تطبيق مرسى مطروح — https://coast-guide.example";
                IntentUtils.shareText((MainActivity) owner, beach.nameAr, message, "مشاركة حالة الشاطئ");
                return;
            }
            case 3: {
                LayoutInflater inflater = ((MainActivity) owner).getLayoutInflater();
                int layoutId = R.layout.dialog_post_comments;
                View dialogView = inflater.inflate(layoutId, null);
                ProgressBar progressComments = dialogView.findViewById(R.id.progress_comments);
                TextView tvNoComments = dialogView.findViewById(R.id.tv_no_comments);
                LinearLayout containerComments = dialogView.findViewById(R.id.container_comments_list);
                EditText etCommentInput = dialogView.findViewById(R.id.et_comment_input);
                Button btnSendComment = dialogView.findViewById(R.id.btn_send_comment);
                // The dialog is built here but shown only after the comments holder has run.
                AlertDialog dialog = ((MainActivity) owner).createDialogBuilder().setView(dialogView).setNegativeButton("إغلاق", null).create();
                FeedPost post = (FeedPost) extra;
                TextView counter = (TextView) item;
                MainActivity self = (MainActivity) owner;
                // The send listener receives this same CommentsHolder together with the counter
                // TextView from item, so sending works on the same list views and count that this
                // dialog displays.
                CommentsHolder holder = new CommentsHolder(self, progressComments, containerComments, post, tvNoComments);
                View closeBtn = dialogView.findViewById(R.id.btn_close_comments);
                // The close button is optional in the layout; when it is absent, only the negative
                // Close button dismisses the dialog.
                if (closeBtn != null) {
                    closeBtn.setOnClickListener(new DialogDismissListener(dialog, 2));
                }
                btnSendComment.setOnClickListener(new PostActionClickListener(self, etCommentInput, btnSendComment, post, counter, holder));
                // The order is: style the view, run the holder, show the dialog, then register it
                // with the activity through trackDialog.
                CornerStyle.prepareView(dialogView);
                holder.run();
                dialog.show();
                ((MainActivity) owner).trackDialog(dialog);
                return;
            }
            case 4: {
                // Action 4: context is a ResultHandler whose target must be the
                // MarketplaceActivity; extra is the phone number, and item is the Business whose
                // Arabic name goes into the greeting.
                MarketplaceActivity activity = (MarketplaceActivity) ((ResultHandler) owner).target;
                String phone = (String) extra;
                String msg = "مرحباً، أود الاستفسار من (" + ((Business) item).nameAr + ") - مرسى مطروح";
                IntentUtils.sendMessage(activity, phone, msg);
                return;
            }
            case 5: {
                // optString returns an empty string when the booking JSON has no "id", so an empty
                // id is still sent rather than failing here.
                id = ((JSONObject) item).optString("id");
                String token = (String) extra;
                OwnerBookingsActivity ownerBookingsActivity = (OwnerBookingsActivity) owner;
                ResultHandler callback = new ResultHandler(ownerBookingsActivity, 14);
                // The confirmation runs on NetworkUtils.EXECUTOR rather than inside the click, and
                // its result goes to a ResultHandler bound to the bookings activity with code 14.
                NetworkUtils.EXECUTOR.execute(new ActionTask("confirmed", id, token, callback, 3));
                return;
            }
            default: {
                // Any other actionId lands here. A null title becomes empty, so a null title with
                // priceLabel "X" gives the caption "  X".
                String caption = (((Property) item).titleAr == null ? "" : ((Property) item).titleAr) + "  " + ((Property) item).priceLabel();
                CoordinateUtils.showBeachImageDialog((PropertyDetailActivity) owner, (String) extra, caption);
                return;
            }
        }
    }

    /**
     * Shortcut for the beach-sharing action: it fixes actionId at 2, and extra becomes the text
     * line placed under the sea state.
     */
    public ActionClickListener2(MainActivity context, Beach item, String extra) {
        this.actionId = 2;
        this.context = context;
        this.item = item;
        this.extra = extra;
    }
}
