// Stand-in for the emoji2 EmojiCompat singleton that EmojiInitRunnable starts; no instance until set.
package app.ui;

public class EmojiManager {
    public static volatile EmojiManager instance;

    /**
     * Null when unset; EmojiCompat.get() throws instead.
     */
    public static EmojiManager get() {
        return instance;
    }

    public void init() {
    }
}
