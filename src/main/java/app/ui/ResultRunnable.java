/*
 * Shared helpers and a kind-coded main-thread step for network results. send performs the request
 * on the calling thread and posts the outcome; deliver turns a JSON reply into success or failure;
 * run maps each kind to the task type it was built from, reading that task's callback or host, so
 * a kind and listener of mismatched types fail with a ClassCastException.
 */
package app.ui;

import com.quavabex.matrouh.MainActivity;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main-thread step posted by a background task; kind picks it. The result kinds hand the task's
 * reply or exception to the callback that task holds. Kind 4 is the confirmed block/unblock of a
 * member, and kind 8 applies the periodic flag sync to the home screen.
 */
public final class ResultRunnable implements Runnable {
    public final int kind;
    /** The task or listener that created this step. */
    public final Object listener;
    public final Object value;

    public ResultRunnable(Object listener, Object value, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.value = value;
    }

    /**
     * Hands a JSON reply to onSuccess when its "success" flag is true, otherwise to onFailure
     * with the server's error text or the given fallback.
     */
    public static void deliver(ResultCallback callback, Object reply, String fallback) {
        // The reply must be a JSONObject; any other type throws here.
        JSONObject response = (JSONObject) reply;
        // A missing or non-true success flag counts as failure.
        if (response.optBoolean("success", false)) {
            callback.onSuccess(response);
            return;
        }
        // Example: {"success":false} gives an Exception whose message is the fallback;
        // {"success":false,"error":"x"} gives "x".
        callback.onFailure(new Exception(response.optString("error", fallback)));
    }

    /**
     * Blocking: posts the body that build makes to url, then hands the reply (as deliver does) or
     * any exception, a failed build included, to callback on the main thread.
     */
    public static void send(String url, Callable<JSONObject> build, String token, int timeoutMs, ResultCallback callback, String fallback) {
        try {
            // A failure in build, in the request or in parsing the reply reaches the catch below,
            // so every failure becomes an onFailure call.
            JSONObject reply = new JSONObject(NetworkUtils.postRequest(url, build.call().toString(), token, timeoutMs));
            // The reply is handed over only inside the posted step, so callbacks touch views on
            // the main thread.
            NetworkUtils.MAIN_HANDLER.post(() -> deliver(callback, reply, fallback));
        } catch (Exception e) {
            NetworkUtils.MAIN_HANDLER.post(() -> callback.onFailure(e));
        }
    }

    @Override
    public final void run() {
        // Unlisted kinds do nothing.
        switch (this.kind) {
            case 4: {
                // value is the member's next status; the badge stays as it is (null).
                MultiClickListener member = (MultiClickListener) this.listener;
                DashboardHolder holder = (DashboardHolder) member.host;
                // The block request is started on the shared executor, and its outcome comes back
                // through CompatWrapper kind 16.
                NetworkUtils.EXECUTOR.execute(new CommentsHolder((String) this.value, null, (String) member.handler, (String) holder.key, new CompatWrapper(this, 16), 2));
                return;
            }
            case 8: {
                // listener is TaskRunnable 14, whose target is TaskRunnable 15 holding the activity.
                // A failed sync (null) changes nothing; beaches listed in the reply changed since
                // the last sync, so the open tab is reloaded to show their new flags.
                MainActivity activity = (MainActivity) ((TaskRunnable) ((TaskRunnable) this.listener).target).target;
                JSONObject sync = (JSONObject) this.value;
                JSONArray changed = sync == null ? null : sync.optJSONArray("beaches");
                if (changed != null && changed.length() > 0) {
                    activity.loadCurrentTab();
                }
                return;
            }
            // Kinds 9 and 10 pass the hub's reply or exception to the HubResultHandler, without
            // the success-flag check.
            case 9:
                ((HubResultHandler) ((TaskRunnable) this.listener).target).onResult(this.value);
                return;
            case 10:
                ((HubResultHandler) ((TaskRunnable) this.listener).target).onError((Exception) this.value);
                return;
            // The paired kinds from 11 on follow one pattern: the odd-numbered one checks a JSON
            // reply with deliver, and the next one passes an Exception to onFailure.
            case 11:
                deliver(((BeachAddTask) this.listener).callback, this.value, "تعذر إضافة الشاطئ");
                return;
            case 12:
                ((BeachAddTask) this.listener).callback.onFailure((Exception) this.value);
                return;
            case 13:
                deliver((ResultCallback) ((BackgroundTask) this.listener).arg3, this.value, "تعذر حذف الشاليه");
                return;
            case 14:
                ((ResultCallback) ((BackgroundTask) this.listener).arg3).onFailure((Exception) this.value);
                return;
            case 23:
                deliver((ResultCallback) ((BackgroundTask) this.listener).arg3, this.value, "تعذر توثيق المضيف");
                return;
            case 24:
                ((ResultCallback) ((BackgroundTask) this.listener).arg3).onFailure((Exception) this.value);
                return;
            case 25:
                deliver(((PropertySubmitTask) this.listener).callback, this.value, "تعذر إضافة الشاليه");
                return;
            case 26:
                ((PropertySubmitTask) this.listener).callback.onFailure((Exception) this.value);
                return;
        }
    }
}
