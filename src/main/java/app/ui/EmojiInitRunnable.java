/*
 * Runnable that, for kind 0, initializes the EmojiManager instance inside a named trace section;
 * any other kind does nothing.
 */
package app.ui;

public final class EmojiInitRunnable implements java.lang.Runnable {

    public final int kind;

    public EmojiInitRunnable() {
        this.kind = 0;
    }

    /**
     * Only kind is kept; the runnable and exception arguments are not stored.
     */
    public EmojiInitRunnable(java.lang.Runnable runnable, java.lang.Exception e, int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    int i = TraceState.flags;
                    Tracing.beginSection(
                            "EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiManager.instance != null) {
                        EmojiManager.get().init();
                    }
                    return;
                } finally {
                    int i2 = TraceState.flags;
                    Tracing.endSection();
                }
            default:
                return;
        }
    }

}
