// Stand-in for the emoji2 EmojiTextViewHelper internal helper that EmojiTextWrapper forwards to.
package app.ui;

import android.widget.TextView;

public class EmojiFilterHelper extends ActionBarBase {
    public boolean active;

    public EmojiFilterHelper(TextView textView) {
    }
}
