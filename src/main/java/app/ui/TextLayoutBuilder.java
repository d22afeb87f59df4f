/*
 * Builds a StaticLayout that copies a TextView's line spacing, font padding, break strategy and
 * hyphenation, then lets a LayoutCustomizer adjust the builder.
 */
package app.ui;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

public abstract class TextLayoutBuilder {
    public static StaticLayout buildStaticLayout(CharSequence charSequence, Layout.Alignment alignment, int width, int maxLines, TextView textView, TextPaint textPaint, LayoutCustomizer layoutCustomizer) {
        StaticLayout.Builder obtain = StaticLayout.Builder.obtain(charSequence, 0, charSequence.length(), textPaint, width);
        // A maxLines of -1 means no limit and is mapped to Integer.MAX_VALUE.
        obtain.setAlignment(alignment).setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier()).setIncludePad(textView.getIncludeFontPadding()).setBreakStrategy(textView.getBreakStrategy()).setHyphenationFrequency(textView.getHyphenationFrequency()).setMaxLines(maxLines == -1 ? Integer.MAX_VALUE : maxLines);
        try {
            // A ClassCastException from the customizer is swallowed, and the layout is built with
            // whatever settings were applied before it.
            layoutCustomizer.customize(obtain, textView);
        } catch (ClassCastException unused) {
        }
        return obtain.build();
    }
}
