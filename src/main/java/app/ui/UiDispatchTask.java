package app.ui;

/**
 * Main-thread step of RemoteRequestTask's promo banner: the reply (19) or the exception (20) goes
 * to the task's callback.
 */
public final class UiDispatchTask implements Runnable {
    public final int kind;
    public final RemoteRequestTask source;
    public final Object value;

    public UiDispatchTask(RemoteRequestTask source, Object value, int kind) {
        this.kind = kind;
        this.source = source;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 19:
                ResultRunnable.deliver(this.source.callback, this.value, "تعذر نشر البنر");
                return;
            case 20:
                this.source.callback.onFailure((Exception) this.value);
                return;
        }
    }
}
