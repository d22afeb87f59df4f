// Stand-in for material's AnimationUtils that HelperTextController and SearchBoundsAnimatorListener read.
package app.ui;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class FloatInterpolator {
    public static final TimeInterpolator LINEAR = new LinearInterpolator();
    /**
     * Plain decelerate curve, not material's emphasized path curve.
     */
    public static final TimeInterpolator EMPHASIZED_DECELERATE = new DecelerateInterpolator();

    public static float interpolate(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }
}
