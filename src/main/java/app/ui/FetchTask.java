/*
 * Runs one blocking GET on a worker thread and posts the outcome to the main thread through
 * NetworkUtils.MAIN_HANDLER, so callbacks may touch views. Kind 2 parses the market list here and
 * hands it to ApiTask with code 19, or hands it the exception with code 20. Every other kind
 * passes the parsed reply and a fallback message to ResultRunnable.deliver, or passes the
 * exception to onFailure.
 */
package app.ui;

import com.quavabex.matrouh.model.Business;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One GET whose kind picks the request; run it off the main thread. Kind 0: arg is a shop id, the
 * reply {business, products} is handed whole to callback.onSuccess. Kind 1: arg is the session
 * token, the reply {user} of the signed-in account likewise. Kind 2: arg is a market section key
 * ("" or null for all), the shops arrive as an ArrayList of Business through ApiTask 19/20.
 * Kinds 0 and 1 pass only a reply with success:true to onSuccess.
 */
public final class FetchTask implements Runnable {
    public final String arg;
    public final ResultCallback callback;
    public final int kind;

    public FetchTask(String arg, ResultCallback callback, int kind) {
        this.arg = arg;
        this.callback = callback;
        this.kind = kind;
    }

    /** Makes the request and hands the outcome to the main thread. */
    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                try {
                    String url = "https://app.example/api/businesses";
                    // A null or empty arg sends no section parameter, so the full list is asked
                    // for; a key with a space such as "food court" is sent as food+court.
                    if (this.arg != null && !this.arg.isEmpty()) {
                        url += "?section=" + URLEncoder.encode(this.arg, "UTF-8");
                    }
                    JSONArray items = new JSONObject(NetworkUtils.getRequest(url, null)).optJSONArray("businesses");
                    ArrayList<Business> list = new ArrayList<>();
                    // A missing array is an empty market; entries that are not objects are skipped.
                    if (items != null) {
                        for (int i = 0; i < items.length(); i++) {
                            Business business = Business.fromJson(items.optJSONObject(i));
                            if (business != null) list.add(business);
                        }
                    }
                    NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, list, 19));
                } catch (Exception e) {
                    NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, e, 20));
                }
                return;
            default:
                try {
                    // Any kind other than 0 takes the account branch, with arg sent as the session
                    // token; kind 0 puts the shop id in the path and sends no token.
                    String body = this.kind == 0
                            ? NetworkUtils.getRequest("https://app.example/api/businesses/" + this.arg, null)
                            : NetworkUtils.getRequest("https://app.example/api/auth/me", this.arg);
                    JSONObject response = new JSONObject(body);
                    String fallback = this.kind == 0 ? "تعذر تحميل بيانات المحل" : "تعذر تحديث بيانات الحساب";
                    // response and fallback are effectively final locals, so the posted lambda can
                    // capture them.
                    NetworkUtils.MAIN_HANDLER.post(() -> ResultRunnable.deliver(this.callback, response, fallback));
                } catch (Exception e) {
                    NetworkUtils.MAIN_HANDLER.post(() -> this.callback.onFailure(e));
                }
        }
    }
}
