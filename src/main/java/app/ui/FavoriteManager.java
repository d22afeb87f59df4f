/*
 * Keeps the user's saved properties in a private preferences file so the favourites list works
 * without the network. toggle is the only writer: it flips an id in the stored id set and, in the
 * same editor, writes or deletes that property's JSON snapshot, so the set and the per-id entries
 * change together. toJson writes the listing keys Property.fromJson reads, so a saved entry can be
 * turned back into a Property later. toggleFavorite is a second entry point into the same path.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavabex.matrouh.model.Property;
import com.quavabex.matrouh.util.AuthManager;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The saved chalets, kept on this device in "quavabex_favorites_pref": the id set "favorite_ids"
 * and each property's listing JSON under "fav_data_" + id, which the account screen's favourites
 * list reads back with Property.fromJson.
 */
public final class FavoriteManager {
    private static final String KEY_IDS = "favorite_ids";
    private static final String KEY_DATA = "fav_data_";

    /**
     * Public so other code can read the id set and the snapshots directly; any code writing here
     * must keep each id in favorite_ids paired with its fav_data_ entry.
     */
    public final SharedPreferences prefs;

    public FavoriteManager(Context context) {
        prefs = context.getSharedPreferences("quavabex_favorites_pref", Context.MODE_PRIVATE);
    }

    /** Saves the property, or removes it when already saved; true when it is saved now. */
    public boolean toggle(Property property) {
        // The stored set must not be changed in place, so a copy is edited and written back.
        Set<String> ids = new HashSet<>(prefs.getStringSet(KEY_IDS, new HashSet<String>()));
        SharedPreferences.Editor editor = prefs.edit();
        // remove tells whether the id was present. For an id not yet saved it returns false, so
        // saved is true and the id is added back with its snapshot. For a saved id it returns
        // true, so saved is false and the snapshot is deleted.
        boolean saved = !ids.remove(property.id);
        if (saved) {
            ids.add(property.id);
            editor.putString(KEY_DATA + property.id, toJson(property).toString());
        } else {
            editor.remove(KEY_DATA + property.id);
        }
        // One apply covers both the set and the data entry, so readers of the in-memory
        // preferences see them change together; the write to disk happens later in the background.
        editor.putStringSet(KEY_IDS, ids).apply();
        return saved;
    }

    /** Same as toggle. */
    public boolean toggleFavorite(Property property) {
        return toggle(property);
    }

    // The property under the listing keys Property.fromJson reads.
    private static JSONObject toJson(Property p) {
        JSONObject o = new JSONObject();
        try {
            o.put("id", p.id).put("title_ar", p.titleAr).put("title_en", p.titleEn)
                    .put("description_ar", p.descriptionAr).put("area_slug", p.areaSlug).put("status", p.status)
                    .put("type", p.propertyType).put("rooms", p.rooms).put("baths", p.baths)
                    .put("max_guests", p.maxGuests).put("price_per_night", p.pricePerNight)
                    .put("deposit_amount", p.depositAmount).put("cover_url", p.coverUrl)
                    .put("lat", p.lat).put("lng", p.lng).put("host_name", p.hostName)
                    .put("host_phone", p.hostPhone).put("host_whatsapp", p.hostWhatsapp)
                    .put("host_tier", p.hostTier).put("avg_rating", p.avgRating).put("review_count", p.reviewCount)
                    .put("verified", p.verified).put("sponsored", p.sponsored)
                    .put("host_badge", p.hostBadge).put("host_avatar", p.hostAvatar)
                    .put("amenities", new JSONArray(p.amenities)).put("photos", new JSONArray(p.photos));
            JSONArray reviews = new JSONArray();
            for (AuthManager.ReviewItem r : p.reviews) {
                reviews.put(new JSONObject().put("guest_name", r.guestName).put("rating", r.rating)
                        .put("comment", r.comment).put("created_at", r.createdAt));
            }
            o.put("reviews", reviews);
        } catch (Exception ignored) {
            // put only fails on non-finite numbers; fromJson keeps lat/lng finite.
        }
        return o;
    }
}
