// Stand-in for androidx CompoundButtonCompat that MaterialRadioButton calls; plain bodies.
package app.ui;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

public class ButtonCompatUtils {
    /**
     * Ignores tint; CompoundButtonCompat applies it.
     */
    public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
    }

    public static ColorStateList getButtonTintList(CompoundButton button) {
        return null;
    }
}
