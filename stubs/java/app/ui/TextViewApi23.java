// Stand-in for the core TextViewCompat API 23 helpers; plain platform calls.
package app.ui;

import android.widget.TextView;

public class TextViewApi23 {
    public static int getBreakStrategy(TextView textView) {
        return textView.getBreakStrategy();
    }

    public static int getHyphenationFrequency(TextView textView) {
        return textView.getHyphenationFrequency();
    }
}
