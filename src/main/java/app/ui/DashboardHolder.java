/*
 * Acts as the callback for the admin members request and renders its result into the dashboard's
 * content container. Each member becomes a card of two text lines and a button row. The badge
 * button gets an ActionClickListener2 and the block button a MultiClickListener; both hold this
 * holder, from which they reach the dashboard and token. The second constructor fills the same
 * Object fields with a content URI, description and link URI, so the constructor used decides what
 * every field holds.
 */
package app.ui;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Kind 1: the admin members list. It receives the members array of GET admin/members and adds one
 * card per member under the progress bar, with a badge button and a block/unblock button; host,
 * owner and activity all hold the dashboard and key the admin token those buttons send. Kind 8
 * (library role) only holds a committed content's URI, description and link URI.
 */
public final class DashboardHolder implements ResultCallback {
    public final int kind;
    public final Object host;
    public final Object owner;
    public final Object activity;
    public final Object key;
    public final ProgressBar progress;

    public DashboardHolder(AdminDashboardActivity activity, ProgressBar progress, String token, int kind) {
        this.kind = kind;
        this.host = activity;
        this.owner = activity;
        this.activity = activity;
        this.key = token;
        this.progress = progress;
    }

    public DashboardHolder(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.kind = kind;
        this.host = contentUri;
        this.owner = description;
        this.activity = linkUri;
        this.key = null;
        this.progress = null;
    }

    /** Hides the progress bar and lists the members (a JSONArray, null when the reply had none). */
    @Override
    public void onSuccess(Object result) {
        AdminDashboardActivity dashboard = (AdminDashboardActivity) this.activity;
        LinearLayout container = dashboard.contentContainer;
        progress.setVisibility(View.GONE);
        // The cast requires the request side to deliver a JSONArray or null; any other type throws
        // here.
        JSONArray members = (JSONArray) result;
        if (members == null || members.length() == 0) {
            ApprovalsCallback.addText(dashboard, container, "لا يوجد أعضاء مسجلين حتى الآن.", R.color.text_secondary);
            return;
        }
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.optJSONObject(i);
            if (member == null) continue;
            // The id is read from id, falling back to uid and then to an empty string. A member
            // with neither still gets both buttons.
            String uid = member.optString("id", member.optString("uid", ""));
            String name = member.optString("name", "");
            // A member without a status counts as approved, so its button offers blocking and its
            // label takes the last branch.
            String status = member.optString("status", "approved");
            String badge = member.optString("badge_label", "");
            LinearLayout card = ApprovalsCallback.addCard(dashboard, container);
            ApprovalsCallback.addText(dashboard, card, (name.isEmpty() ? "بدون اسم" : name) + " — " + member.optString("phone", ""), R.color.text_primary);
            // Status maps to three labels: blocked, pending, and everything else. The badge and
            // verified parts are appended only when present.
            ApprovalsCallback.addText(dashboard, card, "الدور: " + roleLabel(member.optString("role", "guest"))
                    + " • الحالة: " + ("blocked".equals(status) ? "محظور ⛔" : "pending".equals(status) ? "قيد المراجعة" : "نشط")
                    + (badge.isEmpty() ? "" : " • الشارة: " + badge)
                    + (member.optBoolean("is_verified", false) ? " • موثق ✓" : ""), R.color.text_secondary);
            LinearLayout row = new LinearLayout(dashboard);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // The top padding is 14 raw pixels, not dp, so the gap shrinks on denser screens.
            row.setPadding(0, 14, 0, 0);
            Button badgeButton = AdminDashboardActivity.createSplitButton(dashboard, "منح شارة", "#0284C7");
            badgeButton.setOnClickListener(new ActionClickListener2(this, uid, name, 0));
            // The block button's text and color flip on the current status, and the same status is
            // handed to MultiClickListener.
            Button blockButton = AdminDashboardActivity.createSplitButton(dashboard, "blocked".equals(status) ? "إلغاء الحظر" : "حظر", "blocked".equals(status) ? "#10B981" : "#EF4444");
            blockButton.setOnClickListener(new MultiClickListener(this, status, name, uid, 0));
            row.addView(badgeButton);
            row.addView(blockButton);
            card.addView(row);
        }
    }

    /** Hides the progress bar and shows why the members could not be loaded. */
    @Override
    public void onFailure(Exception e) {
        AdminDashboardActivity dashboard = (AdminDashboardActivity) this.activity;
        progress.setVisibility(View.GONE);
        // The failure text is added below whatever the container already holds, without clearing
        // it.
        ApprovalsCallback.addText(dashboard, dashboard.contentContainer, "تعذر تحميل الأعضاء: " + NetworkUtils.errorMessage(e), R.color.on_bad);
    }

    /**
     * Unknown roles, including guest and the guest default used when role is missing, all fall to
     * the default label.
     */
    private static String roleLabel(String role) {
        switch (role) {
            case "super_admin": return "مدير عام";
            case "beach_admin": return "مشرف شاطئ";
            case "chalet_owner": return "صاحب شاليه";
            case "business_owner": return "صاحب محل";
            case "delivery": return "دليفري";
            default: return "مصيّف";
        }
    }
}
