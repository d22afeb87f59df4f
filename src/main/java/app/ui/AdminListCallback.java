/*
 * Renders the admin dashboard's lists once a load finishes, and mode picks the list type: 0 builds
 * property cards and any other value builds beach cards. onSuccess inflates one card per item into
 * the activity's contentContainer. It wires each action button to a listener that holds this
 * callback and that item. onError shows a toast for properties; for beaches it replaces the
 * container's content with a message and a retry button. Both paths share only the activity's
 * container, inflater and colour lookup.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.R;
import com.quavabex.matrouh.model.Beach;
import com.quavabex.matrouh.model.Property;
import com.quavabex.matrouh.util.AuthManager.UserProfile;

import java.util.List;

public final class AdminListCallback implements MessageCallback {
    /**
     * Selects the branch in both onError and onSuccess: 0 means properties, and every other value
     * means beaches.
     */
    public final int mode;
    /**
     * Activity whose contentContainer, inflater and resolveColor build every view made here.
     */
    public final AdminDashboardActivity activity;

    public AdminListCallback(AdminDashboardActivity adminDashboardActivity, int mode) {
        this.mode = mode;
        this.activity = adminDashboardActivity;
    }

    @Override
    public final void onError(Exception exc) {
        switch (this.mode) {
            // A property failure only shows a short toast and leaves whatever is already in the
            // container.
            case 0:
                Toast.makeText(this.activity,
                        "\u0641\u0634\u0644 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0634\u0627\u0644\u064a\u0647\u0627\u062a",
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                final AdminDashboardActivity adminDashboardActivity = this.activity;
                // Clearing first makes the message and retry button replace anything shown before.
                adminDashboardActivity.contentContainer.removeAllViews();
                TextView textView = new TextView(adminDashboardActivity);
                textView.setText(
                        "\u062a\u0639\u0630\u0631 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0634\u0648\u0627\u0637\u0626 \u0645\u0646 \u0627\u0644\u0633\u064a\u0631\u0641\u0631.\n\u0627\u062a\u0623\u0643\u062f \u0645\u0646 \u0627\u0644\u0625\u0646\u062a\u0631\u0646\u062a \u0648\u0627\u0636\u063a\u0637 \u00ab\u0625\u0639\u0627\u062f\u0629 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629\u00bb.");
                textView.setTextColor(adminDashboardActivity.resolveColor(R.color.on_bad));
                textView.setTextSize(14.0f);
                textView.setPadding(20, 50, 20, 14);
                adminDashboardActivity.contentContainer.addView(textView);
                Button button = new Button(adminDashboardActivity);
                button.setText("\u0625\u0639\u0627\u062f\u0629 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629");
                button.setAllCaps(false);
                button.setTextColor(adminDashboardActivity.resolveColor(R.color.text_primary));
                button.setBackgroundResource(R.drawable.bg_button_outline);
                // A click on the button goes to ClickListener with selector 1, which is handed
                // this callback.
                button.setOnClickListener(new ClickListener(this, 1));
                adminDashboardActivity.contentContainer.addView(button);
                break;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                // obj must be a List of Property: a non-List fails here with ClassCastException,
                // and a null list throws NullPointerException. Cards are appended, and nothing in
                // this branch clears the container first.
                for (Property property : (List<Property>) obj) {
                    // equalsIgnoreCase returns false for a null status, so a property with no
                    // status counts as active. Both "paused" and "suspended", in any letter case,
                    // count as paused.
                    boolean paused = "paused".equalsIgnoreCase(property.status) ||
                            "suspended".equalsIgnoreCase(property.status);
                    boolean sponsored = property.sponsored;
                    AdminDashboardActivity adminDashboardActivity = this.activity;
                    // attachToRoot is false, so the parent only supplies layout params. The card
                    // is added at the end, after its action row is attached.
                    LinearLayout propertyCard = (LinearLayout) adminDashboardActivity.inflater.inflate(R.layout.item_property_card, adminDashboardActivity.contentContainer, false);
                    TextView titleView = (TextView) propertyCard.findViewById(R.id.tv_title);
                    // The title is titleAr followed by the paused, sponsored and verified tags in
                    // that order, and each tag is left out when its flag is off. For example, a
                    // paused, verified, unsponsored property gets titleAr, then the paused tag,
                    // then the verified tag. A null titleAr appears as the text "null".
                    StringBuilder titleBuilder = new StringBuilder().append(property.titleAr);
                    String pausedTag = " [\u0645\u062c\u0645\u062f \u23f8]";
                    if (!paused) {
                        pausedTag = "";
                    }
                    StringBuilder taggedTitle = titleBuilder.append(pausedTag).append(sponsored ? " [\u0645\u0645\u064a\u0632 \u2605]" : "");
                    String verifiedTag = " [\u0645\u0648\u062b\u0642 ]";
                    if (!property.verified) {
                        verifiedTag = "";
                    }
                    titleView.setText(taggedTitle.append(verifiedTag).toString());
                    LinearLayout actionRow = new LinearLayout(adminDashboardActivity);
                    // Horizontal, so the four buttons sit in one row.
                    actionRow.setOrientation(LinearLayout.HORIZONTAL);
                    actionRow.setPadding(0, 14, 0, 14);
                    View deleteButton = AdminDashboardActivity
                            .createSplitButton(adminDashboardActivity, "\u062d\u0630\u0641", "#EF4444");
                    // Button labels reflect the state the property had when this card was built.
                    View pauseButton = AdminDashboardActivity
                            .createSplitButton(adminDashboardActivity,
                                    paused ? "\u25b6 \u062a\u0641\u0639\u064a\u0644" : "\u23f8 \u062a\u062c\u0645\u064a\u062f",
                                    "#F59E0B");
                    View sponsorButton = AdminDashboardActivity
                            .createSplitButton(adminDashboardActivity,
                                    sponsored ? "\u2605 \u0645\u0645\u0648\u0644" : "\u062a\u0631\u0642\u064a\u0629",
                                    "#0284C7");
                    View verifyButton = AdminDashboardActivity
                            .createSplitButton(adminDashboardActivity, property.verified ?
                                    "\u0645\u0648\u062b\u0642 \u2713" : "\u062a\u0648\u062b\u064a\u0642",
                                    "#10B981");
                    // The trailing int tells apart the buttons that share a listener class.
                    // PropertyToggleListener also gets the current flag so it can toggle it.
                    deleteButton.setOnClickListener(new PropertyOwnerActionListener(this, property, 0));
                    pauseButton.setOnClickListener(new PropertyToggleListener(this, paused, property, 0));
                    sponsorButton.setOnClickListener(new PropertyToggleListener(this, sponsored, property, 1));
                    verifyButton.setOnClickListener(new PropertyOwnerActionListener(this, property, 1));
                    // The order of the addView calls sets the button order in the row: delete,
                    // pause, sponsor, verify.
                    actionRow.addView(deleteButton);
                    actionRow.addView(pauseButton);
                    actionRow.addView(sponsorButton);
                    actionRow.addView(verifyButton);
                    propertyCard.addView(actionRow);
                    adminDashboardActivity.contentContainer.addView(propertyCard);
                }
                return;
            default:
                // obj must be a List of Beach here; as with properties, cards are appended without
                // clearing the container.
                final List<Beach> list = (List<Beach>) obj;
                final AdminDashboardActivity adminDashboardActivity = this.activity;
                // The profile and the permission are read once for the whole list. Because ||
                // short-circuits, profile is dereferenced only when canManageAll is false.
                final UserProfile profile = AuthHelper.getUserProfile(adminDashboardActivity);
                boolean canManageAll = AuthHelper.canManageAllBeaches(adminDashboardActivity);
                for (Beach beach : list) {
                    // Other users only see the beach assigned to their profile
                    if (canManageAll || ((profile.managedBeachSlug != null && !profile.managedBeachSlug.isEmpty()) && profile.managedBeachSlug.equals(beach.slug))) {
                        LinearLayout beachCard = (LinearLayout) adminDashboardActivity.inflater.inflate(R.layout.item_beach_card, adminDashboardActivity.contentContainer, false);
                        ((TextView) beachCard.findViewById(R.id.tv_beach_name)).setText(beach.nameAr);
                        final TextView flagView = (TextView) beachCard.findViewById(R.id.tv_beach_flag);
                        TextView noteView = (TextView) beachCard.findViewById(R.id.tv_beach_note);
                        TextView entryFeeView = (TextView) beachCard.findViewById(R.id.tv_entry_fee);
                        TextView umbrellaFeeView = (TextView) beachCard.findViewById(R.id.tv_umbrella_fee);
                        // The layout's own action row is hidden when present, and the flag row and
                        // edit button added below stand in for it.
                        final View actionsRow = beachCard.findViewById(R.id.row_beach_actions);
                        if (actionsRow != null) {
                            actionsRow.setVisibility(View.GONE);
                        }
                        flagView.setText(beach.getFlagMessage());
                        // Only the exact lowercase values "white", "yellow" and "red" get their
                        // own style. Any other value, null included, falls to the green style.
                        // White uses on_badge_price text and the others use on_brand.
                        if ("white".equals(beach.flag)) {
                            flagView.setBackgroundResource(R.drawable.bg_flag_white);
                            flagView.setTextColor(adminDashboardActivity.resolveColor(R.color.on_badge_price));
                        } else if ("yellow".equals(beach.flag)) {
                            flagView.setBackgroundResource(R.drawable.bg_flag_yellow);
                            flagView.setTextColor(adminDashboardActivity.resolveColor(R.color.on_brand));
                        } else if ("red".equals(beach.flag)) {
                            flagView.setBackgroundResource(R.drawable.bg_flag_red);
                            flagView.setTextColor(adminDashboardActivity.resolveColor(R.color.on_brand));
                        } else {
                            flagView.setBackgroundResource(R.drawable.bg_flag_green);
                            flagView.setTextColor(adminDashboardActivity.resolveColor(R.color.on_brand));
                        }
                        // Each detail view is looked up by id and filled only if the layout
                        // contains it.
                        if (noteView != null) {
                            // The note falls back from flagNoteAr to descriptionAr to a fixed
                            // placeholder. For example, an empty flagNoteAr with a null
                            // descriptionAr shows the placeholder.
                            String note = (beach.flagNoteAr == null || beach.flagNoteAr.isEmpty()) ?
                                    beach.descriptionAr : beach.flagNoteAr;
                            if (note == null || note.isEmpty()) {
                                note = "\u0644\u0627 \u062a\u0648\u062c\u062f \u0645\u0644\u0627\u062d\u0638\u0629 \u062d\u0627\u0644\u064a\u0627\u064b";
                            }
                            noteView.setText(note);
                        }
                        if (entryFeeView != null) {
                            // A fee above 0 shows the amount followed by a fixed suffix, so 50
                            // becomes 50 plus the suffix. A fee of 0 or below shows a fixed text
                            // instead.
                            entryFeeView.setText(beach.entryFeeEgp > 0 ?
                                    (beach.entryFeeEgp + " \u062c.\u0645") : "\u0645\u062c\u0627\u0646\u0627\u064b");
                        }
                        if (umbrellaFeeView != null) {
                            // The umbrella set price follows the same rule, with its own fixed
                            // text for 0 or below.
                            umbrellaFeeView.setText(beach.umbrellaSetPriceEgp > 0 ?
                                    (beach.umbrellaSetPriceEgp + " \u062c.\u0645") : "\u063a\u064a\u0631 \u0645\u062d\u062f\u062f");
                        }
                        LinearLayout flagRow = new LinearLayout(adminDashboardActivity);
                        flagRow.setOrientation(LinearLayout.HORIZONTAL);
                        flagRow.setPadding(0, 16, 0, 16);
                        View greenButton = AdminDashboardActivity
                                .createSplitButtonCopy(adminDashboardActivity, "\u062e\u0636\u0631\u0627\u0621",
                                        "#10B981");
                        View yellowButton = AdminDashboardActivity
                                .createSplitButtonCopy(adminDashboardActivity, "\u0635\u0641\u0631\u0627\u0621", "#F59E0B");
                        View redButton = AdminDashboardActivity
                                .createSplitButtonCopy(adminDashboardActivity, "\u062d\u0645\u0631\u0627\u0621", "#EF4444");
                        View whiteButton = AdminDashboardActivity
                                .createSplitButtonCopy(adminDashboardActivity, "\u0628\u064a\u0636\u0627\u0621", "#64748B");
                        // The int tells BeachActionListener which button fired: 0 to 3 match the
                        // green, yellow, red and white buttons, and 4 is the edit button.
                        greenButton.setOnClickListener(new BeachActionListener(this, beach, 0));
                        yellowButton.setOnClickListener(new BeachActionListener(this, beach, 1));
                        redButton.setOnClickListener(new BeachActionListener(this, beach, 2));
                        whiteButton.setOnClickListener(new BeachActionListener(this, beach, 3));
                        flagRow.addView(greenButton);
                        flagRow.addView(yellowButton);
                        flagRow.addView(redButton);
                        flagRow.addView(whiteButton);
                        beachCard.addView(flagRow);
                        Button editButton = new Button(adminDashboardActivity);
                        editButton.setText("\u062a\u0639\u062f\u064a\u0644 \u062a\u0630\u0643\u0631\u0629 \u0648\u0643\u0631\u0633\u064a \u0648\u0634\u0645\u0633\u064a\u0629 \u0647\u0630\u0627 \u0627\u0644\u0634\u0627\u0637\u0626");
                        editButton.setTextColor(adminDashboardActivity.resolveColor(R.color.text_primary));
                        editButton.setBackgroundResource(R.drawable.bg_button_outline);
                        editButton.setOnClickListener(new BeachActionListener(this, beach, 4));
                        beachCard.addView(editButton);
                        adminDashboardActivity.contentContainer.addView(beachCard);
                    }
                }
                return;
        }
    }
}
