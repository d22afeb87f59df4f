// Stand-in for material's ThemeEnforcement that MaterialRadioButton calls; reads the attributes directly.
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class AttrUtils {
    /**
     * Skips ThemeEnforcement's theme checks; only obtains the attributes.
     */
    public static TypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
