// Stand-in for material's MaterialAttributes/MaterialResources and TypefaceCompatUtil that app.ui copies call; plain bodies.
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

import java.io.File;
import java.io.InputStream;

public class ResourceUtils {
    public static TypedValue resolveAttribute(Context context, int attr) {
        // Always null, as if the attribute were unset; material returns the resolved value
        // whenever the theme has one.
        return null;
    }

    public static TypedValue resolveAttributeOrThrow(Context context, int attr, String componentName) {
        // Always a blank value, where material throws IllegalArgumentException for a missing
        // attribute.
        return new TypedValue();
    }

    public static File createTempFile(Context context) {
        return null;
    }

    public static boolean copyStreamToFile(File file, InputStream stream) {
        return false;
    }

    public static boolean copyResourceToFile(File file, Resources res, int id) {
        return false;
    }

    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return null;
    }
}
