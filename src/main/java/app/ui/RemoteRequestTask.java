/*
 * Runs one blocking JSON POST on the calling thread, chosen by kind: 0 creates a promo banner, 1
 * registers an account, and any other kind posts a feed entry. The same seven fields take
 * different meanings for each kind. Each branch parses the response as a JSONObject and posts a
 * UiResultTask to the main handler with a success or failure code. Any exception, including a
 * failed parse, takes the failure path.
 */
package app.ui;

import org.json.JSONObject;

public final class RemoteRequestTask implements Runnable {
    public final ResultCallback callback;
    public final int kind;
    public final String link;
    public final String primaryText;
    public final String secondaryText;
    public final String token;
    public final String imageBase64;

    /**
     * A null title falls back to a fixed default, and a null subtitle or link becomes an empty
     * string. The banner is always sent as active and exclusive, and the image is added only when
     * it is non-empty.
     */
    private void postPromoBanner() {
        try {
            JSONObject body = new JSONObject();
            String title = this.primaryText;
            if (title == null) {
                title = "إعلان ممول";
            }
            body.put("title_ar", title);
            String subtitle = this.secondaryText;
            if (subtitle == null) {
                subtitle = "";
            }
            body.put("subtitle_ar", subtitle);
            String href = this.link;
            if (href == null) {
                href = "";
            }
            body.put("href", href);
            body.put("active", true);
            body.put("exclusive", true);
            String image = this.imageBase64;
            if (image != null && !image.isEmpty()) {
                body.put("image_base64", image);
            }
            JSONObject response = new JSONObject(NetworkUtils.postRequest("https://backend.example/api/admin/promo-banners", body.toString(), this.token, 45000));
            // Codes 19 and 20 tell UiResultTask which outcome it carries; the other branches use
            // the pairs 4/5 and 17/18.
            NetworkUtils.MAIN_HANDLER.post(new UiResultTask(this, response, 19));
        } catch (Exception e) {
            NetworkUtils.MAIN_HANDLER.post(new UiResultTask(this, e, 20));
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                postPromoBanner();
                return;
            case 1:
                // For registration the token field holds the beach name, which fills both
                // beach_name and beach_slug. primaryText is the phone, secondaryText the password,
                // link the name and imageBase64 the role.
                String beachName = this.token;
                try {
                    JSONObject body = new JSONObject();
                    body.put("phone", this.primaryText);
                    body.put("password", this.secondaryText);
                    body.put("name", this.link);
                    body.put("role", this.imageBase64);
                    body.put("beach_name", beachName);
                    body.put("beach_slug", beachName);
                    // Registration sends no token and uses a timeout of 15000 rather than the
                    // 45000 of the other two requests.
                    JSONObject response = new JSONObject(NetworkUtils.postRequest("https://backend.example/api/auth/register", body.toString(), null, 15000));
                    NetworkUtils.MAIN_HANDLER.post(new UiResultTask(this, response, 4));
                } catch (Exception e) {
                    NetworkUtils.MAIN_HANDLER.post(new UiResultTask(this, e, 5));
                }
                return;
            default:
                try {
                    JSONObject body = new JSONObject();
                    body.put("author", this.primaryText);
                    body.put("body", this.secondaryText);
                    String area = this.link;
                    // A null link becomes the default area slug; here imageBase64 is sent as
                    // media_url, and only when it is non-empty.
                    body.put("area_slug", area == null ? "matrouh" : area);
                    String media = this.imageBase64;
                    if (media != null && !media.isEmpty()) {
                        body.put("media_url", media);
                    }
                    JSONObject response = new JSONObject(NetworkUtils.postRequest("https://backend.example/api/feed", body.toString(), this.token, 45000));
                    NetworkUtils.MAIN_HANDLER.post(new UiResultTask(this, response, 17));
                } catch (Exception e) {
                    NetworkUtils.MAIN_HANDLER.post(new UiResultTask(this, e, 18));
                }
                return;
        }
    }

    /**
     * The parameter order differs from the field order, so each caller must fill the fields in the
     * roles that run expects for its kind.
     */
    public RemoteRequestTask(int kind, String primaryText, String secondaryText, String link, String imageBase64, String token, ResultCallback resultCallback) {
        this.kind = kind;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.link = link;
        this.imageBase64 = imageBase64;
        this.token = token;
        this.callback = resultCallback;
    }
}
