/*
 * Pushes a view's content below the top window inset by adding the inset to a fixed top padding
 * and, optionally, to a base height.
 */
package app.ui;

import android.view.View;

public final class WindowInsetsPaddingListener implements MenuPresenterCallback {
    public final int minHeight;
    public final View targetView;
    public final int basePaddingTop;

    public WindowInsetsPaddingListener(View v, int minH, int baseTop) {
        this.minHeight = minH;
        this.targetView = v;
        this.basePaddingTop = baseTop;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
        int top = windowInsets.impl.getInsets(7).top;
        View view = this.targetView;
        // A negative minHeight leaves the height alone; otherwise 56 with a 24-pixel inset gives
        // 80.
        if (this.minHeight >= 0) {
            view.getLayoutParams().height = minHeight + top;
            view.setLayoutParams(view.getLayoutParams());
        }
        // Padding is rebuilt from basePaddingTop each time, so repeated inset passes do not add
        // up.
        view.setPadding(view.getPaddingLeft(), basePaddingTop + top, view.getPaddingRight(), view.getPaddingBottom());
        return windowInsets;
    }
}
