package app.ui;

import android.view.View;

import java.util.WeakHashMap;

public final class InsetsPaddingListener
implements WindowInsetsListener {
    public final boolean applyLeft;
    public final boolean applyTop;
    public final boolean applyRight;
    public final InsetsDelegate delegate;

    public InsetsPaddingListener(boolean applyLeft, boolean applyTop, boolean applyRight, InsetsDelegate delegate) {
        this.applyLeft = applyLeft;
        this.applyTop = applyTop;
        this.applyRight = applyRight;
        this.delegate = delegate;
    }

    @Override
    public final InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets, PaddingState padding) {
        // applyLeft adds the bottom inset to bottom padding.
        if (this.applyLeft) {
            padding.bottom += insets.getBottomInset();
        }
        boolean bl = AppUtils.isRtlLayout(view);
        // In RTL the start inset goes on the right and the end inset on the left.
        if (this.applyTop) {
            if (bl) {
                padding.right += insets.getStartInset();
            } else {
                padding.left += insets.getStartInset();
            }
        }
        if (this.applyRight) {
            if (bl) {
                padding.left += insets.getEndInset();
            } else {
                padding.right += insets.getEndInset();
            }
        }
        WeakHashMap viewMap = ViewRegistry.viewMap;
        ViewDirection.applyPadding(view, padding.left, padding.top, padding.right, padding.bottom);
        // The delegate sees padding that already includes the insets added here.
        this.delegate.onApplyInsets(view, insets, padding);
        return insets;
    }
}
