/*
 * Drives an integer value on the renderer's drawable from its current value toward a target that
 * subclasses supply through computeTarget. On the first update frame it captures the start value,
 * or 0 when there is no drawable, and the target. Each later frame writes the start plus that
 * fraction of the distance. On end it writes the exact target and clears hasValues, so the next
 * run reads both values again.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public abstract class AnimatedValueListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final BaseRenderer renderer;
    public boolean hasValues;
    public float valueFrom;
    public float valueTo;

    public AnimatedValueListener(BaseRenderer baseRenderer) {
        this.renderer = baseRenderer;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int target = (int) this.valueTo;
        DrawableWrapper drawable = this.renderer.drawable;
        if (drawable != null) {
            drawable.setValue(target);
        }
        this.hasValues = false;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (!this.hasValues) {
            BaseRenderer baseRenderer = this.renderer;
            DrawableWrapper drawable = baseRenderer.drawable;
            this.valueFrom = drawable == null ? 0.0f : drawable.state.value;
            this.valueTo = computeTarget();
            this.hasValues = true;
        }
        float from = this.valueFrom;
        float animatedDelta = (this.valueTo - from) * valueAnimator.getAnimatedFraction();
        BaseRenderer baseRenderer2 = this.renderer;
        // The cast truncates toward zero, e.g. going from 0 to 7 at fraction 0.5 gives 3;
        // onAnimationEnd then writes 7 exactly.
        int current = (int) (from + animatedDelta);
        DrawableWrapper drawable2 = baseRenderer2.drawable;
        if (drawable2 != null) {
            drawable2.setValue(current);
        }
    }

    public abstract float computeTarget();
}
