/*
 * Parses a rental listing from JSON into a serializable model. Missing scalars get fixed defaults.
 * Nested arrays fill the amenities, photos and reviews lists, and an optional nested host object
 * then refines the host fields. The model also gives an Arabic area name and a price label.
 */
package com.quavabex.matrouh.model;

import com.quavabex.matrouh.util.AuthManager;

import java.io.Serializable;
import java.util.ArrayList;

import common.MathUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Property implements Serializable {
    /**
     * These stay null on an instance not built through fromJson.
     */
    public String id, titleAr, titleEn, descriptionAr, areaSlug, propertyType, coverUrl, hostName, hostPhone, hostWhatsapp;
    public int rooms, baths, maxGuests, pricePerNight, depositAmount, hostTier, reviewCount;
    public double lat, lng, avgRating;
    public boolean verified, sponsored;
    public String status = "approved";
    /**
     * The final lists are only appended to; fromJson starts from a fresh instance each call, so
     * they never hold entries from an earlier parse.
     */
    public final ArrayList<String> amenities = new ArrayList<>();
    public final ArrayList<String> photos = new ArrayList<>();
    public String hostBadge = "";
    public String hostAvatar = "";
    public final ArrayList<AuthManager.ReviewItem> reviews = new ArrayList<>();

    public static Property fromJson(JSONObject object) {
        if (object == null) return null;
        Property p = new Property();
        p.id = object.optString("id", "");
        p.titleAr = object.optString("title_ar", "");
        p.titleEn = object.optString("title_en", "");
        p.descriptionAr = object.optString("description_ar", "");
        p.areaSlug = object.optString("area_slug", "matrouh");
        p.status = object.optString("status", "approved");
        p.propertyType = object.optString("type", "chalet");
        p.rooms = object.optInt("rooms", 2);
        p.baths = object.optInt("baths", 1);
        p.maxGuests = object.optInt("max_guests", 4);
        p.pricePerNight = object.optInt("price_per_night", 0);
        p.depositAmount = object.optInt("deposit_amount", 0);
        p.coverUrl = object.optString("cover_url", "");
        p.lat = object.optDouble("lat", 0);
        p.lng = object.optDouble("lng", 0);
        // A value that parses to NaN becomes 0, so later arithmetic on coordinates does not spread
        // NaN.
        if (Double.isNaN(p.lat)) p.lat = 0;
        if (Double.isNaN(p.lng)) p.lng = 0;
        p.hostName = object.optString("host_name", "مضيف مرسى");
        p.hostPhone = object.optString("host_phone", "");
        p.hostWhatsapp = object.optString("host_whatsapp", "");
        p.hostTier = object.optInt("host_tier", 1);
        p.avgRating = object.optDouble("avg_rating", 5);
        p.reviewCount = object.optInt("review_count", 0);
        // A high host tier implies verified. For example, tier 2 with "verified": false still
        // gives true, while tier 1 needs the explicit flag.
        p.verified = object.optBoolean("verified", false) || p.hostTier >= 2;
        p.sponsored = object.optBoolean("sponsored", false);
        p.hostBadge = cleanText(object.optString("host_badge", ""));
        // Prefers host_avatar; host_avatar_url is read only when host_avatar is absent.
        p.hostAvatar = cleanText(object.optString("host_avatar", object.optString("host_avatar_url", "")));

        JSONArray amenities = object.optJSONArray("amenities");
        if (amenities != null) {
            for (int i = 0; i < amenities.length(); i++) {
                // optString turns nulls or non-strings into strings, so each array slot adds
                // exactly one entry.
                p.amenities.add(amenities.optString(i));
            }
        }
        JSONArray photos = object.optJSONArray("photos");
        if (photos != null) {
            for (int i = 0; i < photos.length(); i++) {
                p.photos.add(photos.optString(i));
            }
        }
        // With no photos array, or an empty one, a non-empty cover becomes the single photo.
        // Gallery code then always has the cover to show.
        if (p.photos.isEmpty() && !p.coverUrl.isEmpty()) p.photos.add(p.coverUrl);

        JSONArray reviews = object.optJSONArray("reviews");
        if (reviews != null) {
            for (int i = 0; i < reviews.length(); i++) {
                JSONObject item = reviews.optJSONObject(i);
                // Non-object entries are skipped rather than failing the whole parse.
                if (item == null) continue;
                AuthManager.ReviewItem review = new AuthManager.ReviewItem();
                // Each review is tagged with the listing id, which is why id must be read before
                // this loop.
                review.propertyId = p.id;
                review.guestName = item.optString("guest_name", "زائر مطروح");
                review.rating = item.optInt("rating", 5);
                review.comment = item.optString("comment_ar", item.optString("comment", ""));
                review.createdAt = item.optLong("created_at", System.currentTimeMillis());
                p.reviews.add(review);
            }
        }
        // The nested host object overrides the flat host_* fields and uses them as fallbacks when
        // its own keys are missing.
        JSONObject host = object.optJSONObject("host");
        if (host != null) {
            p.hostName = host.optString("name", p.hostName);
            p.hostPhone = host.optString("phone", p.hostPhone);
            p.hostWhatsapp = host.optString("whatsapp", p.hostWhatsapp);
            p.hostTier = host.optInt("tier", p.hostTier);
            // verified is recomputed because the nested tier may raise the tier to 2 or more. An
            // earlier true is never cleared.
            p.verified = p.verified || p.hostTier >= 2;
            // For badge and avatar the flat values win; the nested ones only fill fields still
            // empty after cleaning.
            if (p.hostBadge == null || p.hostBadge.isEmpty()) {
                p.hostBadge = cleanText(host.optString("badge", host.optString("badge_label", "")));
            }
            if (p.hostAvatar == null || p.hostAvatar.isEmpty()) {
                p.hostAvatar = cleanText(host.optString("avatar", host.optString("avatar_url", "")));
            }
        }
        return p;
    }

    // Blank, "null" and "undefined" values become an empty string.
    public static String cleanText(String value) {
        if (value == null) return "";
        String result = value.trim();
        if (result.isEmpty() || "null".equalsIgnoreCase(result) || "undefined".equalsIgnoreCase(result)) return "";
        return result;
    }

    public final String areaName() {
        // Comparing against constants keeps a null slug from throwing. Any unknown or null slug
        // falls through to the city-wide name.
        if ("al-abyad".equals(areaSlug) || "abyad".equals(areaSlug) || "obayed".equals(areaSlug)) return "شاطئ الأبيض";
        if ("ageeba".equals(areaSlug)) return "شاطئ عجيبة";
        if ("gharam".equals(areaSlug) || "al-gharam".equals(areaSlug)) return "شاطئ الغرام";
        if ("cleopatra".equals(areaSlug)) return "شاطئ كليوباترا";
        if ("rommel".equals(areaSlug)) return "شاطئ روميل";
        if ("fayrouz".equals(areaSlug)) return "شاطئ الفيروز";
        if ("bajush".equals(areaSlug)) return "باجوش";
        if ("alam-elroum".equals(areaSlug)) return "علم الروم";
        if ("matrouh".equals(areaSlug) || "downtown".equals(areaSlug)) return "وسط البلد - كورنيش مطروح";
        return "مرسى مطروح";
    }

    public final String priceLabel() {
        // The nightly price is combined with the per-night currency suffix through the shared
        // MathUtils helper.
        return MathUtils.appendNumberAndText(new StringBuilder(), pricePerNight, " ج.م / ليلة");
    }
}
