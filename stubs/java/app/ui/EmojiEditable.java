// Stand-in for the emoji2 SpannableBuilder that SpannableEditableFactory creates.
package app.ui;

import android.text.SpannableStringBuilder;

public class EmojiEditable extends SpannableStringBuilder {
    /**
     * Ignores watcherClass, which SpannableBuilder uses for watchers.
     */
    public EmojiEditable(Class watcherClass, CharSequence text) {
        super(text);
    }
}
