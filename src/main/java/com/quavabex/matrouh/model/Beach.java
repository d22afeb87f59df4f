/*
 * Turns one JSON beach record into a Serializable Beach with trimmed strings, defaults for missing
 * values and a lower-cased flag colour. optCleanString does the string cleanup for fromJson, and
 * getFlagMessage maps the stored flag to a display message.
 */
package com.quavabex.matrouh.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Beach model parsed from JSON.
 */
public class Beach implements Serializable {
    public String slug;
    public String nameAr;
    public String descriptionAr;
    public String flag;
    public int entryFeeEgp;
    public int chairPriceEgp;
    public int umbrellaSetPriceEgp;
    public double lat;
    public double lng;
    public String flagNoteAr;

    /**
     * Returns "" for a null object, a missing or JSON-null key, a blank value, or the literal text
     * "null" or "undefined" in any case; otherwise the trimmed value, so "  Red " gives "Red".
     */
    public static String optCleanString(JSONObject obj, String key) {
        if (obj == null || obj.isNull(key)) return "";
        String val = obj.optString(key, "").trim();
        if (val.isEmpty() || "null".equalsIgnoreCase(val) || "undefined".equalsIgnoreCase(val)) {
            return "";
        }
        return val;
    }

    public static Beach fromJson(JSONObject obj) {
        if (obj == null) return null;
        Beach b = new Beach();
        optCleanString(obj, "id");
        b.slug = optCleanString(obj, "slug");
        b.nameAr = optCleanString(obj, "name_ar");
        optCleanString(obj, "name_en");
        b.descriptionAr = optCleanString(obj, "description_ar");
        b.flag = optCleanString(obj, "flag");
        // A missing flag becomes "green"; others are lower-cased so "RED" still matches in
        // getFlagMessage.
        if (b.flag.isEmpty()) {
            b.flag = "green";
        } else {
            b.flag = b.flag.toLowerCase();
        }
        b.flagNoteAr = optCleanString(obj, "flag_note_ar");
        // flag_note_ar is preferred; note_ar is read only when it is empty.
        if (b.flagNoteAr.isEmpty()) {
            b.flagNoteAr = optCleanString(obj, "note_ar");
        }
        b.entryFeeEgp = obj.optInt("entry_fee_egp", 0);
        b.chairPriceEgp = obj.optInt("chair_price_egp", 0);
        b.umbrellaSetPriceEgp = obj.optInt("umbrella_set_price_egp", 0);
        // Missing prices default to 0 and missing coordinates to a fixed point rather than zero.
        b.lat = obj.optDouble("lat", 31.352);
        b.lng = obj.optDouble("lng", 27.237);
        return b;
    }

    public final String getFlagMessage() {
        // Only white, yellow and red have their own messages; green, null and any other value get
        // the last one.
        if ("white".equals(flag)) return "هادئ جداً";
        if ("yellow".equals(flag)) return "انزل بحذر";
        if ("red".equals(flag)) return "ممنوع السباحة";
        return "سباحة آمنة";
    }
}
