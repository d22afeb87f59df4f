// Stand-in for the material text-appearance styleables that LineHeightTextView reads (indices 1, 2 = line height).
package app.ui;

public class TextAppearanceAttrs {
    public static final int[] TEXT_VIEW_ATTRS = {android.R.attr.textAppearance, android.R.attr.lineHeight, android.R.attr.lineHeight};
    public static final int[] TEXT_APPEARANCE_ATTRS = TEXT_VIEW_ATTRS;
}
