/*
 * Two serializable data records kept as nested static classes of a holder that is never
 * instantiated: a user profile built from a JSON object, and a review record whose public fields
 * are filled elsewhere. Because both implement Serializable, they can be passed whole as
 * serialized extras.
 */
package com.quavabex.matrouh.util;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Holder of the account records: the signed-in user's profile and a property review.
 * The session itself (storage, role checks) lives in app.ui.AuthHelper.
 */
public final class AuthManager {
    /**
     * Private, so only the nested classes are ever used.
     */
    private AuthManager() {}

    /**
     * Every field starts at the default that fromJson falls back to, so a bare new UserProfile()
     * matches the parse of an empty object. The one exception is createdAt, which takes each
     * instance's own creation time.
     */
    public static class UserProfile implements Serializable {
        public String phone = "";
        public String name = "";
        public String role = "guest";
        public String authToken = "";
        public boolean verified = false;
        public String status = "approved";
        public String managedBeachSlug = "";
        public String managedBeachName = "";
        public String businessCategory = "";
        public String badgeLabel = "";
        public String avatarUrl = "";
        public long createdAt = System.currentTimeMillis();

        /**
         * The object must be non-null, since there is no null check. camelCase keys come first.
         * Only badge and avatar also accept snake_case keys. Values are not cleaned, so "null"
         * text is kept. Missing fields give an unverified guest with approved status.
         */
        public static UserProfile fromJson(JSONObject object) {
            UserProfile p = new UserProfile();
            p.phone = object.optString("phone", "");
            p.name = object.optString("name", "");
            p.role = object.optString("role", "guest");
            p.authToken = object.optString("authToken", "");
            // The JSON key is isVerified, while the field is verified.
            p.verified = object.optBoolean("isVerified", false);
            p.status = object.optString("status", "approved");
            p.managedBeachSlug = object.optString("managedBeachSlug", "");
            p.managedBeachName = object.optString("managedBeachName", "");
            p.businessCategory = object.optString("businessCategory", "");
            // The snake_case lookup always runs first, as the default argument, but the camelCase
            // key wins when present: with only badge_label set to Gold the label is Gold, and
            // adding badgeLabel set to Blue makes it Blue.
            p.badgeLabel = object.optString("badgeLabel", object.optString("badge_label", ""));
            p.avatarUrl = object.optString("avatarUrl", object.optString("avatar_url", ""));
            p.createdAt = object.optLong("createdAt", System.currentTimeMillis());
            return p;
        }
    }

    /**
     * Plain review record. Property.fromJson fills every field except label.
     */
    public static class ReviewItem implements Serializable {
        public String propertyId, guestName, label; public int rating; public String comment; public long createdAt;
    }
}
