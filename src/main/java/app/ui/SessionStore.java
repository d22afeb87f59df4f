/*
 * Single static lookup that returns AuthHelper's stored profile for a context; it keeps no state
 * of its own.
 */
package app.ui;

import android.content.Context;

import com.quavabex.matrouh.util.AuthManager;

public final class SessionStore {
    private SessionStore() {}

    /** The stored profile of the signed-in user (an empty guest profile when logged out). */
    public static AuthManager.UserProfile currentProfile(Context context) {
        return AuthHelper.getProfile(context);
    }
}
