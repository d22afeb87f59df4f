/*
 * Static pass-throughs to the TextView methods for uniform auto-sizing, its step granularity and
 * font variation settings, each returning what the platform call returns.
 */
package app.ui;

import android.widget.TextView;

public abstract class TextViewAutoSizeUtils {
    public static int getAutoSizeStepGranularity(TextView textView) {
        return textView.getAutoSizeStepGranularity();
    }

    /**
     * Arguments go in the platform's order: minimum size, maximum size, step granularity and the
     * size unit.
     */
    public static void setAutoSizeUniform(TextView textView, int i, int i2, int i3, int i4) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(i, i2, i3, i4);
    }

    public static void setAutoSizeUniformPresets(TextView textView, int[] iArr, int i) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(iArr, i);
    }

    /**
     * Returns whether the platform accepted the font variation settings string.
     */
    public static boolean setFontVariationSettings(TextView textView, String str) {
        return textView.setFontVariationSettings(str);
    }
}
