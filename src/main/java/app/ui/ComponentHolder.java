/*
 * Keeps a fixed owner and two volatile slots, so a value written to either slot on one thread is
 * visible when read on another.
 */
package app.ui;

public final class ComponentHolder {
    public final EmojiHost owner;
    public volatile ApprovalsCallback dispatcher;
    public volatile AppReceiver host;

    public ComponentHolder(EmojiHost owner) {
        this.owner = owner;
    }
}
