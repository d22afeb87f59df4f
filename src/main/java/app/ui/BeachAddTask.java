/*
 * Builds a JSON body from a beach name and two integer prices, sends it as a POST with the
 * caller's token, and posts either the parsed reply or the caught exception to the main handler.
 */
package app.ui;

import org.json.JSONObject;

/**
 * Adds a new beach through the admin API and posts the parsed response,
 * or the failure, back to the main thread.
 */
public final class BeachAddTask implements Runnable {
    public final String beachName;
    public final int entryFee;
    public final int umbrellaPrice;
    public final String authToken;
    public final ApprovalsCallback callback;

    public BeachAddTask(String name, int fee, int umbrella,
                 String token, ApprovalsCallback callback) {
        this.beachName = name;
        this.entryFee = fee;
        this.umbrellaPrice = umbrella;
        this.authToken = token;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            JSONObject body = new JSONObject();
            // The name goes under name_ar. The fee and the umbrella price go in as JSON numbers,
            // not strings.
            body.put("name_ar", beachName);
            body.put("entry_fee", entryFee);
            body.put("umbrella_price", umbrellaPrice);
            String url = "https://app-server.example/api/admin/beaches/add";
            String resp = NetworkUtils.postRequest(url, body.toString(), authToken, 15000);
            JSONObject result = new JSONObject(resp);
            NetworkUtils.MAIN_HANDLER.post(new ResultRunnable(this, result, 11));
        } catch (Exception e) {
            // Any failure, including a reply that is not a JSON object, is delivered with code 12
            // instead.
            NetworkUtils.MAIN_HANDLER.post(new ResultRunnable(this, e, 12));
        }
    }
}
