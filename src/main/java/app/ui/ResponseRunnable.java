/*
 * Main-thread dispatcher that, by its kind code, casts the source task to its known type, pulls
 * out the callback it carries and forwards the value as a reply or as an exception.
 */
package app.ui;

import org.json.JSONArray;

/**
 * Main-thread step posted by a background task; kind picks the task and the callback it holds,
 * which gets the reply or the exception.
 */
public final class ResponseRunnable implements Runnable {
    public final int kind;
    public final Object source;
    public final Object value;

    public ResponseRunnable(Object source, Object value, int kind) {
        this.kind = kind;
        this.source = source;
        this.value = value;
    }

    @Override
    public final void run() {
        // A kind not listed does nothing.
        switch (this.kind) {
            case 1:
                // Weather reply of TaskRunnable 17.
                ((HubResultHandler) ((TaskRunnable) this.source).target).onResult(this.value);
                return;
            case 2:
                // Kinds 2 and 27 go through ResultRunnable.deliver, so only a reply with
                // success:true counts as success.
                ResultRunnable.deliver((ResultCallback) ((BackgroundTask) this.source).arg3, this.value, "تعذر تسجيل الدخول");
                return;
            // These kinds skip the success-flag check: whatever value arrived is passed to
            // onSuccess as is.
            case 16:
            case 19:
            case 20:
                // Avatar upload (16) and like (19) have no failure kind here: their errors are
                // dropped by EmojiInitRunnable. 20 is the property list.
                ((ResultCallback) ((BackgroundTask) this.source).arg3).onSuccess(this.value);
                return;
            case 27:
                ResultRunnable.deliver((ResultCallback) ((BackgroundTask) this.source).arg3, this.value, "تعذر حذف المنشور");
                return;
            // Here the value must be an Exception, or the cast fails.
            case 3:
            case 21:
            case 28:
                ((ResultCallback) ((BackgroundTask) this.source).arg3).onFailure((Exception) this.value);
                return;
            case 29:
                // Members list of ApiTask 1; its failure goes through ApiTask 0.
                ((DashboardHolder) ((ApiTask) this.source).owner).onSuccess((JSONArray) this.value);
                return;
        }
    }
}
