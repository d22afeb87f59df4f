// Stand-in for the recyclerview FastScroller copy.
package app.ui;

import android.animation.ValueAnimator;

public class ScrollbarController {
    public int animationState;
    public ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0f, 1f);
}
