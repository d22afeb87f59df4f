// Stand-in for the core TextViewCompat API 16 helper; plain platform call.
package app.ui;

import android.widget.TextView;

public class TextViewApi16 {
    public static boolean getIncludeFontPadding(TextView textView) {
        return textView.getIncludeFontPadding();
    }
}
