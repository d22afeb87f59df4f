// Stand-in for the core TextViewCompat API 17 helpers; plain platform calls.
package app.ui;

import android.view.View;
import android.widget.TextView;
import java.util.Locale;

public class TextViewApi17 {
    public static Locale getTextLocale(TextView textView) {
        return textView.getTextLocale();
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

    public static int getTextDirection(View view) {
        return view.getTextDirection();
    }
}
