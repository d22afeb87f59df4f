/*
 * Hosts the main screen, where five tabs share one content container. loadCurrentTab empties that
 * container and starts a worker task whose HubResultHandler fills it, while static helpers append
 * cards, headers, empty messages, errors and the row animation. currentTab and selectedArea are
 * the state these share, and selectTab must store currentTab before loading because every
 * visibility and request choice branches on it. The weather chip, safety banner, notification dot
 * and promo card sit above the container and read public fields such as weatherText, safetyAlerts
 * and promoVisible. A self-reposting refresh runs only between onResume and onPause, and
 * trackDialog records dialogs so onDestroy can dismiss any still showing.
 */
package com.quavabex.matrouh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quavabex.matrouh.model.Beach;
import com.quavabex.matrouh.model.Business;
import com.quavabex.matrouh.model.FeedPost;
import com.quavabex.matrouh.model.Property;
import com.quavabex.matrouh.util.AuthManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.ActionBarBase;
import app.ui.ActionClickListener2;
import app.ui.ActivityDelegateBase;
import app.ui.ActivityRef;
import app.ui.ApiTask;
import app.ui.BackgroundTask;
import app.ui.ClickHandler;
import app.ui.ConfirmClickListener;
import app.ui.FavoriteManager;
import app.ui.FetchTask;
import app.ui.HubResultHandler;
import app.ui.InputHelper;
import app.ui.IntentUtils;
import app.ui.MainMenuClickListener;
import app.ui.NetworkUtils;
import app.ui.PostActionClickListener;
import app.ui.PostLikeListener;
import app.ui.PropertyToggleListener;
import app.ui.ResultHandler2;
import app.ui.SessionUtils;
import app.ui.StringSpinnerAdapter;
import app.ui.TaskRunnable;

/**
 * الرئيسية 🏖️ — خمس تبويبات (الرئيسية، الشواطئ، الشاليهات، العروض، المجتمع) بتملى نفس الحاوية،
 * وفوقها شريط الطقس والتنبيهات وبنر السلامة والإعلان.
 */
public class MainActivity extends QuavabexActivity implements PostLikeListener {

    /** Area chips of the chalets tab: {area slug, label}; "all" sends no area filter. */
    public static final String[][] AREA_CHIPS = {
        {"all", "الكل"},
        {"matrouh", "الكورنيش"},
        {"al-abyad", "الأبيض"},
        {"cleopatra", "كليوباترا"},
        {"gharam", "الغرام"},
        {"rommel", "روميل"},
        {"ageeba", "عجيبة"},
        {"fayrouz", "الفيروز"},
        {"bajush", "باجوش"}
    };

    /** Outdoor tip added to the weather text, keyed by the reading's "icon". */
    public static final String[][] WEATHER_TIPS = {
        {"sunny", "الشمس قوية: الشمسية وواقي الشمس ضروريين من ١٢ لـ ٣"},
        {"cloudy", "جو لطيف: وقت حلو للتمشية على الكورنيش"},
        {"windy", "رياح نشطة: خلي بالك من الموج والتزم بالرايات"},
        {"rainy", "مطر خفيف: الكافيهات والسوق أحسن من البحر النهارده"}
    };

    // Slugs of the post areas, in the order of the compose dialog's spinner.
    private static final String[] POST_AREAS = {"matrouh", "romel", "cleopatra", "agiba", "abyad", "gharam", "fayrouz", "om_rakham", "downtown"};

    /**
     * Bound to the main looper, so the refresh runnable posted here always runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LinearLayout contentContainer;
    public LayoutInflater inflater;
    public ResultHandler2 imageLoader;
    public FavoriteManager preferenceStore;
    public JSONArray safetyAlerts;
    public View safetyAlertBanner;
    public TextView alertTitle, alertBody;
    public View notifBadgeDot;
    public View promoBannerCard;
    public ImageView promoBannerImage;
    /**
     * Only half of the rule: updatePromoVisibility also needs currentTab 0, so setting this true
     * on another tab shows nothing until home opens.
     */
    public boolean promoVisible;
    public String promoLink = "";
    /**
     * Empty means no photo. onActivityResult fills it with a full data:image/jpeg;base64 URL, and
     * showCreatePostDialog resets it to "" each time the dialog opens.
     */
    public String pendingPhotoPath = "";
    /**
     * Stays null until showWeather accepts a reading with a non-empty chip text.
     */
    public String weatherText;
    public Dialog composeDialog;
    public List properties, beaches, businesses;

    // Flag sync every 20 s while the screen is in front (TaskRunnable 15 reposts itself).
    private final TaskRunnable refresh = new TaskRunnable(this, 15);
    /**
     * Index into tabs, 0 to 4; loadCurrentTab and updatePromoVisibility both read it.
     */
    private int currentTab;
    /**
     * Slug from AREA_CHIPS; it survives tab switches, so the chalets tab reopens with the last
     * chosen area.
     */
    private String selectedArea = "all";
    private TextView weatherChip;
    private View quickActions, chaletFilters, progressView;
    private LinearLayout chipContainer;
    private EditText searchInput;
    /**
     * Preview of the most recently opened compose dialog; it is null until one opens, and
     * onActivityResult skips the preview step then.
     */
    private ImageView postPhotoPreview;
    private final Button[] tabs = new Button[5];
    /**
     * Never emptied, so onDestroy walks every dialog shown during this screen's life and dismisses
     * only those still showing.
     */
    private final ArrayList<Dialog> dialogs = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views below are looked up in this layout, so they must be found before any listener
        // or tab code touches them.
        setContentView(R.layout.activity_main);
        inflater = LayoutInflater.from(this);
        imageLoader = ResultHandler2.getInstance(this);
        preferenceStore = new FavoriteManager(this);

        contentContainer = findViewById(R.id.content_container);
        progressView = findViewById(R.id.main_progress);
        weatherChip = findViewById(R.id.weather_chip);
        notifBadgeDot = findViewById(R.id.notif_badge_dot);
        safetyAlertBanner = findViewById(R.id.safety_alert_banner);
        alertTitle = findViewById(R.id.alert_title);
        alertBody = findViewById(R.id.alert_body);
        promoBannerCard = findViewById(R.id.promo_banner_card);
        promoBannerImage = findViewById(R.id.promo_banner_image);
        quickActions = findViewById(R.id.quick_actions);
        chaletFilters = findViewById(R.id.chalet_filters);
        chipContainer = findViewById(R.id.chalet_chips);

        findViewById(R.id.btn_notifications).setOnClickListener(new MainMenuClickListener(this, 0));
        findViewById(R.id.btn_settings).setOnClickListener(new MainMenuClickListener(this, 16));
        weatherChip.setOnClickListener(new MainMenuClickListener(this, 15));
        safetyAlertBanner.setOnClickListener(new MainMenuClickListener(this, 19));
        promoBannerCard.setOnClickListener(new MainMenuClickListener(this, 18));
        findViewById(R.id.btn_compose).setOnClickListener(new MainMenuClickListener(this, 13));
        // Quick actions 1 to 7 and tabs 8 to 12 follow the order of the ids.
        int[] quick = {R.id.quick_beaches, R.id.quick_community, R.id.quick_market, R.id.quick_transport,
                R.id.quick_rides, R.id.quick_emergency, R.id.quick_gps};
        for (int i = 0; i < quick.length; i++) {
            findViewById(quick[i]).setOnClickListener(new MainMenuClickListener(this, i + 1));
        }
        int[] tabIds = {R.id.tab_home, R.id.tab_beaches, R.id.tab_chalets, R.id.tab_market, R.id.tab_community};
        // tabs must be filled here before selectTab runs at the end of onCreate, because selectTab
        // restyles every element of the array.
        for (int i = 0; i < tabIds.length; i++) {
            tabs[i] = findViewById(tabIds[i]);
            tabs[i].setOnClickListener(new MainMenuClickListener(this, 8 + i));
        }

        // The chalet search box sits beside the chips, outside the container every tab refills.
        searchInput = createSearchInput("ابحث عن شاليه بالاسم أو المنطقة…");
        searchInput.setSingleLine(true);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Returning true consumes the search action, so pressing search only reloads the tab with
        // the box's current text.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            loadCurrentTab();
            return true;
        });
        ((LinearLayout) chaletFilters).addView(searchInput);
        // Chips are drawn once here and then redrawn only by their own taps, which is why
        // selectedArea changes go through renderChips.
        renderChips();

        // Refresh the stored user quietly, and keep the background flag watch running.
        if (SessionUtils.isLoggedIn(this)) {
            // Only a logged-in session has a token worth sending; a guest skips this refresh.
            NetworkUtils.requestAsync(SessionUtils.getSession(this).token, new HubResultHandler(this, 2));
        }
        ActivityDelegateBase.restartWatch(this);
        // Runs last because it loads content into views that are set up above; an open_tab extra
        // of "beaches" opens tab 1, anything else opens home.
        selectTab(this, "beaches".equals(getIntent().getStringExtra("open_tab")) ? 1 : 0);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the notification that brought the
        // screen back.
        setIntent(intent);
        // Flag notifications bring the running screen back on the beaches tab.
        if ("beaches".equals(intent.getStringExtra("open_tab"))) {
            selectTab(this, 1);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posting, rather than running directly, starts the 20-second cycle from the main loop;
        // onPause removes it so it never runs while hidden.
        handler.post(refresh);
    }

    @Override
    public final void onPause() {
        // Removed before super.onPause so no refresh is queued once the screen leaves the front.
        handler.removeCallbacks(refresh);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacks(refresh);
        // Showing dialogs are dismissed before the window goes, so none outlives the activity.
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        super.onDestroy();
    }

    /** Attaches the photo taken (601) or picked (602) for the post being composed, as a data:image URL. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything else, including a cancelled pick or another request code, leaves
        // pendingPhotoPath as it was.
        if (resultCode != Activity.RESULT_OK || data == null || (requestCode != 601 && requestCode != 602)) return;
        // Request 601 reads the bitmap from the "data" extra, and request 602 decodes the picked
        // URI scaled to fit within 1280 by 1280.
        Bitmap photo = requestCode == 601
                ? (data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data"))
                : (data.getData() == null ? null : ActionBarBase.decodeScaledBitmap(this, data.getData(), 1280, 1280));
        String encoded = photo == null ? "" : ActionBarBase.encodeBitmapForUpload(photo);
        // Both a null bitmap and an encoding that comes back empty end here, so an unreadable
        // image never replaces an earlier attachment.
        if (encoded.isEmpty()) {
            Toast.makeText(this, "تعذر قراءة الصورة", Toast.LENGTH_SHORT).show();
            return;
        }
        pendingPhotoPath = "data:image/jpeg;base64," + encoded;
        if (postPhotoPreview != null) {
            postPhotoPreview.setImageBitmap(photo);
            postPhotoPreview.setVisibility(View.VISIBLE);
        }
        Toast.makeText(this, "تم إرفاق الصورة بالمنشور", Toast.LENGTH_SHORT).show();
    }

    /** Updates the like icon and count of every card showing that post. */
    @Override
    public final void onLikeChanged(String postId, int likesCount, boolean liked) {
        // Only direct children tagged with a FeedPost by addFeedCard are matched, and several
        // cards with the same post id are all updated.
        for (int i = 0; i < contentContainer.getChildCount(); i++) {
            View card = contentContainer.getChildAt(i);
            if (card.getTag() instanceof FeedPost && postId.equals(((FeedPost) card.getTag()).id)) {
                FeedPost post = (FeedPost) card.getTag();
                // The tag is the same FeedPost object the card's ClickHandler holds, so changing
                // it here keeps later like taps in step.
                post.likesCount = likesCount;
                post.userLiked = liked;
                // The same BackgroundTask kind 3 that addFeedCard uses redraws the count text from
                // the updated post.
                new BackgroundTask(this, card.findViewById(R.id.tv_post_likes), post, 3).run();
                ((ImageView) card.findViewById(R.id.img_post_like)).setImageResource(liked ? R.drawable.ic_heart_filled : R.drawable.ic_heart_outline);
            }
        }
    }

    /** Shows or hides the progress view above the content. */
    public final void setLoadingState(boolean loading) {
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** Appends a section header to the content. */
    public final void addSectionHeader(String text) {
        TextView header = new TextView(this);
        header.setText(text);
        header.setTextSize(15);
        header.setTextColor(resolveColor(R.color.text_primary));
        header.setTypeface(ActivityDelegateBase.getHeaderTypeface(this));
        header.setPadding(4, 20, 4, 10);
        contentContainer.addView(header);
    }

    /** Shows the promo banner only when there is one and the home tab is open. */
    public final void updatePromoVisibility() {
        if (promoBannerCard != null) {
            // Example: with promoVisible true and currentTab 2 the card is hidden, and it
            // reappears when selectTab switches to 0.
            promoBannerCard.setVisibility(promoVisible && currentTab == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Clears the content and starts loading the open tab; its HubResultHandler fills it. */
    public final void loadCurrentTab() {
        setLoadingState(true);
        // Cleared before the request starts, so each tab's handler appends to an empty container;
        // the progress view is shown first and showError hides it again.
        contentContainer.removeAllViews();
        // Quick actions show only on home (0) and the area chips and search only on chalets (2).
        quickActions.setVisibility(currentTab == 0 ? View.VISIBLE : View.GONE);
        chaletFilters.setVisibility(currentTab == 2 ? View.VISIBLE : View.GONE);
        updatePromoVisibility();
        switch (currentTab) {
            case 1:
                NetworkUtils.EXECUTOR.execute(new TaskRunnable(new HubResultHandler(this, 6), 18));
                return;
            case 2:
                // The chalets request carries the selected area slug and the search text, so a
                // chip tap or the search key reloads with both.
                NetworkUtils.EXECUTOR.execute(new BackgroundTask(selectedArea, InputHelper.textOf(searchInput), new HubResultHandler(this, 5), 10));
                return;
            case 3:
                NetworkUtils.EXECUTOR.execute(new FetchTask("", new HubResultHandler(this, 7), 2));
                return;
            case 4: {
                // The feed handler appends its cards below this button.
                addPrimaryButton(this, "اكتب منشور أو اسأل المصيفين", new MainMenuClickListener(this, 20));
                String token = SessionUtils.getSession(this).token;
                NetworkUtils.EXECUTOR.execute(new ApiTask(token, new HubResultHandler(this, 1), 23));
                return;
            }
            default:
                // Tab 0, and any index outside 1 to 4, loads the home data.
                NetworkUtils.EXECUTOR.execute(new TaskRunnable(new HubResultHandler(this, 4), 16));
        }
    }

    /** Styles the dialog like the app's other dialogs and dismisses it with the screen. */
    public final void trackDialog(AlertDialog dialog) {
        styleDialog(dialog);
        dialogs.add(dialog);
    }

    // Area chips of the chalets tab; a tap filters by that area and reloads.
    private void renderChips() {
        // Every chip is rebuilt, so the highlight always matches selectedArea after a tap.
        chipContainer.removeAllViews();
        for (String[] chip : AREA_CHIPS) {
            Button button = new Button(this);
            button.setText(chip[1]);
            button.setTextSize(12);
            button.setAllCaps(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 10, 0);
            button.setLayoutParams(params);
            // The active chip gets the same filled background and on_brand text as the selected
            // tab button.
            boolean active = selectedArea.equals(chip[0]);
            button.setBackgroundResource(active ? R.drawable.bg_button_whatsapp : R.drawable.bg_button_outline);
            button.setTextColor(resolveColor(active ? R.color.on_brand : R.color.text_primary));
            button.setOnClickListener(v -> {
                // The lambda captures its own chip row, so each button sets its own slug.
                selectedArea = chip[0];
                renderChips();
                loadCurrentTab();
            });
            chipContainer.addView(button);
        }
    }

    /** Opens tab 0 to 4 (home, beaches, chalets, deals, community), highlights it and loads it. */
    public static void selectTab(MainActivity activity, int tab) {
        // Stored before the restyle and load, since loadCurrentTab chooses its request from this
        // value.
        activity.currentTab = tab;
        for (int i = 0; i < activity.tabs.length; i++) {
            activity.tabs[i].setBackgroundResource(i == tab ? R.drawable.bg_button_whatsapp : R.drawable.bg_button_outline);
            activity.tabs[i].setTextColor(activity.resolveColor(i == tab ? R.color.on_brand : R.color.text_primary));
        }
        activity.loadCurrentTab();
    }

    /** Ends loading and shows the error with a retry button for the open tab. */
    public static void showError(MainActivity activity, Exception error) {
        activity.setLoadingState(false);
        TextView message = new TextView(activity);
        message.setText(NetworkUtils.errorMessage(error));
        message.setTextColor(activity.resolveColor(R.color.on_bad));
        message.setTextSize(14);
        message.setPadding(8, 40, 8, 12);
        // The message and retry button are appended after what is already in the container rather
        // than replacing it.
        activity.contentContainer.addView(message);
        Button retry = new Button(activity);
        retry.setText("إعادة المحاولة");
        retry.setAllCaps(false);
        retry.setTextColor(activity.resolveColor(R.color.text_primary));
        retry.setBackgroundResource(R.drawable.bg_button_outline);
        retry.setOnClickListener(new MainMenuClickListener(activity, 21));
        activity.contentContainer.addView(retry);
    }

    /** Shows the reading (temp_c, condition_ar, summary_ar, icon) on the weather chip and keeps its text for the weather toast; null is ignored. */
    public static void showWeather(MainActivity activity, JSONObject weather) {
        if (weather == null) return;
        // The temperature is rounded to a whole degree, so 27.6 shows as 28°; a missing temp_c
        // leaves only the condition.
        String temp = weather.has("temp_c") ? Math.round(weather.optDouble("temp_c")) + "°" : "";
        String chip = (temp + " " + cleanText(weather.optString("condition_ar", ""))).trim();
        // When both temperature and condition are missing the chip and weatherText keep their
        // earlier values.
        if (chip.isEmpty()) return;
        activity.weatherChip.setText(chip);
        // summary_ar is preferred and description_ar is the fallback; when both are blank the
        // stored text is just the chip.
        String summary = cleanText(weather.optString("summary_ar", weather.optString("description_ar", "")));
        String text = summary.isEmpty() ? chip : chip + " — " + summary;
        for (String[] tip : WEATHER_TIPS) {
            // Every WEATHER_TIPS row whose key equals the icon adds its tip on a new line; an
            // unknown icon adds none.
            if (tip[0].equals(weather.optString("icon"))) text = text + "\n" + tip[1];
        }
        activity.weatherText = text;
    }

    /** Lists the current safety alerts from the home data in a dialog. */
    public static void showSafetyAlerts(MainActivity activity) {
        StringBuilder text = new StringBuilder();
        JSONArray alerts = activity.safetyAlerts;
        // A null array is treated as no alerts, and non-object entries are skipped.
        for (int i = 0; alerts != null && i < alerts.length(); i++) {
            JSONObject alert = alerts.optJSONObject(i);
            if (alert == null) continue;
            String title = cleanText(alert.optString("warning_title", ""));
            // Without a warning_title, a red flag gets the no-swimming title and any other flag
            // the swim-carefully one.
            if (title.isEmpty()) title = "red".equals(alert.optString("flag")) ? "تحذير: ممنوع السباحة" : "تنبيه: اسبح بحذر";
            String beach = cleanText(alert.optString("beach_name_ar", ""));
            String note = cleanText(alert.optString("note_ar", ""));
            text.append(text.length() > 0 ? "\n\n" : "").append("⚠ ").append(title);
            if (!beach.isEmpty()) text.append("\n").append(beach);
            // The note follows the beach name on the same line, or the title when there is no
            // beach name.
            if (!note.isEmpty()) text.append(" — ").append(note);
        }
        // No usable alert still opens the dialog, with the all-flags-fine message.
        if (text.length() == 0) text.append("مفيش تنبيهات سلامة دلوقتي. الرايات كلها تمام ✓");
        AlertDialog dialog = activity.createDialogBuilder().setTitle("تنبيهات السلامة على الشواطئ")
                .setMessage(text.toString()).setPositiveButton("حسناً", null).show();
        activity.trackDialog(dialog);
    }

    /** Opens the new-post dialog: text, area, optional photo, publish. */
    public static void showCreatePostDialog(MainActivity activity) {
        LinearLayout layout = activity.createVerticalLayout();
        EditText input = new EditText(activity);
        input.setHint("اكتب تجربتك أو سؤالك للمصيفين…");
        input.setMinLines(3);
        input.setGravity(Gravity.TOP | Gravity.START);
        layout.addView(input);
        // The labels are the ones the feed cards show for each slug.
        String[] labels = new String[POST_AREAS.length];
        for (int i = 0; i < POST_AREAS.length; i++) {
            FeedPost sample = new FeedPost();
            sample.areaSlug = POST_AREAS[i];
            labels[i] = sample.getAreaName();
        }
        Spinner area = new Spinner(activity);
        area.setAdapter(new StringSpinnerAdapter(activity, labels));
        layout.addView(area);
        Button attach = new Button(activity);
        attach.setText("إرفاق صورة");
        attach.setAllCaps(false);
        attach.setOnClickListener(new MainMenuClickListener(activity, 17));
        layout.addView(attach);
        ImageView preview = new ImageView(activity);
        // The 140 is in dp and becomes pixels through the density; at density 2.0 the preview is
        // 280 px high.
        preview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (140 * activity.getResources().getDisplayMetrics().density)));
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        preview.setVisibility(View.GONE);
        layout.addView(preview);
        ProgressBar progress = new ProgressBar(activity);
        progress.setVisibility(View.GONE);
        layout.addView(progress);
        Button submit = new Button(activity);
        submit.setText("نشر في مجتمع المصيفين");
        submit.setTextColor(activity.resolveColor(R.color.on_brand));
        submit.setBackgroundResource(R.drawable.bg_button_primary);
        layout.addView(submit);
        // The listener gets POST_AREAS with the spinner so it can turn the chosen position back
        // into a slug.
        submit.setOnClickListener(new PostActionClickListener(activity, input, progress, submit, area, POST_AREAS));

        // Reset on every opening, so a photo attached to an earlier, cancelled post is never sent
        // with this one.
        activity.pendingPhotoPath = "";
        // From here on onActivityResult shows attached photos in this dialog's preview.
        activity.postPhotoPreview = preview;
        AlertDialog dialog = activity.createDialogBuilder().setTitle("شارك تجربتك في مطروح").setView(layout)
                .setNegativeButton("إلغاء", null).show();
        activity.composeDialog = dialog;
        activity.trackDialog(dialog);
    }

    /** Never null: null, blank, "null" and "undefined" give "", anything else is trimmed. */
    public static String cleanText(String value) {
        return FeedPost.cleanString(value);
    }

    /** Appends a beach card: flag, note, prices, and share and directions buttons. */
    public static void addBeachCard(MainActivity activity, Beach beach) {
        View card = activity.inflater.inflate(R.layout.item_beach_card, activity.contentContainer, false);
        ((TextView) card.findViewById(R.id.tv_beach_name)).setText(beach.nameAr);
        TextView flag = card.findViewById(R.id.tv_beach_flag);
        flag.setText(beach.getFlagMessage());
        flag.setBackgroundResource("white".equals(beach.flag) ? R.drawable.bg_flag_white : "yellow".equals(beach.flag) ? R.drawable.bg_flag_yellow
                : "red".equals(beach.flag) ? R.drawable.bg_flag_red : R.drawable.bg_flag_green);
        flag.setTextColor(activity.resolveColor("white".equals(beach.flag) ? R.color.on_badge_price : R.color.on_brand));
        // The flag note wins; without one the beach description is used, and without both the card
        // shows the no-note placeholder.
        String note = cleanText(beach.flagNoteAr).isEmpty() ? cleanText(beach.descriptionAr) : cleanText(beach.flagNoteAr);
        ((TextView) card.findViewById(R.id.tv_beach_note)).setText(note.isEmpty() ? "لا توجد ملاحظة حالياً" : note);
        ((TextView) card.findViewById(R.id.tv_entry_fee)).setText("تذكرة الدخول: " + formatPrice(beach.entryFeeEgp, true));
        ((TextView) card.findViewById(R.id.tv_umbrella_fee)).setText("الشمسية والكرسي: " + formatPrice(beach.umbrellaSetPriceEgp, false));
        LinearLayout actions = card.findViewById(R.id.row_beach_actions);
        Button share = new Button(activity);
        share.setText("شارك الحالة");
        share.setOnClickListener(new ActionClickListener2(activity, beach, note));
        Button directions = new Button(activity);
        directions.setText("الاتجاهات");
        directions.setOnClickListener(new PropertyToggleListener(activity, beach, true));
        for (Button button : new Button[] {share, directions}) {
            button.setAllCaps(false);
            button.setTextColor(activity.resolveColor(R.color.text_primary));
            button.setBackgroundResource(R.drawable.bg_button_outline);
            // Width 0 with weight 1 splits the row evenly between the share and directions
            // buttons.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(4, 8, 4, 0);
            actions.addView(button, params);
        }
        activity.contentContainer.addView(card);
    }

    /** Appends a chalet card that opens its details, with a favourite heart. */
    public static void addPropertyCard(MainActivity activity, Property property) {
        LinearLayout card = (LinearLayout) activity.inflater.inflate(R.layout.item_property_card, activity.contentContainer, false);
        ((TextView) card.findViewById(R.id.tv_title)).setText(property.titleAr != null ? property.titleAr : "شاليه في مطروح");
        ((TextView) card.findViewById(R.id.tv_area)).setText(property.areaName());
        ((TextView) card.findViewById(R.id.tv_price)).setText(property.priceLabel());
        // The first photo is used only when coverUrl is blank and photos has at least one entry;
        // photos must not be null here.
        String cover = cleanText(property.coverUrl).isEmpty() && !property.photos.isEmpty() ? property.photos.get(0) : property.coverUrl;
        if (!cleanText(cover).isEmpty()) {
            activity.imageLoader.loadImage(cover, card.findViewById(R.id.img_cover), 12);
        }
        // The heart's first state comes from the "favorite_ids" string set, and a missing set
        // shows the outline.
        Set<String> saved = activity.preferenceStore.prefs.getStringSet("favorite_ids", null);
        ImageView heart = new ImageView(activity);
        heart.setImageResource(saved != null && saved.contains(property.id) ? R.drawable.ic_heart_filled : R.drawable.ic_heart_outline);
        int size = (int) (32 * activity.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = Gravity.END;
        heart.setOnClickListener(new ActionClickListener2(activity, property, heart, 1));
        card.addView(heart, params);
        card.setOnClickListener(v -> {
            Intent intent = new Intent(activity, PropertyDetailActivity.class);
            // The whole Property goes as an extra, so it must be Serializable or Parcelable for
            // this putExtra to apply.
            intent.putExtra("property", property);
            activity.startActivity(intent);
        });
        activity.contentContainer.addView(card);
    }

    /** Appends a shop or deal card: tap for details, call and WhatsApp buttons. */
    public static void addBusinessCard(MainActivity activity, Business business) {
        View card = activity.inflater.inflate(R.layout.item_business_card, activity.contentContainer, false);
        ((TextView) card.findViewById(R.id.tv_biz_name)).setText(business.nameAr);
        ((TextView) card.findViewById(R.id.tv_biz_category)).setText(business.getCategoryLabel() + (business.deliveryAvailable ? " · توصيل" : ""));
        ((TextView) card.findViewById(R.id.tv_biz_desc)).setText(business.descriptionAr != null ? business.descriptionAr : "");
        // WhatsApp falls back to the call number when no WhatsApp number is stored; it is chosen
        // once, when the card is built.
        String whatsapp = business.whatsapp != null && !business.whatsapp.isEmpty() ? business.whatsapp : business.phone;
        card.setOnClickListener(v -> {
            Intent intent = new Intent(activity, BusinessDetailActivity.class);
            intent.putExtra("business", business);
            intent.putExtra("business_id", business.id);
            activity.startActivity(intent);
        });
        card.findViewById(R.id.btn_biz_call).setOnClickListener(v ->
                IntentUtils.showContactHint(activity, business.phone, "صاحب المحل لم يضف رقم اتصال بعد. جرّب زر واتساب."));
        card.findViewById(R.id.btn_biz_wa).setOnClickListener(v ->
                IntentUtils.sendMessage(activity, whatsapp, "مرحباً، أود الاستفسار من (" + business.nameAr + ") - مرسى مطروح"));
        activity.contentContainer.addView(card);
    }

    /** Appends a community post card: author, time, area, text, photo, likes, comments and, for its author or an admin, delete. */
    public static void addFeedCard(MainActivity activity, FeedPost post) {
        View card = activity.inflater.inflate(R.layout.item_feed_post, activity.contentContainer, false);
        // The tag lets onLikeChanged find this card by post id later.
        card.setTag(post);
        ((TextView) card.findViewById(R.id.tv_post_author)).setText(post.author);
        TextView badge = card.findViewById(R.id.tv_post_badge);
        badge.setText(post.badgeLabel);
        // The badge and body views are hidden when their text is empty, instead of leaving blank
        // rows.
        badge.setVisibility(post.badgeLabel.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) card.findViewById(R.id.tv_post_time)).setText(timeAgo(post.createdAt));
        ((TextView) card.findViewById(R.id.tv_post_area)).setText(post.getAreaName());
        TextView body = card.findViewById(R.id.tv_post_body);
        body.setText(post.body);
        body.setVisibility(post.body.isEmpty() ? View.GONE : View.VISIBLE);
        if (!post.authorAvatar.isEmpty()) {
            activity.imageLoader.loadImage(post.authorAvatar, card.findViewById(R.id.img_post_avatar), 80);
        }
        if (!post.mediaUrl.isEmpty()) {
            ImageView media = card.findViewById(R.id.img_post_media);
            media.setVisibility(View.VISIBLE);
            activity.imageLoader.loadImage(post.mediaUrl, media, 12);
        }
        TextView likes = card.findViewById(R.id.tv_post_likes);
        ImageView likeIcon = card.findViewById(R.id.img_post_like);
        // One redraw task serves both the first draw and the ClickHandler, so a like tap redraws
        // the count through the same object.
        BackgroundTask redraw = new BackgroundTask(activity, likes, post, 3);
        redraw.run();
        likeIcon.setImageResource(post.userLiked ? R.drawable.ic_heart_filled : R.drawable.ic_heart_outline);
        card.findViewById(R.id.row_post_like).setOnClickListener(new ClickHandler(activity, post, activity, redraw, likeIcon, 0));
        TextView comments = card.findViewById(R.id.tv_post_comments);
        comments.setText("تعليقات (" + post.commentsCount + ")");
        comments.setOnClickListener(new ActionClickListener2(activity, post, comments, 3));
        // The server decides in the end; the button only shows where the delete can succeed.
        AuthManager.UserProfile profile = SessionUtils.getProfile(activity);
        // The author check compares the stored display name with post.author, and admin access
        // shows the button on every post.
        if (SessionUtils.isLoggedIn(activity) && (post.author.equals(profile.name) || SessionUtils.hasAdminAccess(activity))) {
            View delete = card.findViewById(R.id.btn_post_delete);
            delete.setVisibility(View.VISIBLE);
            // The confirmation dialog goes through trackDialog like the others, so it is dismissed
            // if the screen is destroyed.
            delete.setOnClickListener(v -> activity.trackDialog(activity.createDialogBuilder().setTitle("حذف المنشور")
                    .setMessage("متأكد إنك عايز تحذف المنشور ده نهائياً؟")
                    .setPositiveButton("نعم، احذف", new ConfirmClickListener(new ActivityRef(activity, post), 2))
                    .setNegativeButton("إلغاء", null).show()));
        }
        activity.contentContainer.addView(card);
    }

    /** Appends a full-width primary button to the content. */
    public static void addPrimaryButton(MainActivity activity, String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setTextSize(13);
        button.setAllCaps(false);
        button.setTextColor(activity.resolveColor(R.color.on_brand));
        button.setBackgroundResource(R.drawable.bg_button_primary);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 4, 0, 16);
        button.setLayoutParams(params);
        button.setOnClickListener(listener);
        activity.contentContainer.addView(button);
    }

    /** Appends an empty-state message to the content. */
    public static void addEmptyMessage(MainActivity activity, String text) {
        TextView empty = new TextView(activity);
        empty.setText(text);
        empty.setTextSize(14);
        empty.setGravity(Gravity.CENTER);
        empty.setTextColor(activity.resolveColor(R.color.text_secondary));
        empty.setPadding(32, 64, 32, 64);
        activity.contentContainer.addView(empty);
    }

    /** Fades the content's rows in one after another. */
    public static void playLayoutAnimation(MainActivity activity) {
        // Each row starts its fade 0.08 of the animation's duration after the row before it.
        activity.contentContainer.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in), 0.08f));
        activity.contentContainer.scheduleLayoutAnimation();
    }

    /** A price in EGP, or "free" for a zero entry fee and "not set" for any other zero price. */
    public static String formatPrice(int egp, boolean entry) {
        // Negative prices take the same path as zero.
        return egp > 0 ? egp + " ج.م" : (entry ? "مجاناً" : "غير محدد");
    }

    /** How long ago, in Arabic; createdAt may be in seconds or milliseconds. */
    public static String timeAgo(long createdAt) {
        // Values below 10^12 are taken as seconds; for example 1,700,000,000 becomes
        // 1,700,000,000,000 ms, while a value already in milliseconds is used unchanged.
        long millis = createdAt < 1_000_000_000_000L ? createdAt * 1000 : createdAt;
        // A time in the future is clamped to 0 and shows as now.
        long minutes = Math.max(0, System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) return "الآن";
        if (minutes < 60) return "منذ " + minutes + " دقيقة";
        // Example: 150 minutes shows as 2 hours, because the division truncates.
        if (minutes < 24 * 60) return "منذ " + minutes / 60 + " ساعة";
        if (minutes < 30L * 24 * 60) return "منذ " + minutes / (24 * 60) + " يوم";
        // From 30 days on, the absolute date is shown as day/month/year.
        return DateFormat.format("d/M/yyyy", millis).toString();
    }
}
