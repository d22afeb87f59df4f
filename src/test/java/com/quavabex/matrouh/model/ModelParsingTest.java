/*
 * Checks how the model factories turn raw JSON into display fields: the placeholders "null" and
 * "undefined" count as missing, text is trimmed or lower-cased, and missing values fall back to
 * defaults that the derived getters then use.
 */
package com.quavabex.matrouh.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsing rules of the models the screens are filled from. */
@RunWith(RobolectricTestRunner.class)
public class ModelParsingTest {

    @Test
    public void beachFlagDefaultsLowerCasesAndPicksItsMessage() throws Exception {
        // The string "null" in flag counts as absent, so the flag falls back to green, and the
        // spaces around name_ar are trimmed.
        Beach missing = Beach.fromJson(new JSONObject("{\"name_ar\":\" روميل \",\"flag\":\"null\"}"));
        assertEquals("green", missing.flag);
        assertEquals("روميل", missing.nameAr);
        assertEquals("سباحة آمنة", missing.getFlagMessage());
        // "RED" is stored lower-cased, and a flag_note_ar of "undefined" gives way to note_ar.
        Beach red = Beach.fromJson(new JSONObject("{\"flag\":\"RED\",\"flag_note_ar\":\"undefined\",\"note_ar\":\"موج عالي\"}"));
        assertEquals("red", red.flag);
        assertEquals("ممنوع السباحة", red.getFlagMessage());
        assertEquals("موج عالي", red.flagNoteAr);
        assertEquals("انزل بحذر", Beach.fromJson(new JSONObject("{\"flag\":\"Yellow\"}")).getFlagMessage());
        // A null object gives a null Beach rather than an exception.
        assertNull(Beach.fromJson(null));
    }

    @Test
    public void feedPostKeepsOnlyUsableMediaAndFallsBackOnNames() throws Exception {
        // When both media_url and r2_key are present, r2_key wins.
        FeedPost post = FeedPost.fromJson(new JSONObject(
                "{\"author_name\":\"منى\",\"media_url\":\"photo.jpg\",\"r2_key\":\"media/p1.jpg\",\"area_slug\":\"agiba\",\"created_at\":5}"));
        assertEquals("منى", post.author);
        assertEquals("media/p1.jpg", post.mediaUrl);
        assertEquals("شاطئ عجيبة", post.getAreaName());
        assertEquals(5L, post.createdAt);
        // A JSON null and the string "null" both become empty strings, while the missing author
        // and the unknown slug fall back to default names.
        FeedPost bare = FeedPost.fromJson(new JSONObject("{\"media_url\":null,\"badge_label\":\"null\",\"area_slug\":\"x\"}"));
        assertEquals("", bare.mediaUrl);
        assertEquals("", bare.badgeLabel);
        assertEquals("زائر مطروح", bare.author);
        assertEquals("مرسى مطروح", bare.getAreaName());
    }

    @Test
    public void commentCleansOnlyAvatarAndBadge() throws Exception {
        // Placeholders are cleared only from avatar_url and author_badge; body keeps the literal
        // "null".
        PostComment c = PostComment.fromJson(new JSONObject(
                "{\"author\":\"سيد\",\"avatar_url\":\" undefined \",\"author_badge\":\" مالك \",\"body\":\"null\"}"));
        assertEquals("سيد", c.author);
        assertEquals("", c.avatarUrl);
        assertEquals("مالك", c.badgeLabel);
        assertEquals("null", c.body);
    }

    @Test
    public void businessCategoryRulesAndDelivery() throws Exception {
        // With no category the business is a restaurant, 1 reads as true, and an unparsable lat
        // becomes 0.0.
        Business b = Business.fromJson(new JSONObject("{\"phone\":\"0100\",\"delivery_available\":1,\"lat\":\"x\"}"));
        assertEquals("restaurant", b.category);
        assertTrue(b.isRestaurantCategory());
        assertEquals("0100", b.ownerPhone);
        assertTrue(b.deliveryAvailable);
        assertEquals(0.0, b.lat, 0);
        // Category checks ignore case: "Pharmacy" is not a restaurant category, but "FISH" is.
        b.category = "Pharmacy";
        assertFalse(b.isRestaurantCategory());
        assertEquals("خدمات وأماكن", b.getCategoryLabel());
        assertEquals("اسم الصنف (مثال: باراسيتامول 500)", b.getNameHint());
        b.category = "FISH";
        assertTrue(b.isRestaurantCategory());
    }
}
