/*
 * Keeps the signed-in session in one private SharedPreferences store and derives every access
 * right from it. saveUser merges a server user object into the stored profile and writes it back
 * through saveProfile. getProfile, getSession, isLoggedIn and the role checks all read that same
 * stored JSON, so they only see a login after one of the save methods has run. getPrefs also
 * records the application context in a static field, and isValidPhone depends on it, so that check
 * stays false until some getPrefs-based call has happened. Avatars and per-property reviews live
 * in the same store under their own keys.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.quavabex.matrouh.util.AuthManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in session: the profile and token the server returned, kept in "quavabex_auth_prefs".
 * Every right below follows the role and status stored from the server, never a phone number.
 */
public final class AuthHelper {
    private static final String PREFS = "quavabex_auth_prefs";
    static final String KEY_PROFILE = "user_profile";
    static final String KEY_USER_ID = "user_id";
    static final String KEY_AVATAR = "user_avatar_base64";
    /**
     * A key prefix rather than a whole key: the property id is appended, so property "42" is
     * stored under "reviews_42".
     */
    static final String KEY_REVIEWS = "reviews_";

    // Application context of the last lookup, for isValidPhone, whose callers pass no context.
    private static Context appContext;

    /**
     * All members are static, so the class is never instantiated.
     */
    private AuthHelper() {}

    /** The auth preferences; logging out clears them (profile, token, avatar, completed bookings, local reviews). */
    public static SharedPreferences getPrefs(Context context) {
        // Only the application context is kept in the static field, so no activity stays
        // referenced after it is gone; when getApplicationContext yields null the given context is
        // used instead.
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Same store as getPrefs. */
    public static SharedPreferences getPreferences(Context context) {
        return getPrefs(context);
    }

    /** The stored profile; never null, an empty guest profile when logged out or unreadable. */
    public static AuthManager.UserProfile getProfile(Context context) {
        String raw = getPrefs(context).getString(KEY_PROFILE, null);
        if (raw != null) {
            try {
                // A parse failure of the stored string lands in the catch below.
                return AuthManager.UserProfile.fromJson(new JSONObject(raw));
            } catch (Exception ignored) {
                // A corrupt entry counts as logged out.
            }
        }
        // Every unreadable or absent profile becomes a freshly constructed one, so callers never
        // have to check for null.
        return new AuthManager.UserProfile();
    }

    /** Same as getProfile. */
    public static AuthManager.UserProfile getUserProfile(Context context) {
        return getProfile(context);
    }

    // Stores the profile under the camelCase keys UserProfile.fromJson reads.
    static void saveProfile(Context context, AuthManager.UserProfile p) {
        JSONObject o = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null field is simply absent from the
            // stored JSON.
            o.put("phone", p.phone).put("name", p.name).put("role", p.role).put("authToken", p.authToken)
                    .put("isVerified", p.verified).put("status", p.status)
                    .put("managedBeachSlug", p.managedBeachSlug).put("managedBeachName", p.managedBeachName)
                    .put("businessCategory", p.businessCategory).put("badgeLabel", p.badgeLabel)
                    .put("avatarUrl", p.avatarUrl).put("createdAt", p.createdAt);
        } catch (Exception ignored) {
            // put only fails on non-finite numbers, which a profile does not hold.
        }
        // apply() writes to disk in the background but updates the in-memory prefs at once, so a
        // getProfile right after this already sees the new profile.
        getPrefs(context).edit().putString(KEY_PROFILE, o.toString()).apply();
    }

    // Merges a server user (snake_case keys, camelCase accepted) into the stored profile; absent keys keep stored values.
    static void saveUser(Context context, JSONObject user) {
        // Starting from the stored profile is what lets keys missing from the server object keep
        // their old values.
        AuthManager.UserProfile p = getProfile(context);
        p.name = pick(user, "name", "name", p.name);
        p.phone = pick(user, "phone", "phone", p.phone);
        // The token is looked up as auth_token, then authToken, then token. For {"token":" abc "}
        // the first two are absent, so the fallback lookup yields " abc ".
        String token = pick(user, "auth_token", "authToken", pick(user, "token", "token", ""));
        // A blank or missing token keeps the stored one, so a profile refresh without a token does
        // not log the user out. The example above stores "abc".
        if (!token.trim().isEmpty()) p.authToken = token.trim();
        p.role = pick(user, "role", "role", p.role);
        p.status = pick(user, "status", "status", p.status);
        p.managedBeachSlug = pick(user, "managed_beach_slug", "managedBeachSlug", p.managedBeachSlug);
        p.managedBeachName = pick(user, "managed_beach_name", "managedBeachName", p.managedBeachName);
        p.businessCategory = pick(user, "business_category", "businessCategory", p.businessCategory);
        p.badgeLabel = pick(user, "badge_label", "badgeLabel", p.badgeLabel);
        p.avatarUrl = pick(user, "avatar_url", "avatarUrl", p.avatarUrl);
        String key = user.has("is_verified") ? "is_verified" : "isVerified";
        // The flag is only overwritten when the key is present; optBoolean also accepts the
        // strings "true" and "false" and otherwise keeps the current value.
        if (user.has(key)) p.verified = user.optBoolean(key, p.verified);
        // A numeric id comes back as text (17 becomes "17"); "uid" is used only when "id" is
        // absent or null.
        String id = pick(user, "id", "uid", "");
        // The id is kept under its own key, outside the profile JSON, so saveProfile never
        // overwrites it.
        if (!id.isEmpty()) getPrefs(context).edit().putString(KEY_USER_ID, id).apply();
        saveProfile(context, p);
    }

    /**
     * Prefers the snake_case key when it is present and not JSON null, else the camelCase one. It
     * returns the fallback when the chosen key is missing or null, so {"role":null} keeps the
     * stored role. When both names are equal it is a plain lookup.
     */
    private static String pick(JSONObject o, String snake, String camel, String fallback) {
        String key = o.has(snake) && !o.isNull(snake) ? snake : camel;
        return o.has(key) && !o.isNull(key) ? o.optString(key, fallback) : fallback;
    }

    /** Token, id, display name and role of the stored session; never null. */
    public static SessionInfo getSession(Context context) {
        AuthManager.UserProfile p = getProfile(context);
        SessionInfo s = new SessionInfo();
        // One trimmed token is copied into three fields, so callers get the same value whichever
        // field they read.
        String token = p.authToken != null ? p.authToken.trim() : "";
        s.token = token;
        s.authToken = token;
        s.apiToken = token;
        // Falls back to the phone when no server id has been stored, then to "".
        s.id = getPrefs(context).getString(KEY_USER_ID, p.phone != null ? p.phone : "");
        // Uses the trimmed name when it has text, else the phone, else "".
        s.displayName = p.name != null && !p.name.trim().isEmpty() ? p.name.trim() : (p.phone != null ? p.phone : "");
        s.role = p.role != null ? p.role : "guest";
        return s;
    }

    /** Same as getSession. */
    public static SessionInfo getCurrentUser(Context context) {
        return getSession(context);
    }

    /** Same as getSession. */
    public static SessionInfo getInstance(Context context) {
        return getSession(context);
    }

    /** True when a session token is stored; a profile is never saved without one. */
    public static boolean isLoggedIn(Context context) {
        // A blank token counts as logged out, the same test saveUser uses before storing one.
        String token = getProfile(context).authToken;
        return token != null && !token.trim().isEmpty();
    }

    // Logged in, with the given server role and an approved account.
    private static boolean hasRole(Context context, String role) {
        // Without a token no role grants anything, whatever role the stored profile holds.
        if (!isLoggedIn(context)) return false;
        AuthManager.UserProfile p = getProfile(context);
        String status = p.status != null ? p.status.trim() : "";
        // Both comparisons ignore case, and an empty status counts as approved. Role "Beach_Admin"
        // with status "" passes for beach_admin; status "pending" fails.
        return role.equalsIgnoreCase(p.role) && (status.isEmpty() || "approved".equalsIgnoreCase(status));
    }

    /** True for an approved super_admin account. */
    public static boolean isSuperAdmin(Context context) {
        return hasRole(context, "super_admin");
    }

    /** Full admin rights: same as isSuperAdmin. */
    public static boolean isAdmin(Context context) {
        return isSuperAdmin(context);
    }

    /** Admins manage every beach; beach managers only their managedBeachSlug. */
    public static boolean canManageAllBeaches(Context context) {
        return isSuperAdmin(context);
    }

    /** True for an approved beach_admin (a pending request gives no rights). */
    public static boolean isBeachManager(Context context) {
        return hasRole(context, "beach_admin");
    }

    /** Dashboard moderator: same as isBeachManager. */
    public static boolean isModerator(Context context) {
        return isBeachManager(context);
    }

    /** True for an approved chalet_owner (owner or broker of rentals). */
    public static boolean isChaletOwner(Context context) {
        return hasRole(context, "chalet_owner");
    }

    /** May list properties: same as isChaletOwner. */
    public static boolean isPropertyOwner(Context context) {
        return isChaletOwner(context);
    }

    /** Receives booking requests on their properties: same as isChaletOwner. */
    public static boolean isOwner(Context context) {
        return isChaletOwner(context);
    }

    /** May handle booking requests: property owners/brokers and admins (who see all bookings). */
    public static boolean isScheduler(Context context) {
        // True for either approved role; other roles and guests get false.
        return isChaletOwner(context) || isAdmin(context);
    }

    /**
     * Egyptian mobile form "01xxxxxxxxx" from typed text: Arabic-Indic digits accepted, spaces and signs dropped,
     * +20 / 0020 / 20 prefixes and a missing leading 0 mended. Never null; shorter than 11 characters means not a mobile.
     */
    public static String normalizePhone(String phone) {
        if (phone == null) return "";
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            // Character.digit accepts any Unicode decimal digit, so Arabic-Indic digits map to
            // 0-9; every other character is skipped.
            int d = Character.digit(phone.charAt(i), 10);
            if (d >= 0) digits.append(d);
        }
        String s = digits.toString();
        // Dropping two characters turns "0020…" into "20…", which the next step then shortens.
        if (s.startsWith("0020")) s = s.substring(2);
        // "+20 100 123 4567" becomes "201001234567": 12 digits starting "201", so the "20" is cut,
        // leaving "01001234567".
        if (s.length() == 12 && s.startsWith("201")) s = s.substring(2);
        // "1001234567" (10 digits) gets its leading 0 back, giving "01001234567". Other lengths
        // are returned unchanged.
        if (s.length() == 10 && s.startsWith("1")) s = "0" + s;
        return s;
    }

    /**
     * True when the phone is that of the signed-in account and the server made that account a super admin
     * (the account screen's admin badge); false for any other number, or before any session lookup.
     */
    public static boolean isValidPhone(String phone) {
        // appContext is set only inside getPrefs, so it is null until some session method has run.
        Context context = appContext;
        if (context == null || !isSuperAdmin(context)) return false;
        String mine = normalizePhone(getProfile(context).phone);
        // The length test keeps two empty or short results from matching each other, for example
        // when the stored phone is null and the input is blank.
        return mine.length() >= 11 && mine.equals(normalizePhone(phone));
    }

    /** The avatar picked on this device (Base64 under "user_avatar_base64"), or null when none or unreadable. */
    public static Bitmap getAvatarBitmap(Context context) {
        String b64 = getPrefs(context).getString(KEY_AVATAR, "");
        // The stored default is "", so a missing avatar returns null before any decoding.
        if (b64 == null || b64.isEmpty()) return null;
        try {
            // Base64.decode throws on malformed text, which the catch turns into null;
            // decodeByteArray itself returns null for bytes that are not an image.
            byte[] bytes = Base64.decode(b64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reviews of the property posted from this device: a JSON array under "reviews_" + propertyId of
     * {guestName, rating, comment, createdAt}. Never null; empty when none.
     */
    public static List<AuthManager.ReviewItem> getReviews(Context context, String propertyId) {
        List<AuthManager.ReviewItem> list = new ArrayList<>();
        // A null id returns the empty list without looking up a "reviews_null" key.
        if (propertyId == null) return list;
        try {
            // "[]" as the default makes a missing key parse to an empty array instead of throwing.
            JSONArray arr = new JSONArray(getPrefs(context).getString(KEY_REVIEWS + propertyId, "[]"));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                // Entries that are not objects are skipped, so one bad entry does not hide the
                // others.
                if (o == null) continue;
                AuthManager.ReviewItem r = new AuthManager.ReviewItem();
                r.propertyId = propertyId;
                // Missing fields take defaults: a fixed Arabic guest label, rating 5, an empty
                // comment and createdAt 0.
                r.guestName = o.optString("guestName", "زائر مطروح");
                r.rating = o.optInt("rating", 5);
                r.comment = o.optString("comment", "");
                r.createdAt = o.optLong("createdAt", 0L);
                list.add(r);
            }
        } catch (Exception ignored) {
            // An unreadable list counts as no local reviews.
        }
        return list;
    }
}
