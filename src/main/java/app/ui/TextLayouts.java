/*
 * Static helpers that build a StaticLayout from a TextView's line spacing and font padding, with a
 * paint, alignment and width from the caller. They also read a TextView's maximum line count.
 */
package app.ui;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

public abstract class TextLayouts {
    public static StaticLayout createStaticLayout(CharSequence charSequence, Layout.Alignment alignment, int i, TextView textView, TextPaint textPaint) {
        return new StaticLayout(charSequence, textPaint, i, alignment, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
    }

    public static int maxLinesOf(TextView textView) {
        return textView.getMaxLines();
    }
}
