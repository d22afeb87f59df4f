/*
 * Builds a serializable comment from a JSON object. Several fields try a primary key first and
 * then a fallback key. Avatar and badge go through cleanText, so placeholder strings become empty.
 */
package com.quavabex.matrouh.model;

import java.io.Serializable;

import org.json.JSONObject;

public class PostComment implements Serializable {
    /**
     * These defaults apply only when a comment is built directly rather than parsed. createdAt is
     * the construction time.
     */
    public String author = "زائر مطروح";
    public String avatarUrl = "";
    public String badgeLabel = "";
    public String body = "";
    public long createdAt = System.currentTimeMillis();

    public static PostComment fromJson(JSONObject object) {
        if (object == null) return null;
        PostComment comment = new PostComment();
        // id and post_id are read but not kept
        object.optString("id", "");
        object.optString("post_id", "");
        // Author is not cleaned, so a literal "null" value stays as the name.
        comment.author = object.optString("author_name", object.optString("author", "زائر مطروح"));
        comment.avatarUrl = cleanText(object.optString("author_avatar", object.optString("avatar_url", "")));
        comment.badgeLabel = cleanText(object.optString("badge_label", object.optString("author_badge", "")));
        comment.body = object.optString("body", "");
        // A missing timestamp becomes the parse time, not zero.
        comment.createdAt = object.optLong("created_at", System.currentTimeMillis());
        return comment;
    }

    // Blank, "null" and "undefined" values become an empty string.
    public static String cleanText(String value) {
        if (value == null) return "";
        // Trimming happens before the checks, so " Undefined " also yields "".
        String result = value.trim();
        if (result.isEmpty() || "null".equalsIgnoreCase(result) || "undefined".equalsIgnoreCase(result)) return "";
        return result;
    }
}
