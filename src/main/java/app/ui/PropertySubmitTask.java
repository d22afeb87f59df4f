/*
 * Sends one property listing to the server. run builds a JSON body from the constructor's fields,
 * posts it with authToken, parses the reply and hands the result back through
 * NetworkUtils.MAIN_HANDLER. Success posts a ResultRunnable with the parsed JSONObject and code
 * 25. Any exception, whether from the request or from parsing, posts one with the exception and
 * code 26. postRequest returns the body directly, so run blocks until the request ends.
 */
package app.ui;

import org.json.JSONObject;

public final class PropertySubmitTask implements Runnable {
    public final String authToken;
    public final String areaSlug;
    public final PropertyLocationCallback callback;
    public final String descriptionAr;
    public final String hostName;
    public final double latitude;
    public final double longitude;
    public final int pricePerNight;
    public final String phone;
    public final String whatsapp;
    public final int rooms;
    public final String titleAr;

    public PropertySubmitTask(String phone, String whatsapp, String hostName, String titleAr, int pricePerNight, int rooms, String areaSlug, String descriptionAr, double latitude, double longitude, String authToken, PropertyLocationCallback callback) {
        this.phone = phone;
        this.whatsapp = whatsapp;
        this.hostName = hostName;
        this.titleAr = titleAr;
        this.pricePerNight = pricePerNight;
        this.rooms = rooms;
        this.areaSlug = areaSlug;
        this.descriptionAr = descriptionAr;
        this.latitude = latitude;
        this.longitude = longitude;
        this.authToken = authToken;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            JSONObject json = new JSONObject();
            // In org.json, put with a null value removes the key, so any null string here is left
            // out of the body rather than sent as null.
            json.put("phone", this.phone);
            String str = this.whatsapp;
            // whatsapp is sent trimmed and is left out when it is null or only whitespace.
            if (str != null && !str.trim().isEmpty()) {
                json.put("whatsapp", this.whatsapp.trim());
            }
            json.put("host_name", this.hostName);
            json.put("title_ar", this.titleAr);
            json.put("price_per_night", this.pricePerNight);
            json.put("rooms", this.rooms);
            json.put("area_slug", this.areaSlug);
            json.put("description_ar", this.descriptionAr);
            // Coordinates are sent only as a pair, and only when isValidCoordinate accepts them.
            if (CoordinateUtils.isValidCoordinate(this.latitude, this.longitude)) {
                json.put("lat", this.latitude);
                json.put("lng", this.longitude);
            }
            String postRequest = NetworkUtils.postRequest("https://beach-rentals.example/api/properties/submit", json.toString(), this.authToken, 15000);
            JSONObject response = new JSONObject(postRequest);
            NetworkUtils.MAIN_HANDLER.post(new ResultRunnable(this, response, 25));
        } catch (Exception e) {
            NetworkUtils.MAIN_HANDLER.post(new ResultRunnable(this, e, 26));
        }
    }
}
