/*
 * Static helper that derives a typeface from a base family with an explicit weight and italic
 * flag.
 */
package app.ui;

import android.graphics.Typeface;

public abstract class TypefaceCreator {
    public static Typeface createTypeface(Typeface typeface, int weight, boolean italic) {
        return Typeface.create(typeface, weight, italic);
    }
}
