/*
 * Implements ViewTransitionCompat by forwarding each call directly to the matching View framework
 * method for transition alpha and visibility, matrix conversion between local and global
 * coordinates, and setting bounds. None of the methods keep state.
 */
package app.ui;

import android.graphics.Matrix;
import android.view.View;

public final class ViewTransitionAdapter extends ViewTransitionCompat {
    @Override
    public final void setTransitionAlpha(View view, float f) {
        view.setTransitionAlpha(f);
    }

    @Override
    public final void transformToGlobal(View view, Matrix matrix) {
        // The matrix is modified in place; the caller's Matrix holds the result.
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void transformToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    @Override
    public final void setBoundsLtrb(View view, int i, int i2, int i3, int i4) {
        // The arguments are passed through in left, top, right, bottom order.
        view.setLeftTopRightBottom(i, i2, i3, i4);
    }

    @Override
    public final void setTransitionVisibility(View view, int i) {
        view.setTransitionVisibility(i);
    }

    @Override
    public final float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }
}
