/*
 * Main-thread step keyed by kind: reply kinds check the JSON through ResultRunnable.deliver with a
 * fallback message per request, and error kinds pass the Exception to the same callback's
 * onFailure.
 */
package app.ui;

/**
 * Main-thread step of RemoteRequestTask: the register reply (4/5), the feed post reply (17/18) or
 * the promo banner reply (19/20) goes to the task's callback.
 */
public final class UiResultTask implements Runnable {
    public final int kind;
    public final RemoteRequestTask source;
    public final Object value;

    public UiResultTask(RemoteRequestTask source, Object value, int kind) {
        this.kind = kind;
        this.source = source;
        this.value = value;
    }

    @Override
    public final void run() {
        // Any other kind does nothing.
        switch (this.kind) {
            case 4:
                ResultRunnable.deliver(this.source.callback, this.value, "تعذر إنشاء الحساب");
                return;
            case 17:
                ResultRunnable.deliver(this.source.callback, this.value, "تعذر نشر المنشور");
                return;
            case 19:
                ResultRunnable.deliver(this.source.callback, this.value, "تعذر نشر البنر");
                return;
            case 5:
            case 18:
            case 20:
                // The value must be an Exception for these kinds, or the cast throws.
                this.source.callback.onFailure((Exception) this.value);
                return;
        }
    }
}
