// Stand-in for the emoji2 EmojiTextViewHelper that CompatWrapper kind 29 keeps.
package app.ui;

import android.widget.TextView;

public class TextViewHelper {
    /**
     * Ignores textView, unlike EmojiTextViewHelper.
     */
    public TextViewHelper(TextView textView) {
    }
}
