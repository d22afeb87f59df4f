// Stand-in for material's FloatingActionButtonImpl that FloatingButtonAnimatorListener updates; plain bodies.
package app.ui;

import android.animation.Animator;

public class FabAnimationOwner {
    public int animationState;
    public Animator currentAnimator;
    public final FabVisibility fabVisibility = new FabVisibility();

    public static class FabVisibility {
        public void applyVisibility(int visibility, boolean fromUser) {
        }
    }
}
