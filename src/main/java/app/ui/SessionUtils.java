/*
 * Stateless facade that forwards each call unchanged to AuthHelper, so stored-session behaviour
 * lives there; the save calls write the stored profile and the read calls pick it up again,
 * whatever screen made the change.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.quavabex.matrouh.util.AuthManager;

import org.json.JSONObject;

/** Session calls under the names the feed, hub and account screens use; each one is AuthHelper's. */
public final class SessionUtils {
    private SessionUtils() {}

    /** The stored profile (an empty guest profile when logged out). */
    public static AuthManager.UserProfile getProfile(Context context) {
        return AuthHelper.getProfile(context);
    }

    /** The stored profile, read back after a save. */
    public static AuthManager.UserProfile loadProfile(Context context) {
        // Same call as getProfile; the two names behave alike.
        return AuthHelper.getProfile(context);
    }

    /** Stores the profile as the signed-in session. */
    public static void saveProfile(Context context, AuthManager.UserProfile profile) {
        AuthHelper.saveProfile(context, profile);
    }

    /** Merges a server "user" object into the stored profile, keeping the stored token when the reply has none. */
    public static void saveUser(Context context, JSONObject user) {
        // Writes through to the same storage getProfile reads, so a later read sees the merge.
        AuthHelper.saveUser(context, user);
    }

    /** Token, id, display name and role of the session. */
    public static SessionInfo getSession(Context context) {
        return AuthHelper.getSession(context);
    }

    /** True when a session token is stored. */
    public static boolean isLoggedIn(Context context) {
        return AuthHelper.isLoggedIn(context);
    }

    /** True when the server made the account a super admin. */
    public static boolean hasAdminAccess(Context context) {
        // Forwards to AuthHelper.isAdmin under another name.
        return AuthHelper.isAdmin(context);
    }

    /** The avatar picked on this device, or null when none is stored. */
    public static Bitmap createAvatarBitmap(Context context) {
        // Reads from storage on each call; no bitmap is cached here.
        return AuthHelper.getAvatarBitmap(context);
    }
}
