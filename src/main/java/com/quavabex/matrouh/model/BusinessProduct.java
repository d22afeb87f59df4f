/*
 * Holds one product of a business, parsed from JSON by fromJson on top of the constructor's
 * defaults. getPriceLabel turns the integer price into display text, using a fixed label for
 * non-positive prices.
 */
package com.quavabex.matrouh.model;

import java.io.Serializable;

import app.ui.InputHelper;

import org.json.JSONObject;

/**
 * BusinessProduct model parsed from JSON.
 */
public class BusinessProduct implements Serializable {
    public String nameAr;
    public int priceEgp;
    public String descriptionAr;
    public boolean inStock;
    public String imageUrl;

    /**
     * Defaults give empty strings, a zero price and in-stock, so a product built without JSON is
     * still displayable.
     */
    public BusinessProduct() {
        this.nameAr = "";
        this.priceEgp = 0;
        this.descriptionAr = "";
        this.imageUrl = "";
        this.inStock = true;
    }

    public static BusinessProduct fromJson(JSONObject obj) {
        if (obj == null) return null;
        BusinessProduct p = new BusinessProduct();
        obj.optString("id", "");
        obj.optString("business_id", "");
        p.nameAr = obj.optString("name_ar", "");
        p.priceEgp = obj.optInt("price_egp", 0);
        p.descriptionAr = obj.optString("description_ar", "");
        // image_url is preferred; r2_key is used only when image_url is absent, and "" when both
        // are.
        p.imageUrl = obj.optString("image_url", obj.optString("r2_key", ""));
        // A missing in_stock counts as in stock; otherwise true (or "true") or 1 is in stock.
        p.inStock = !obj.has("in_stock") || obj.optBoolean("in_stock", false) || obj.optInt("in_stock", 0) == 1;
        obj.optInt("sort_order", 0);
        return p;
    }

    public final String getPriceLabel() {
        // Zero or negative prices show the on-request label instead of a number.
        if (priceEgp <= 0) return "حسب الطلب";
        StringBuilder sb = new StringBuilder();
        // Positive prices are built by InputHelper.appendTo with the price and a currency suffix.
        return InputHelper.appendTo(sb, priceEgp, " ج.م").toString();
    }
}
