// Motion-theme helpers the text-field copies call, and the handler that CallbackRunnable invokes;
// the app's intent helpers (WhatsApp, share, dial, toasts) and its night-mode setting follow.
package app.ui;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class IntentUtils {
    public void handle(int value) {
    }

    public static int resolveDuration(Context context, int attr, int defaultDuration) {
        return defaultDuration;
    }

    public static TimeInterpolator resolveInterpolator(Context context, int attr, TimeInterpolator defaultInterpolator) {
        return defaultInterpolator;
    }

    /**
     * True at a font scale of 1.3 or more: 1.15 gives false, while 1.3 or 2.0 gives true.
     */
    public static boolean isFontScaleLarge(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /** The app's own theme setting, saved by the settings dark-mode switch: 1 = night, 0 = day (the default). */
    public static int getNightMode(Context context) {
        return context.getSharedPreferences("quavabex_settings_prefs", Context.MODE_PRIVATE).getInt("night_mode", 0);
    }

    /** True for a number the dialer can call: a mobile, a landline, a 19xxx hotline or a three-digit emergency line (122, 180...). */
    public static boolean isValidPhone(String phone) {
        // The three-digit test runs on the normalized number and must match it whole, so 122
        // passes here. Every other number is handed to PhoneUtils as given.
        return AuthHelper.normalizePhone(phone).matches("1\\d{2}") || PhoneUtils.isValidPhone(phone);
    }

    /** Opens a WhatsApp chat with the phone, the message already typed; a toast when nothing can open it. */
    public static void openWhatsApp(Context context, String phone, String message) {
        // canResolveIntent itself starts the WhatsApp intent; the toast shows only when no app
        // took it.
        if (!canResolveIntent(context, whatsAppIntent(phone, message))) {
            showToast(context, "مفيش واتساب ولا متصفح على الجهاز");
        }
    }

    /** Sends the message to the phone on WhatsApp (openWhatsApp). */
    public static void sendMessage(Context context, String phone, String message) {
        openWhatsApp(context, phone, message);
    }

    /** Opens the share sheet, under chooserTitle, with the text (and subject) as plain text. */
    public static void shareText(Context context, String subject, String text, String chooserTitle) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser wraps the send intent so the user picks the target app; canResolveIntent
        // starts the chooser.
        if (!canResolveIntent(context, Intent.createChooser(send, chooserTitle))) {
            showToast(context, "مفيش تطبيق للمشاركة على الجهاز");
        }
    }

    /** Opens the dialer on the phone; when the number is missing or unusable, shows hintWhenMissing instead. */
    public static void showContactHint(Context context, String phone, String hintWhenMissing) {
        // A missing or invalid number never reaches the dialer; hintWhenMissing is shown as a long
        // toast instead.
        if (!isValidPhone(phone)) {
            Toast.makeText(context, hintWhenMissing, Toast.LENGTH_LONG).show();
            return;
        }
        // ACTION_DIAL only fills in the dialer and needs no call permission. The tel: URI gets the
        // normalized digits that isValidPhone checked.
        if (!canResolveIntent(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AuthHelper.normalizePhone(phone))))) {
            showToast(context, "مفيش تطبيق اتصال على الجهاز");
        }
    }

    /** Starts the intent; false only when no app could take it, so the caller can say so. */
    public static boolean canResolveIntent(Context context, Intent intent) {
        // Returns what CoordinateUtils.startActivitySafely returns, so calling it also starts the
        // activity; it is not a check without side effects.
        return CoordinateUtils.startActivitySafely(context, intent);
    }

    /** Shows a short toast. */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // wa.me link for the number in international form (an Egyptian 0... number becomes 20...), the message URL-encoded.
    private static Intent whatsAppIntent(String phone, String message) {
        String digits = AuthHelper.normalizePhone(phone);
        // Only a leading 0 is replaced by the country code: 0123 becomes 20123, while 20123 and
        // 123 stay as they are.
        if (digits.startsWith("0")) digits = "20" + digits.substring(1);
        // A null message is sent as an empty text parameter, so the link ends in ?text=.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + digits + "?text=" + Uri.encode(message == null ? "" : message)));
    }
}
