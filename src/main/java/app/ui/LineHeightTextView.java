/*
 * Text view that applies a line height taken from theme attributes. At construction it looks in
 * the view's own attributes and style, and falls back to the line height of its text appearance.
 * It repeats the lookup whenever a text appearance is set later. Both paths are skipped when the
 * textAppearanceLineHeightEnabled boolean is false, with true passed as the default when the
 * attribute is absent.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.quavabex.matrouh.R;

public class LineHeightTextView extends OwnerView {
    public LineHeightTextView(Context context) {
        this(context, null);
    }

    /**
     * Returns the first non-negative pixel size among the given attribute indexes, or -1 if none
     * is found. The loop stops as soon as a size is found. A value of type 2,
     * TypedValue.TYPE_ATTRIBUTE, is a theme reference and is resolved through the context's theme
     * first. For example, with indexes 1 and 2, if index 1 is unset and index 2 holds 20dp, the
     * result is 20dp in pixels.
     */
    public static int getDimensionFromAttrs(Context context, TypedArray typedArray, int ... nArray) {
        TypedArray typedArray2 = null;
        int n = -1;
        for (int n2 = 0; n2 < nArray.length && n < 0; ++n2) {
            int n3 = nArray[n2];
            TypedValue typedValue = new TypedValue();
            if (typedArray.getValue(n3, typedValue) && typedValue.type == 2) {
                typedArray2 = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                n = typedArray2.getDimensionPixelSize(0, -1);
                typedArray2.recycle();
                continue;
            }
            n = typedArray.getDimensionPixelSize(n3, -1);
        }
        return n;
    }

    @Override
    public final void setTextAppearance(Context context, int n) {
        super.setTextAppearance(context, n);
        if (!BaseAnimatorListener.getBooleanAttr(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            return;
        }
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(n, TextAppearanceAttrs.TEXT_APPEARANCE_ATTRS);
        // The parameter n is reused to hold the line height that was found.
        n = LineHeightTextView.getDimensionFromAttrs(this.getContext(), typedArray, 1, 2);
        typedArray.recycle();
        // A negative value means no line height was found, so the current one stays.
        if (n >= 0) {
            this.setLineHeight(n);
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The context is wrapped before the superclass constructor runs. The lookups below
        // therefore use the wrapped context returned by getContext, not the one passed in.
        super(MaterialUiHelper.wrapContext(context, attributeSet, defStyleAttr, 0), attributeSet, defStyleAttr);
        Context themedContext = this.getContext();
        if (!BaseAnimatorListener.getBooleanAttr(themedContext, R.attr.textAppearanceLineHeightEnabled, true)) {
            return;
        }
        Resources.Theme theme = themedContext.getTheme();
        int[] attrs = TextAppearanceAttrs.TEXT_VIEW_ATTRS;
        TypedArray typedArray = theme.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0);
        int lineHeight = LineHeightTextView.getDimensionFromAttrs(themedContext, typedArray, 1, 2);
        typedArray.recycle();
        if (lineHeight == -1) {
            // No line height on the view itself: take it from its text appearance
            TypedArray viewAttrs = theme.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0);
            // Index 0 is read as the text appearance resource id, where -1 means none is set. The
            // array is recycled before the appearance's own attributes are read.
            int resourceId = viewAttrs.getResourceId(0, -1);
            viewAttrs.recycle();
            if (resourceId != -1) {
                TypedArray appearanceAttrs = theme.obtainStyledAttributes(resourceId, TextAppearanceAttrs.TEXT_APPEARANCE_ATTRS);
                int appearanceLineHeight = LineHeightTextView.getDimensionFromAttrs(this.getContext(), appearanceAttrs, 1, 2);
                appearanceAttrs.recycle();
                if (appearanceLineHeight >= 0) {
                    this.setLineHeight(appearanceLineHeight);
                }
            }
        }
    }
}
