/*
 * Fades two action menu views together as an animation runs, turning each frame's animated
 * fraction into a pair of alpha values and applying one to each menu.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

public final class ToolbarAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final ActionMenuView actionMenuStart;

    public final ActionMenuView actionMenuEnd;

    /**
     * Reused on every frame, so the update path allocates no new array; index 0 is for the start
     * menu and index 1 for the end menu.
     */
    public final float[] alphas = new float[2];

    public ToolbarAlphaListener(ActionMenuView start, ActionMenuView end) {
        this.actionMenuStart = start;
        this.actionMenuEnd = end;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values; any other type fails at this cast.
        float fraction = ((Float) animator.getAnimatedValue()).floatValue();
        float[] values = this.alphas;
        // splitAlpha fills both slots of the array from the single fraction.
        ActionBarBase.splitAlpha(fraction, values);
        View view = this.actionMenuStart;
        // Either menu may be null, and a missing menu is simply skipped.
        if (view != null) {
            view.setAlpha(values[0]);
        }
        view = this.actionMenuEnd;
        if (view != null) {
            view.setAlpha(values[1]);
        }
    }
}
