/*
 * Static helper that builds an android Insets value from four side offsets.
 */
package app.ui;

import android.graphics.Insets;

public abstract class InsetsFactory {
    public static Insets createInsets(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }
}
