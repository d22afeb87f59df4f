package app.ui;

import org.json.JSONObject;

/**
 * Adds a product (or menu item) to a shop; run it off the main thread. Used by the shop page
 * (no photo) and the merchant dashboard (with the picked photo as base64). Only a reply with
 * success:true reaches callback.onSuccess.
 */
public final class AddProductTask implements Runnable {
    public final int price;
    public final String name;
    public final String description;
    public final String imagePath;
    public final String businessId;
    public final String authToken;
    public final ResultCallback callback;

    public AddProductTask(int price, String name, String description, String imagePath, String businessId, String authToken, ResultCallback callback) {
        this.price = price;
        this.name = name;
        this.description = description;
        this.imagePath = imagePath;
        this.businessId = businessId;
        this.authToken = authToken;
        this.callback = callback;
    }

    /** Posts the product and hands the outcome to the main thread. */
    @Override
    public final void run() {
        ResultRunnable.send("https://app-server.example/api/businesses/" + this.businessId + "/products", () -> {
            JSONObject json = new JSONObject();
            json.put("name_ar", this.name);
            json.put("price_egp", this.price);
            json.put("description_ar", this.description);
            json.put("in_stock", true);
            String image = BusinessSubmitTask.encodeImage(this.imagePath);
            if (!image.isEmpty()) {
                json.put("image_base64", image);
            }
            return json;
        }, this.authToken, 45000, this.callback, "تعذر إضافة الصنف");
    }
}
