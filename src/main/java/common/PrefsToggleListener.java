/*
 * Saves a settings switch's state under a key chosen by kind. For the safety switch it also
 * restarts the background watch, so the watch picks up the new value.
 */
package common;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.quavabex.matrouh.SettingsActivity;

import app.ui.ActivityDelegateBase;

/**
 * Notification switches of the settings screen, saved in "quavabex_settings_prefs": 0 the beach
 * safety alerts ("safety_notifs_enabled", which also starts or stops the background flag watch),
 * 1 the deals notifications ("deals_notifs_enabled").
 */
public final class PrefsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingsActivity activity;
    public final SharedPreferences prefs;

    public PrefsToggleListener(SettingsActivity activity, SharedPreferences prefs, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.prefs = prefs;
    }

    /** Saves the switch's new state and applies it. */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Only kind 0 is special; every other kind writes the deals key.
        switch (this.kind) {
            case 0:
                // commit, so the watch reads the new value from any process at once.
                this.prefs.edit().putBoolean("safety_notifs_enabled", checked).commit();
                ActivityDelegateBase.restartWatch(this.activity);
                return;
            default:
                // apply updates the in-memory value at once and writes to disk later, which
                // suffices because nothing here reads it back straight away.
                this.prefs.edit().putBoolean("deals_notifs_enabled", checked).apply();
        }
    }
}
