/*
 * Base activity that forces the day or night resource configuration chosen by
 * IntentUtils.getNightMode, where 1 means night, and colors the system bars and view tree to
 * match. attachBaseContext rewrites uiMode before any resources load. onCreate records the mode
 * and styles the bars. onResume recreates the activity if the mode changed in the meantime, and
 * otherwise restyles the views. Every setContentView overload runs applyStyling afterwards, and
 * the remaining helpers build dialogs, inputs and layouts in the app's colors.
 */
package com.quavabex.matrouh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.ui.ForegroundCompat;
import app.ui.ActivityDelegateBase;
import app.ui.IntentUtils;

/**
 * الـ  Base Activity لكل شاشات مطروح ✨
 *
 * مسئوليتها: تطبيق الـ Theme (Dark/Light) ديناميكياً والـ Edge-to-Edge بطريقة بسيطة.
 */
public class QuavabexActivity extends Activity {

    /**
     * -1 means the mode has not been recorded yet; onResume skips the change check until onCreate
     * has stored a real value.
     */
    public int lastNightMode = -1;

    /* إعداد شريط الحالة وشريط التنقل حسب الوضع (ليلي/نهاري) ✨ */
    @SuppressWarnings("deprecation")
    public final void styleSystemBars() {
        // Any exception is swallowed, which leaves the bars as the platform set them instead of
        // failing the screen.
        try {
            Window window = getWindow();
            if (window == null) return;

            int bgColor = getResources().getColor(R.color.bg_main);
            int sdk = Build.VERSION.SDK_INT;

            window.setStatusBarColor(bgColor);
            window.setNavigationBarColor(bgColor);

            // The contrast-disabling calls exist only from Android Q, so older versions keep the
            // platform default.
            if (sdk >= Build.VERSION_CODES.Q) {
                ForegroundCompat.disableStatusBarContrast(window);
                ForegroundCompat.disableNavigationBarContrast(window);
            }
            // The light-bar flags need M, and the light navigation flag needs O. Night clears them
            // so the bar icons are light on the dark background, and day sets them so the icons
            // are dark.
            if (sdk >= Build.VERSION_CODES.M) {
                View decorView = window.getDecorView();
                int flags = decorView.getSystemUiVisibility();
                boolean night = (IntentUtils.getNightMode(this) == 1);
                if (night) {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    if (sdk >= Build.VERSION_CODES.O) flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                } else {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    if (sdk >= Build.VERSION_CODES.O) flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
                decorView.setSystemUiVisibility(flags);
            }
        } catch (Exception ignored) {}
    }

    public final int resolveColor(int res) {
        // If the color cannot be resolved, black is returned instead of throwing.
        try {
            return getResources().getColor(res);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    public final LinearLayout createVerticalLayout() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(36, 20, 36, 8);
        return layout;
    }

    public final AlertDialog.Builder createDialogBuilder() {
        return new AlertDialog.Builder(this, R.style.Theme_Quavabex_Dialog);
    }

    public final EditText createSearchInput(String hint) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setTextColor(resolveColor(R.color.text_primary));
        input.setHintTextColor(resolveColor(R.color.input_hint));
        input.setBackgroundResource(R.drawable.bg_search_input);
        input.setPadding(28, 22, 28, 22);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 12;
        input.setLayoutParams(params);
        return input;
    }

    public final void styleDialog(AlertDialog dialog) {
        if (dialog == null || dialog.getWindow() == null) return;
        try {
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_panel);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            WindowManager.LayoutParams lp = window.getAttributes();
            boolean night = (IntentUtils.getNightMode(this) == 1);
            lp.dimAmount = night ? 0.65f : 0.55f;

            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // The dialog takes 92% of the screen width, truncated to whole pixels; for example,
            // 1080 px gives 993.6, which becomes 993.
            int targetWidth = (int) (screenWidth * 0.92f);
            lp.width = targetWidth;

            window.setAttributes(lp);
            ActivityDelegateBase.styleViewTree(window.getDecorView());
        } catch (Exception ignored) {}
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        Context wrapped = newBase;
        if (newBase != null) {
            try {
                Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
                boolean night = (IntentUtils.getNightMode(newBase) == 1);
                // Only the night bits are cleared and replaced, so this app's setting overrides
                // the system's dark mode while the other uiMode bits are kept.
                configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) |
                        (night ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
                wrapped = newBase.createConfigurationContext(configuration);
            } catch (Exception ignored) {}
        }
        // When the base is null or building the configuration fails, the unmodified context is
        // attached.
        super.attachBaseContext(wrapped);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The mode is read before super.onCreate so onResume has a real value to compare with.
        lastNightMode = IntentUtils.getNightMode(this);
        super.onCreate(savedInstanceState);
        styleSystemBars();
    }

    @Override
    public void onResume() {
        super.onResume();
        int currentMode = IntentUtils.getNightMode(this);
        // For example, an activity created with mode 1 that resumes with mode 0 stores 0 and
        // recreates itself, so attachBaseContext and the bar colors pick up the new mode.
        if (lastNightMode != -1 && lastNightMode != currentMode) {
            lastNightMode = currentMode;
            recreate();
        } else {
            lastNightMode = currentMode;
            // With no mode change, the existing views are only restyled in place.
            try { ActivityDelegateBase.styleViewTree(getWindow().getDecorView()); } catch (Exception ignored) {}
        }
    }

    /**
     * This walks the tree depth-first, hiding scrollbars on every view and turning off overscroll
     * for vertical and horizontal scroll views.
     */
    public static void configureScrollViews(View view) {
        if (view == null) return;
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        if (view instanceof ScrollView) ((ScrollView) view).setOverScrollMode(View.OVER_SCROLL_NEVER);
        else if (view instanceof HorizontalScrollView) ((HorizontalScrollView) view).setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) configureScrollViews(group.getChildAt(i));
        }
    }

    public final void applyStyling() {
        try {
            View decor = getWindow().getDecorView();
            ActivityDelegateBase.styleViewTree(decor);
            configureScrollViews(decor);
        } catch (Exception ignored) {}
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyStyling();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyStyling();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyStyling();
    }
}
