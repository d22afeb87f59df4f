// View-animation listener base (TransitionListener extends it) and the reveal and attribute helpers the UI copies call;
// the app's contact and night-mode statics follow, each done once in IntentUtils.
package app.ui;

import android.content.Context;

public class BaseAnimatorListener {
    public void onAnimationStart() {
    }

    public void onAnimationEnd() {
    }

    public static boolean getBooleanAttr(Context context, int attr, boolean defaultValue) {
        return defaultValue;
    }

    public static float distanceToFurthestCorner(float x, float y, int width, int height) {
        return (float) Math.max(Math.max(Math.hypot(x, y), Math.hypot(width - x, y)), Math.max(Math.hypot(x, height - y), Math.hypot(width - x, height - y)));
    }

    /** Opens a WhatsApp chat with the phone, the message already typed (IntentUtils.openWhatsApp). */
    public static void openWhatsApp(Context context, String phone, String message) {
        IntentUtils.openWhatsApp(context, phone, message);
    }

    /** Sends the message to the phone on WhatsApp (IntentUtils.sendMessage). */
    public static void sendMessage(Context context, String phone, String message) {
        IntentUtils.sendMessage(context, phone, message);
    }

    /** Opens the share sheet with the text (IntentUtils.shareText). */
    public static void shareText(Context context, String subject, String text, String chooserTitle) {
        IntentUtils.shareText(context, subject, text, chooserTitle);
    }

    /** Opens the dialer on the phone, or shows hintWhenMissing when there is no usable number (IntentUtils.showContactHint). */
    public static void dialPhone(Context context, String phone, String hintWhenMissing) {
        IntentUtils.showContactHint(context, phone, hintWhenMissing);
    }

    /** The app's theme setting, 1 = night (IntentUtils.getNightMode). */
    public static int getNightMode(Context context) {
        return IntentUtils.getNightMode(context);
    }
}
