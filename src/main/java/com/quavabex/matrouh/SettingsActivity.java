/*
 * Builds the settings screen and keeps it current. onCreate inflates the layout, hands each button
 * and switch to a listener object built with this activity and an integer code, seeds the theme
 * switch from the night-mode value, and seeds the notification switches from a private preferences
 * file. It then fills the profile card and the battery status text. onResume runs both refreshes
 * again, so the screen reflects login or battery-exemption changes made while it was hidden. The
 * three public switch fields are set in onCreate and stay null if the layout lacks those views.
 */
package com.quavabex.matrouh;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.quavabex.matrouh.util.AuthManager;

import app.ui.IntentUtils;
import app.ui.AuthHelper;
import app.ui.CustomWhatsAppToggleListener;
import common.PrefsToggleListener;
import app.ui.SettingsActionListener;
import common.SupportLongClickListener;

/**
 * Every view lookup is null-checked, so a layout without a given id skips that part instead of
 * crashing.
 */
public class SettingsActivity extends QuavabexActivity {

    /**
     * Public and assigned only in onCreate, so each is null before then or when its view is
     * absent; listeners receive this activity and can read them.
     */
    public Switch darkModeSwitch;
    public Switch safetyNotifsSwitch;
    public Switch dealsNotifsSwitch;

    /**
     * Updates dynamic status of battery optimizations to assure background alerts
     */
    public final void updateBatteryStatus() {
        // The early return makes this safe to call from both onCreate and onResume even if the
        // layout has no status view.
        TextView tvStatus = findViewById(R.id.tv_bg_status);
        if (tvStatus == null) return;

        boolean isIgnoringOptimizations = false;
        // Any failure in the power service lookup is swallowed and leaves the flag false, so the
        // restricted-battery message is shown.
        try {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                isIgnoringOptimizations = pm.isIgnoringBatteryOptimizations(getPackageName());
            }
        } catch (Exception ignored) {}

        // Both messages share the first sentence; only the second line changes with whether this
        // package is exempt from battery optimizations.
        if (isIgnoringOptimizations) {
            tvStatus.setText("التنبيهات تعمل والتطبيق مغلق، حيث يتم فحص رايات الشواطئ دورياً.\n أذونات العمل في الخلفية مسموحة بدون قيود.");
        } else {
            tvStatus.setText("التنبيهات تعمل والتطبيق مغلق، حيث يتم فحص رايات الشواطئ دورياً.\n بطارية الهاتف قد تقيّد التنبيهات. اضغط الزر أدناه واختر «بدون قيود» لوصول تنبيهات الرايات دائماً.");
        }
    }

    /**
     * Dynamically updates profile card with real user summary details
     */
    public final void updateUserProfileCard() {
        TextView tvUserName = findViewById(R.id.tv_settings_user_name);
        TextView tvUserRole = findViewById(R.id.tv_settings_user_role);
        if (tvUserName == null || tvUserRole == null) return;

        // Exceptions from the auth helper or a null profile are swallowed, leaving both text views
        // unchanged.
        try {
            if (AuthHelper.isLoggedIn(this)) {
                AuthManager.UserProfile profile = AuthHelper.getProfile(this);
                String name = profile.name;
                String phone = profile.phone;
                String role = profile.role;
                
                // Name choice: a non-blank name wins, else a non-blank phone inside the wrapped
                // label, else a generic label; for example name "  " with phone "0100" shows the
                // phone label.
                if (name != null && !name.trim().isEmpty()) {
                    tvUserName.setText(name);
                } else if (phone != null && !phone.trim().isEmpty()) {
                    tvUserName.setText("مستخدم مطروح (" + phone + ")");
                } else {
                    tvUserName.setText("حسابي المسجل");
                }

                // Roles are compared case-insensitively; a null or unknown role falls through to
                // the ordinary member label because equalsIgnoreCase(null) is false.
                if ("super_admin".equalsIgnoreCase(role) || "beach_admin".equalsIgnoreCase(role)) {
                    tvUserRole.setText("مشرف عام التطبيق · لوحة التحكم");
                } else if ("chalet_owner".equalsIgnoreCase(role) || "business_owner".equalsIgnoreCase(role)) {
                    tvUserRole.setText("مالك عقارات ومحلات موثق");
                } else {
                    tvUserRole.setText("عضو مسجل · اضغط لإدارة الحساب");
                }
            } else {
                tvUserName.setText("زائر مرسى مطروح");
                tvUserRole.setText("اضغط هنا لتسجيل الدخول وإنشاء حسابك مجاناً");
            }
        } catch (Exception ignored) {}
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_settings);

        ImageView btnBack = findViewById(R.id.btn_settings_back);
        if (btnBack != null) {
            // SettingsActionListener handles back, profile, battery, cache, support and website
            // through codes 1, 2, 3, 4, 5 and 0.
            btnBack.setOnClickListener(new SettingsActionListener(this, 1));
        }

        View cardProfile = findViewById(R.id.card_account_profile);
        if (cardProfile != null) {
            cardProfile.setOnClickListener(new SettingsActionListener(this, 2));
        }

        // 1. Dark Mode Toggle
        darkModeSwitch = findViewById(R.id.switch_theme_dark);
        TextView tvThemeDesc = findViewById(R.id.tv_theme_desc);
        // A night-mode value of 1 counts as dark; the description text is set only here, at
        // creation, within this class.
        boolean isDarkNow = IntentUtils.getNightMode(this) == 1;

        if (darkModeSwitch != null) {
            darkModeSwitch.setChecked(isDarkNow);
            if (tvThemeDesc != null) {
                tvThemeDesc.setText(isDarkNow ? "مفعل: الوضع المظلم الملكي" : "مفعل: الوضع النهاري الفاتح");
            }
            darkModeSwitch.setOnCheckedChangeListener(new CustomWhatsAppToggleListener(this, 2));
        }

        // 2. Safety and Marketing Notifications Switches
        SharedPreferences prefs = getSharedPreferences("quavabex_settings_prefs", MODE_PRIVATE);
        safetyNotifsSwitch = findViewById(R.id.switch_safety_notifs);
        dealsNotifsSwitch = findViewById(R.id.switch_deals_notifs);

        if (safetyNotifsSwitch != null) {
            safetyNotifsSwitch.setChecked(prefs.getBoolean("safety_notifs_enabled", true));
            // The same prefs object goes to each PrefsToggleListener, told apart by index 0 for
            // safety and 1 for deals.
            safetyNotifsSwitch.setOnCheckedChangeListener(new PrefsToggleListener(this, prefs, 0));
        }

        if (dealsNotifsSwitch != null) {
            dealsNotifsSwitch.setChecked(prefs.getBoolean("deals_notifs_enabled", true));
            dealsNotifsSwitch.setOnCheckedChangeListener(new PrefsToggleListener(this, prefs, 1));
        }

        // 3. System background settings
        Button btnBgBattery = findViewById(R.id.btn_bg_battery);
        if (btnBgBattery != null) {
            btnBgBattery.setOnClickListener(new SettingsActionListener(this, 3));
        }

        Button btnClearCache = findViewById(R.id.btn_clear_cache);
        if (btnClearCache != null) {
            btnClearCache.setOnClickListener(new SettingsActionListener(this, 4));
        }

        // 4. Support contact buttons
        Button btnSupportWa = findViewById(R.id.btn_support_wa);
        if (btnSupportWa != null) {
            btnSupportWa.setOnClickListener(new SettingsActionListener(this, 5));
            // The support button has both a click and a long-click handler.
            btnSupportWa.setOnLongClickListener(new SupportLongClickListener(this, 1));
        }

        Button btnOpenWeb = findViewById(R.id.btn_open_website);
        if (btnOpenWeb != null) {
            btnOpenWeb.setOnClickListener(new SettingsActionListener(this, 0));
        }

        // Initial fill of the profile card and battery text after all listeners are wired.
        updateUserProfileCard();
        updateBatteryStatus();
    }

    @Override
    public final void onResume() {
        // Re-reading state on each resume shows a login or a battery exemption granted while
        // another screen was in front.
        super.onResume();
        updateBatteryStatus();
        updateUserProfileCard();
    }
}
