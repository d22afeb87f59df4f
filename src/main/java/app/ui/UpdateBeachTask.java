/*
 * Runnable holding one beach update, built either from text fields or from plain numbers; run
 * builds the JSON body from the non-null fields, posts it with the token and sends the reply or
 * exception to the main thread as ApiTask kinds.
 */
package app.ui;

import org.json.JSONObject;

/**
 * Updates one beach on the server: its flag and flag note, and the entry, chair and umbrella-set
 * prices. A null value leaves that field as it is. The reply or error goes back through ApiTask
 * 26/27 to callback.
 */
public final class UpdateBeachTask implements Runnable {
    public final String flag;
    public final String note;
    public final Integer entryFee;
    public final Integer chairPrice;
    public final Integer umbrellaPrice;
    public final String slug;
    public final String token;
    public final ResultCallback callback;

    public UpdateBeachTask(String flag, String note, String entryFee, String chairPrice, String umbrellaPrice, String slug, String token, ResultCallback callback) {
        this.flag = flag;
        this.note = note;
        // Text prices are trimmed and parsed here, so " 50 " becomes 50, while blank or
        // non-numeric text throws NumberFormatException from the constructor.
        this.entryFee = entryFee == null ? null : Integer.valueOf(entryFee.trim());
        this.chairPrice = chairPrice == null ? null : Integer.valueOf(chairPrice.trim());
        this.umbrellaPrice = umbrellaPrice == null ? null : Integer.valueOf(umbrellaPrice.trim());
        this.slug = slug;
        this.token = token;
        this.callback = callback;
    }

    /**
     * The int form autoboxes, so all three prices are always sent.
     */
    public UpdateBeachTask(String flag, String note, int entryFee, int chairPrice, int umbrellaPrice, String slug, String token, ResultCallback callback) {
        this.flag = flag;
        this.note = note;
        this.entryFee = entryFee;
        this.chairPrice = chairPrice;
        this.umbrellaPrice = umbrellaPrice;
        this.slug = slug;
        this.token = token;
        this.callback = callback;
    }

    /** Sends the update and posts the reply or error to the main thread. */
    @Override
    public void run() {
        try {
            JSONObject body = new JSONObject();
            // putOpt skips a null value, leaving that field out of the body.
            body.putOpt("flag", flag);
            // The note is sent under two keys.
            body.putOpt("flag_note_ar", note);
            body.putOpt("note_ar", note);
            body.putOpt("entry_fee_egp", entryFee);
            body.putOpt("chair_price_egp", chairPrice);
            body.putOpt("umbrella_set_price_egp", umbrellaPrice);
            String reply = NetworkUtils.postRequest("https://app-server.example/api/admin/beaches/" + slug + "/update", body.toString(), token, 15000);
            // The reply is parsed before the post, so a non-JSON reply goes to the error kind 27
            // instead.
            NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, new JSONObject(reply), 26));
        } catch (Exception e) {
            NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, e, 27));
        }
    }
}
