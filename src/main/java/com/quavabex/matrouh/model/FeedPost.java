/*
 * Turns one JSON feed post into a Serializable FeedPost, starting from constructor defaults and
 * accepting alternative key names for author, avatar, badge and media. cleanString drops blank or
 * "null"/"undefined" text, and isMediaUrl keeps only values that look like URLs or storage paths.
 * getAreaName maps the area slug to a display name.
 */
package com.quavabex.matrouh.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * FeedPost model parsed from JSON.
 */
public class FeedPost implements Serializable {
    public String id;
    public String author;
    public String authorAvatar;
    public String badgeLabel;
    public String body;
    public String mediaUrl;
    public String areaSlug;
    public int likesCount;
    public int commentsCount;
    public boolean userLiked;
    public long createdAt;

    /**
     * Defaults cover any key fromJson cannot find; createdAt is the creation time in milliseconds.
     */
    public FeedPost() {
        this.id = "";
        this.author = "زائر مطروح";
        this.authorAvatar = "";
        this.badgeLabel = "";
        this.body = "";
        this.mediaUrl = "";
        this.areaSlug = "matrouh";
        this.likesCount = 0;
        this.commentsCount = 0;
        this.userLiked = false;
        this.createdAt = System.currentTimeMillis();
    }

    /**
     * Same cleanup as Beach.optCleanString but on a raw string: null, blank, "null" or "undefined"
     * give "", anything else is trimmed.
     */
    public static String cleanString(String val) {
        if (val == null) return "";
        String trimmed = val.trim();
        if (trimmed.isEmpty() || "null".equalsIgnoreCase(trimmed) || "undefined".equalsIgnoreCase(trimmed)) {
            return "";
        }
        return trimmed;
    }

    /**
     * Accepts http, https, data-image URIs, root-relative paths and feed/ or media/ relative keys;
     * the argument must be non-null, which cleanString output always is.
     */
    public static boolean isMediaUrl(String val) {
        String trimmed = val.trim();
        return !trimmed.isEmpty() &&
               !"null".equalsIgnoreCase(trimmed) &&
               !"undefined".equalsIgnoreCase(trimmed) &&
               (trimmed.startsWith("http://") ||
                trimmed.startsWith("https://") ||
                trimmed.startsWith("data:image") ||
                trimmed.startsWith("/") ||
                trimmed.startsWith("feed/") ||
                trimmed.startsWith("media/"));
    }

    public static FeedPost fromJson(JSONObject obj) {
        if (obj == null) return null;
        FeedPost p = new FeedPost();
        p.id = obj.optString("id", "");
        // Author comes from author, then author_name, then the default label, and is not passed
        // through cleanString, unlike avatar and badge.
        p.author = obj.optString("author", obj.optString("author_name", "زائر مطروح"));
        p.authorAvatar = cleanString(obj.optString("author_avatar", obj.optString("avatar_url", "")));
        p.badgeLabel = cleanString(obj.optString("badge_label", obj.optString("author_badge", "")));
        p.body = obj.optString("body", "");
        String mediaUrl = "";
        // media_url is preferred; r2_key is tried only if that yields nothing acceptable. For
        // media_url "null" and r2_key "feed/a.jpg", cleanString gives "", isMediaUrl rejects it,
        // and "feed/a.jpg" is kept.
        if (!obj.isNull("media_url")) {
            String rawMedia = cleanString(obj.optString("media_url", ""));
            if (isMediaUrl(rawMedia)) {
                mediaUrl = rawMedia;
            }
        }
        if (mediaUrl.isEmpty() && !obj.isNull("r2_key")) {
            String rawR2 = cleanString(obj.optString("r2_key", ""));
            if (isMediaUrl(rawR2)) {
                mediaUrl = rawR2;
            }
        }
        p.mediaUrl = mediaUrl;
        p.areaSlug = obj.optString("area_slug", "matrouh");
        p.likesCount = obj.optInt("likes_count", 0);
        p.commentsCount = obj.optInt("comments_count", 0);
        p.userLiked = obj.optBoolean("user_liked", false);
        // A missing created_at uses the current time; a present value is stored as given, in
        // whatever unit the server sends.
        p.createdAt = obj.optLong("created_at", System.currentTimeMillis());
        return p;
    }

    public final String getAreaName() {
        // Any slug not listed, including the default "matrouh", gets the general city name.
        if ("romel".equals(areaSlug)) return "شاطئ روميل";
        if ("cleopatra".equals(areaSlug)) return "شاطئ كليوباترا";
        if ("agiba".equals(areaSlug)) return "شاطئ عجيبة";
        if ("abyad".equals(areaSlug)) return "شاطئ الأبيض";
        if ("gharam".equals(areaSlug)) return "شاطئ الغرام";
        if ("fayrouz".equals(areaSlug)) return "شاطئ الفيروز";
        if ("om_rakham".equals(areaSlug)) return "شاطئ أم الرخم (مالديف مصر)";
        if ("downtown".equals(areaSlug)) return "وسط البلد وسوق ليبيا";
        return "مرسى مطروح";
    }
}
