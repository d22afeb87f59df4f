/*
 * Turns a JSON business record into a Serializable Business using optString, optInt and optDouble
 * defaults. The stored category then drives three lookups: isRestaurantCategory for a food test,
 * getCategoryLabel for a display heading, and getNameHint for input hint text, which itself uses
 * the food test.
 */
package com.quavabex.matrouh.model;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Business model parsed from JSON.
 */
public class Business implements Serializable {
    public String id;
    public String nameAr;
    public String category;
    public String descriptionAr;
    public String phone;
    public String whatsapp;
    public String addressAr;
    public String imageUrl;
    public int discountPercent;
    public boolean deliveryAvailable;
    public String ownerPhone;
    public double lat;
    public double lng;

    public static Business fromJson(JSONObject obj) {
        if (obj == null) return null;
        Business b = new Business();
        b.id = obj.optString("id", "");
        b.nameAr = obj.optString("name_ar", "");
        obj.optString("name_en", "");
        b.category = obj.optString("category", "restaurant");
        b.descriptionAr = obj.optString("description_ar", "");
        b.phone = obj.optString("phone", "");
        b.whatsapp = obj.optString("whatsapp", "");
        obj.optString("area_slug", "");
        b.addressAr = obj.optString("address_ar", "");
        b.imageUrl = obj.optString("image_url", "");
        b.discountPercent = obj.optInt("discount_percent", 0);
        obj.optString("title_ar", "");
        // Delivery counts as available for a boolean true or "true" string, or for the number 1 or
        // "1"; anything else, including a missing key, is false.
        b.deliveryAvailable = obj.optBoolean("delivery_available", false) || obj.optInt("delivery_available", 0) == 1;
        // Owner phone falls back to the phone parsed above, so that line must run first; an empty
        // phone gives an empty owner phone.
        b.ownerPhone = obj.optString("owner_phone", b.phone);
        obj.optString("subcategory", b.category);
        b.lat = obj.optDouble("lat", 0.0);
        b.lng = obj.optDouble("lng", 0.0);
        // A value that parses to NaN is reset to 0.0, so lat and lng are always real numbers after
        // parsing.
        if (Double.isNaN(b.lat)) b.lat = 0.0;
        if (Double.isNaN(b.lng)) b.lng = 0.0;
        obj.optString("status", "approved");
        return b;
    }

    public final boolean isRestaurantCategory() {
        // Lower-casing with Locale.US keeps "FISH" matching regardless of device locale; a null
        // category yields false.
        String cat = (category == null) ? "" : category.toLowerCase(Locale.US);
        return "restaurant".equals(cat) || "restaurants".equals(cat) ||
               "fish".equals(cat) || "koshari".equals(cat) ||
               "grills".equals(cat) || "oriental".equals(cat) ||
               "cafe".equals(cat);
    }

    public final String getCategoryLabel() {
        // Matches here are exact and case-sensitive, so "Fish" or "restaurants" reach the generic
        // label at the end.
        if ("pharmacy".equals(category) || "pharmacies".equals(category)) return "صيدليات وأدوية 24 ساعة";
        if ("fish".equals(category)) return "أسماك ومأكولات بحرية";
        if ("koshari".equals(category)) return "كشري وفول وطعمية";
        if ("grills".equals(category)) return "مشويات ومندي";
        if ("oriental".equals(category)) return "شرقي وفطاير";
        if ("cafe".equals(category)) return "كافيهات وعصائر";
        if ("market".equals(category) || "supermarket".equals(category)) return "سوبرماركت وبقالة";
        if ("services".equals(category)) return "صيانة ونظافة الشاليهات";
        if ("delivery".equals(category)) return "دليفري وتوصيل";
        if ("marine".equals(category) || "water".equals(category) || "yacht".equals(category)) return "يخوت وأنشطة بحرية";
        if ("safari".equals(category)) return "سفاري ورحلات سيوة";
        if ("buses".equals(category)) return "أتوبيس وسفر";
        if ("taxi".equals(category)) return "تاكسي ومشاوير";
        if ("car_rental".equals(category)) return "إيجار عربيات";
        if ("restaurant".equals(category)) return "مطاعم وأكلات مطروح";
        if ("outing".equals(category)) return "أماكن خروج وفسح";
        return "خدمات وأماكن";
    }

    public final String getNameHint() {
        // The restaurant test runs first and is case-insensitive, as is the pharmacy check; other
        // categories get the generic hint.
        if (isRestaurantCategory()) return "اسم الوجبة أو الصنف (مثال: طاجن سي فود)";
        if ("pharmacy".equalsIgnoreCase(category) || "pharmacies".equalsIgnoreCase(category)) return "اسم الصنف (مثال: باراسيتامول 500)";
        return "اسم الصنف أو المنتج";
    }
}
