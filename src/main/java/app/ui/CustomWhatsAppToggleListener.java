/*
 * Kind picks the switch and casts activity to the matching screen, so a listener built with the
 * wrong activity type fails on its first toggle. The first two kinds only toggle a container's
 * visibility. The theme kind writes the setting with apply(), which updates the in-memory
 * preferences at once and writes to disk later. It then recreates the activity so the new mode is
 * applied when the screen is rebuilt.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quavabex.matrouh.AddBusinessActivity;
import com.quavabex.matrouh.AddPropertyActivity;
import com.quavabex.matrouh.R;

/**
 * Checked-change listener of three switches: 0 the add-business and 1 the add-property "another
 * WhatsApp number" box, which shows or hides the number field; 2 the settings dark-mode switch,
 * which saves the theme where IntentUtils.getNightMode reads it and redraws the screen.
 */
public final class CustomWhatsAppToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Activity activity;

    public CustomWhatsAppToggleListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /** Applies the new state of the box or switch. */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.kind) {
            case 0:
                ((AddBusinessActivity) this.activity).customWaContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
                return;
            case 1:
                ((AddPropertyActivity) this.activity).customWaContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
                return;
            default: {
                // 1 = night, 0 = day; every screen applies it when built (QuavabexActivity).
                this.activity.getSharedPreferences("quavabex_settings_prefs", Context.MODE_PRIVATE)
                        .edit().putInt("night_mode", checked ? 1 : 0).apply();
                // The description is changed first so it reflects the new state until recreate()
                // rebuilds the screen; a layout without tv_theme_desc skips this.
                TextView desc = this.activity.findViewById(R.id.tv_theme_desc);
                if (desc != null) {
                    desc.setText(checked ? "مفعل: الوضع المظلم الملكي" : "مفعل: الوضع النهاري الفاتح");
                }
                this.activity.recreate();
            }
        }
    }
}
