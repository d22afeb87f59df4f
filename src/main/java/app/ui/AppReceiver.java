package app.ui;

/** Carries the activity a background flag refresh runs for. */
public final class AppReceiver {
    public final Object owner;

    public AppReceiver(Object owner) {
        this.owner = owner;
    }
}
