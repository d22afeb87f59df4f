/*
 * Animation listener that drives a floating button's visibility through a hide. The button is
 * shown while the animation plays. After a run that completes, it is hidden and a delegate is told
 * through an optional callback. A cancel flag, reset on each start, decides whether the end step
 * does more than clear the owner's tracking.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Tracks one hide animation on its owner. The owner's state and animator are set at start
 * and cleared at end.
 */
public final class FloatingButtonAnimatorListener
extends AnimatorListenerAdapter {
    public final boolean fromUser;
    public final FabAnimationOwner owner;
    public final ApprovalsCallback callback;
    /**
     * The platform calls onAnimationEnd after a cancel as well, so this flag is what keeps a
     * canceled run from applying the hide.
     */
    public boolean canceled;

    public FloatingButtonAnimatorListener(FabAnimationOwner owner, boolean fromUser, ApprovalsCallback callback) {
        this.owner = owner;
        this.fromUser = fromUser;
        this.callback = callback;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        FabAnimationOwner owner = this.owner;
        // The tracking is cleared before the cancel check, so it is reset on completed and
        // canceled runs alike.
        owner.animationState = 0;
        owner.currentAnimator = null;
        if (this.canceled) {
            return;
        }
        // A hide the user asked for ends GONE, any other ends INVISIBLE.
        owner.fabVisibility.applyVisibility(this.fromUser ? View.GONE : View.INVISIBLE, this.fromUser);
        ApprovalsCallback callback = this.callback;
        if (callback != null) {
            ((MaterialUiHelper)callback.delegate).onHidden((FloatingActionButton) callback.button);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        FabAnimationOwner owner = this.owner;
        // The button is made visible first, so the hide animation can be seen.
        owner.fabVisibility.applyVisibility(View.VISIBLE, this.fromUser);
        owner.animationState = 1;
        owner.currentAnimator = animation;
        // Resetting the flag stops a reused listener from carrying a cancel over from an earlier
        // run.
        this.canceled = false;
    }
}
