/*
 * Runs the admin dashboard. Only admins and moderators get in; anyone else sees a toast and the
 * activity finishes. Each tab redraws the shared contentContainer and starts background work on
 * NetworkUtils.EXECUTOR, and each callback is given this activity. The banner flow is one
 * sequence: a gallery result with request code 5101 sets imagePath and bannerBitmap, which opens
 * showBannerDialog, whose publish button passes the three inputs to AdminActionListener. onCreate
 * must find the tab buttons and the container before its first showSection call, because
 * showSection styles and fills them.
 */
package com.quavabex.matrouh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavabex.matrouh.model.Beach;

import app.ui.ActionBarBase;
import app.ui.ActionTask;
import app.ui.ActivityDelegateBase;
import app.ui.AdminActionListener;
import app.ui.AdminDashboardClickListener;
import app.ui.AdminListCallback;
import app.ui.ApprovalsCallback;
import app.ui.ApiTask;
import app.ui.AuthHelper;
import app.ui.BackgroundTask;
import app.ui.ConfirmClickListener;
import app.ui.DashboardHolder;
import app.ui.NetworkUtils;
import app.ui.ResultHandler2;
import app.ui.TaskRunnable;
import app.ui.UpdateBeachTask;

public class AdminDashboardActivity extends QuavabexActivity {

    /**
     * The one area each section redraws. showSection empties it before adding views, so sections
     * never pile up.
     */
    public LinearLayout contentContainer;
    public Button beachesTab, propertiesTab, approvalsTab, dealsTab, membersTab;
    public LayoutInflater inflater;

    /**
     * Empty or null means no usable gallery image yet. showBannerDialog refuses to open in that
     * case.
     */
    public String imagePath = "";
    /**
     * Scaled preview of the chosen image. It can stay null when imagePath is set, and the preview
     * then shows only its background drawable.
     */
    public Bitmap bannerBitmap = null;

    /**
     * The dialog can be cancelled, and the negative button has no listener, so back, tapping
     * outside, or cancel all close it without touching onConfirm. Only the positive button is
     * wired, through ConfirmClickListener.
     */
    public final void showConfirmDialog(String title, String message, String positiveLabel, final Runnable onConfirm) {
        createDialogBuilder()
                .setTitle(title).setMessage(message).setCancelable(true)
                .setPositiveButton(positiveLabel, new ConfirmClickListener(onConfirm, 1))
                .setNegativeButton("إلغاء", null)
                .show();
    }

    /**
     * A red flag must be confirmed first, because the dialog text warns that it bans swimming and
     * alerts every installed user. Any other value, such as "green", skips the dialog and goes
     * straight to UpdateBeachTask with the beach slug, the session token, the reason, and three
     * null arguments.
     */
    public static void setBeachFlag(AdminDashboardActivity activity, final Beach beach, final String flag, final String flagReason) {
        if ("red".equals(flag)) {
            activity.showConfirmDialog("تأكيد الراية الحمراء",
                    "هترفع الراية الحمراء على «" + beach.nameAr + "».\nمعناها: ممنوع السباحة، وهيوصل تنبيه فوري لكل المستخدمين المثبتين للتطبيق.",
                    "نعم، ارفع الحمراء", new ActionTask(activity, beach, flag, flagReason, 0));
            // Returning here means the red flag is only sent later through ActionTask, after the
            // user confirms.
            return;
        }
        String authToken = AuthHelper.getSession(activity).authToken;
        ResultHandler2 callback = new ResultHandler2(activity, beach, flag, flagReason, 2);
        NetworkUtils.EXECUTOR.execute(new UpdateBeachTask(flag, flagReason, null, null, null, beach.slug, authToken, callback));
    }

    /**
     * Null tabs are skipped because the members button may be absent from the layout (onCreate
     * checks it for null too). The active tab gets the filled background and on_brand text, and
     * the others get the outline style.
     */
    public final void styleTab(Button tab, boolean active) {
        if (tab == null) return;
        tab.setBackgroundResource(active ? R.drawable.bg_button_whatsapp : R.drawable.bg_button_outline);
        tab.setTextColor(resolveColor(active ? R.color.on_brand : R.color.text_primary));
    }

    /**
     * The tab whose name equals section is highlighted, and all others are reset. For "members",
     * only membersTab is active. A name that matches no branch leaves every tab inactive and the
     * container empty.
     */
    public final void showSection(String section) {
        styleTab(beachesTab, "beaches".equals(section));
        styleTab(propertiesTab, "properties".equals(section));
        styleTab(approvalsTab, "approvals".equals(section));
        styleTab(dealsTab, "deals".equals(section));
        styleTab(membersTab, "members".equals(section));
        contentContainer.removeAllViews();

        if ("beaches".equals(section)) {
            Button addNew = new Button(this);
            addNew.setText("إضافة شاطئ جديد للنظام");
            addNew.setTextColor(resolveColor(R.color.on_brand));
            addNew.setTextSize(13);
            addNew.setBackgroundResource(R.drawable.bg_button_whatsapp);
            // The height of 120 and the bottom margin of 30 are raw pixels, not dp.
            LinearLayout.LayoutParams nlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120);
            nlp.setMargins(0, 0, 0, 30);
            addNew.setLayoutParams(nlp);
            addNew.setOnClickListener(new AdminDashboardClickListener(this, 8));
            // Moderators can open this section but don't see the add button. GONE also removes it
            // from the layout.
            if (!AuthHelper.isAdmin(this)) addNew.setVisibility(View.GONE);
            contentContainer.addView(addNew);
            // The beach list loads off the main thread, and AdminListCallback is given this
            // activity.
            NetworkUtils.EXECUTOR.execute(new TaskRunnable(new AdminListCallback(this, 1), 18));
        } else if ("properties".equals(section)) {
            NetworkUtils.EXECUTOR.execute(new BackgroundTask("", "", new AdminListCallback(this, 0), 10));
        } else if ("approvals".equals(section)) {
            // A placeholder text stays in the container while the approval requests load.
            TextView loading = new TextView(this);
            loading.setText("جاري تحميل طلبات إدارة الشواطئ من الخادم…");
            loading.setTextColor(resolveColor(R.color.text_secondary));
            loading.setPadding(20, 40, 20, 20);
            contentContainer.addView(loading);
            // The same token goes to both the request task and ApprovalsCallback.
            String authToken = AuthHelper.getSession(this).authToken;
            NetworkUtils.EXECUTOR.execute(new ApiTask(authToken, new ApprovalsCallback(this, authToken, 5), 11));
        } else if ("deals".equals(section)) {
            TextView header = new TextView(this);
            header.setText("البنر الإعلاني الممول + عروض الفلاش");
            header.setTextColor(resolveColor(R.color.text_primary));
            header.setTextSize(16);
            header.setTypeface(ActivityDelegateBase.getHeaderTypeface(this));
            header.setPadding(0, 0, 0, 20);
            contentContainer.addView(header);
            // onCreate already hides the deals tab for non-admins. This check also keeps the
            // gallery upload button out if the section is opened another way.
            if (AuthHelper.isAdmin(this)) {
                Button uploadBanner = new Button(this);
                uploadBanner.setText("رفع بنر إعلان ممول من المعرض");
                uploadBanner.setTextColor(resolveColor(R.color.on_brand));
                uploadBanner.setBackgroundResource(R.drawable.bg_button_whatsapp);
                LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                blp.setMargins(0, 0, 0, 16);
                uploadBanner.setLayoutParams(blp);
                uploadBanner.setOnClickListener(new AdminDashboardClickListener(this, 0));
                contentContainer.addView(uploadBanner);
                TextView hint = new TextView(this);
                hint.setText("اختار صورة من معرض الموبايل مباشرة — مش من لينك. مقاس مقترح تقريبًا 1200×500.");
                hint.setTextColor(resolveColor(R.color.text_secondary));
                hint.setTextSize(12);
                hint.setPadding(0, 0, 0, 20);
                contentContainer.addView(hint);
            }
            Button addFlash = new Button(this);
            addFlash.setText("إضافة عرض تخفيض جديد");
            addFlash.setTextColor(resolveColor(R.color.on_brand));
            addFlash.setBackgroundResource(R.drawable.bg_button_whatsapp);
            addFlash.setOnClickListener(new AdminDashboardClickListener(this, 1));
            contentContainer.addView(addFlash);
            TextView note = new TextView(this);
            note.setText("العرض يظهر في الرئيسية تحت «عروض وتخفيضات مطروح الحصرية»، ويظهر رقم واتساب للتواصل.");
            note.setTextColor(resolveColor(R.color.text_secondary));
            note.setTextSize(12);
            note.setPadding(0, 14, 0, 0);
            contentContainer.addView(note);
        } else if ("members".equals(section)) {
            TextView title = new TextView(this);
            title.setText("إدارة عضويات وشارات وحظر المستخدمين");
            title.setTextColor(resolveColor(R.color.text_primary));
            title.setTextSize(16);
            title.setTypeface(null, Typeface.BOLD);
            title.setPadding(0, 0, 0, 20);
            contentContainer.addView(title);
            // The spinner is added to the container, and the same instance goes to DashboardHolder
            // together with the token.
            ProgressBar progressBar = new ProgressBar(this);
            contentContainer.addView(progressBar);
            String authToken = AuthHelper.getSession(this).authToken;
            NetworkUtils.EXECUTOR.execute(new ApiTask(authToken, new DashboardHolder(this, progressBar, authToken, 1), 1));
        }
    }

    /**
     * The form is built in code. Padding and preview height are converted from dp: at a density of
     * 2.0, dp16 is 32 px and the preview is 280 px tall.
     */
    public final void showBannerDialog() {
        if (imagePath == null || imagePath.isEmpty()) {
            Toast.makeText(this, "اختار صورة من المعرض أولاً", Toast.LENGTH_SHORT).show();
            return;
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int dp16 = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(dp16, dp16, dp16, dp16);

        ImageView preview = new ImageView(this);
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (140 * getResources().getDisplayMetrics().density));
        preview.setLayoutParams(plp);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        preview.setBackgroundResource(R.drawable.bg_promo_banner);
        if (bannerBitmap != null) preview.setImageBitmap(bannerBitmap);
        layout.addView(preview);

        final EditText titleInput = new EditText(this);
        titleInput.setHint("عنوان الإعلان");
        // The title starts filled with a default. The description may be left empty.
        titleInput.setText("إعلان ممول");
        layout.addView(titleInput);

        final EditText descriptionInput = new EditText(this);
        descriptionInput.setHint("وصف قصير (اختياري)");
        layout.addView(descriptionInput);

        final EditText linkInput = new EditText(this);
        linkInput.setHint("رابط عند الضغط (واتساب / موقع / شاليه)");
        linkInput.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        layout.addView(linkInput);

        // AdminActionListener gets the EditText views rather than their text, so it reads whatever
        // is typed when publish is pressed.
        new AlertDialog.Builder(this).setTitle("نشر البنر الإعلاني").setView(layout)
                .setPositiveButton("نشر على الرئيسية", new AdminActionListener(this, titleInput, descriptionInput, linkInput, 1))
                .setNegativeButton("إلغاء", null).show();
    }

    /**
     * Only RESULT_OK results with request code 5101 are handled. Every other result is passed to
     * super and otherwise ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Banner image picked from the gallery
            if (requestCode == 5101) {
                // A missing Intent or Uri returns silently, with no toast.
                if (data != null && data.getData() != null) {
                    try {
                        Uri uri = data.getData();
                        // imagePath is assigned before decoding, so if decodeScaledBitmap throws,
                        // the new path is kept while bannerBitmap keeps its old value.
                        this.imagePath = ActionBarBase.getImagePath(this, uri);
                        // The bounds 1200 and 500 match the banner size suggested in the deals
                        // section hint.
                        this.bannerBitmap = ActionBarBase.decodeScaledBitmap(this, uri, 1200, 500);
                        // The dialog only opens when a path was resolved. A null or empty path
                        // shows the read-failure toast instead.
                        if (this.imagePath != null && !this.imagePath.isEmpty()) {
                            showBannerDialog();
                            return;
                        }
                        Toast.makeText(this, "فشل قراءة الصورة من المعرض", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception e) {
                        Toast.makeText(this, "فشل اختيار الصورة", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthHelper.getSession(this);
        boolean hasAdminRole = AuthHelper.isAdmin(this);
        boolean isMod = AuthHelper.isModerator(this);
        // The role check runs before setContentView, so a rejected user never has the layout
        // inflated.
        if (!hasAdminRole && !isMod) {
            Toast.makeText(this, "عفواً، لوحة التحكم مخصصة للإدارة المعتمدة فقط", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_admin_dashboard);
        ResultHandler2.getInstance(this);
        this.inflater = LayoutInflater.from(this);
        ImageView btnBack = findViewById(R.id.btn_admin_back);
        btnBack.setOnClickListener(new AdminDashboardClickListener(this, 2));
        contentContainer = findViewById(R.id.admin_content_container);
        beachesTab = findViewById(R.id.admin_tab_beaches);
        propertiesTab = findViewById(R.id.admin_tab_properties);
        approvalsTab = findViewById(R.id.admin_tab_approvals);
        dealsTab = findViewById(R.id.admin_tab_deals);
        membersTab = findViewById(R.id.admin_tab_members);
        beachesTab.setOnClickListener(new AdminDashboardClickListener(this, 3));
        propertiesTab.setOnClickListener(new AdminDashboardClickListener(this, 4));
        approvalsTab.setOnClickListener(new AdminDashboardClickListener(this, 5));
        dealsTab.setOnClickListener(new AdminDashboardClickListener(this, 6));
        // The members tab is optional in the layout. When it is missing it gets no listener, and
        // styleTab skips it.
        if (membersTab != null) {
            membersTab.setOnClickListener(new AdminDashboardClickListener(this, 7));
        }
        // Moderators keep only the beaches tab and, if the layout has it, the members tab.
        if (!hasAdminRole) {
            propertiesTab.setVisibility(View.GONE);
            approvalsTab.setVisibility(View.GONE);
            dealsTab.setVisibility(View.GONE);
        }
        // Only admins can jump straight to properties or approvals. Any other value, including
        // null or "deals", and any moderator request, opens beaches.
        String targetTab = getIntent().getStringExtra("target_tab");
        if (hasAdminRole && "properties".equals(targetTab)) {
            showSection("properties");
        } else if (hasAdminRole && "approvals".equals(targetTab)) {
            showSection("approvals");
        } else {
            showSection("beaches");
        }
    }

    /**
     * Zero width with weight 1 makes buttons in a horizontal row share the width equally. The
     * height is 100 px. Color.parseColor throws IllegalArgumentException for a string it can't
     * parse, such as one missing the leading "#".
     */
    public static Button createSplitButton(QuavabexActivity activity, String text, String hexColor) {
        Button btn = new Button(activity);
        btn.setText(text);
        btn.setTextColor(activity.resolveColor(R.color.on_brand));
        btn.setTextSize(11);
        btn.setBackgroundColor(Color.parseColor(hexColor));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 100, 1.0F);
        lp.setMargins(4, 0, 4, 0);
        btn.setLayoutParams(lp);
        return btn;
    }

    /**
     * Builds the button exactly as createSplitButton does, but accepts only an
     * AdminDashboardActivity.
     */
    public static Button createSplitButtonCopy(AdminDashboardActivity activity, String text, String hexColor) {
        Button button = new Button(activity);
        button.setText(text);
        button.setTextColor(activity.resolveColor(R.color.on_brand));
        button.setTextSize(11);
        button.setBackgroundColor(Color.parseColor(hexColor));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 100, 1.0F);
        lp.setMargins(4, 0, 4, 0);
        button.setLayoutParams(lp);
        return button;
    }
}
