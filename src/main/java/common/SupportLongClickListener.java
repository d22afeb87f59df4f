/*
 * On a long press of a settings button, copies a fixed support phone number to the clipboard and
 * shows a toast with it.
 */
package common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.quavabex.matrouh.SettingsActivity;

/**
 * Long press on the settings "support on WhatsApp" button (kind 1): copies the support number
 * the button chats with, for users who reach support another way.
 */
public final class SupportLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final SettingsActivity activity;

    public SupportLongClickListener(SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /** Copies the support number, confirms it with a toast and consumes the long press. */
    @Override
    public final boolean onLongClick(View view) {
        // The same number SettingsActionListener opens the WhatsApp chat with.
        ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first argument is only the clip's user-visible label; the number is the copied text.
        clipboard.setPrimaryClip(ClipData.newPlainText("الدعم", "+201000000000"));
        Toast.makeText(this.activity, "تم نسخ رقم الدعم: +201000000000", Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so the button's normal click does not also fire
        // when the finger lifts.
        return true;
    }
}
