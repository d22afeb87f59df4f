// Stand-in for material's MaterialThemeOverlay that MaterialRadioButton calls; plain bodies.
package app.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ThemeUtils {
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
