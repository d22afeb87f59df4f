/*
 * Window insets listener that adds selected system window insets to a view's saved initial padding
 * and applies the result. It then hands the same insets and padding on to a delegate and returns
 * the insets unchanged.
 */
package app.ui;

import android.view.View;


public final class InsetsPaddingListener
implements WindowInsetsListener {
    public final boolean applyBottom;
    public final boolean applyStart;
    public final boolean applyEnd;
    public final InsetsDelegate delegate;

    public InsetsPaddingListener(boolean applyBottom, boolean applyStart, boolean applyEnd, InsetsDelegate delegate) {
        this.applyBottom = applyBottom;
        this.applyStart = applyStart;
        this.applyEnd = applyEnd;
        this.delegate = delegate;
    }

    @Override
    public final WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets, InitialPadding padding) {
        // applyBottom adds the bottom inset to bottom padding.
        if (this.applyBottom) {
            padding.bottom += insets.getSystemWindowInsetBottom();
        }
        // Start and end are mapped to physical sides by layout direction. In a right-to-left
        // layout, start adds to the right padding and end adds to the left.
        boolean isRtl = AppUtils.isRtlLayout(view);
        if (this.applyStart) {
            if (isRtl) {
                padding.right += insets.getStartInset();
            } else {
                padding.left += insets.getStartInset();
            }
        }
        if (this.applyEnd) {
            if (isRtl) {
                padding.left += insets.getEndInset();
            } else {
                padding.right += insets.getEndInset();
            }
        }
        // The padding object is changed in place, so the delegate receives the values with the
        // insets already added.
        ViewCompat.applyPadding(view, padding.left, padding.top, padding.right, padding.bottom);
        this.delegate.onApplyInsets(view, insets, padding);
        return insets;
    }
}
