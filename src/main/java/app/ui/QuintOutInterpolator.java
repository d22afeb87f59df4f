/*
 * Maps animation progress t to (t-1)^5 + 1, so 0 maps to 0, 0.5 to about 0.97 and 1 to 1; kind is
 * stored but does not change the result.
 */
package app.ui;

import android.view.animation.Interpolator;

public final class QuintOutInterpolator implements Interpolator {
    public final int kind;

    public QuintOutInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public final float getInterpolation(float input) {
        // Both variants use the same quintic ease-out curve.
        switch (this.kind) {
            case 0:
            default:
                float shifted = input - 1.0f;
                return (shifted * shifted * shifted * shifted * shifted) + 1.0f;
        }
    }
}
