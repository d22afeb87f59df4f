/*
 * Resets an item view when a change animation ends and reports the holder as finished to the
 * owning ItemAnimatorImpl. Kind 0 works on the ChangeInfo's new holder and any other kind on its
 * old holder. Both branches detach this listener, put alpha back to 1 and translation back to 0,
 * report the holder finished, drop it from the animator's animating set and ask the animator
 * whether all work is done. The start callback changes no state.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final ItemAnimatorImpl adapter;
    public final ChangeInfo holder;
    public final ViewPropertyAnimator animator;
    public final View itemView;

    public ItemAnimatorListener(ItemAnimatorImpl animatorImpl, ChangeInfo info, ViewPropertyAnimator animator, View itemView, int kind) {
        this.kind = kind;
        this.adapter = animatorImpl;
        this.holder = info;
        this.animator = animator;
        this.itemView = itemView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Both branches do the same steps; only which holder of the ChangeInfo they act on
        // differs.
        switch (this.kind) {
            case 0:
                // The listener is cleared first so that later animations started through the
                // view's same ViewPropertyAnimator do not call back into this finished change.
                this.animator.setListener(null);
                View view = this.itemView;
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                ChangeInfo info = this.holder;
                ItemHolder newHolder = info.newHolder;
                ItemAnimatorImpl animatorImpl = this.adapter;
                // The holder is reported finished and removed from animating before finishIfDone
                // runs, so that check no longer counts this holder.
                animatorImpl.dispatchFinished(newHolder);
                animatorImpl.animating.remove(info.newHolder);
                animatorImpl.finishIfDone();
                return;
            default:
                this.animator.setListener(null);
                View view2 = this.itemView;
                view2.setAlpha(1.0f);
                view2.setTranslationX(0.0f);
                view2.setTranslationY(0.0f);
                ChangeInfo info2 = this.holder;
                ItemHolder oldHolder = info2.oldHolder;
                ItemAnimatorImpl animatorImpl2 = this.adapter;
                animatorImpl2.dispatchFinished(oldHolder);
                animatorImpl2.animating.remove(info2.oldHolder);
                animatorImpl2.finishIfDone();
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Neither branch changes any state when the animation starts.
        switch (this.kind) {
            case 0:
                ItemHolder newHolder = this.holder.newHolder;
                this.adapter.getClass();
                return;
            default:
                ItemHolder oldHolder = this.holder.oldHolder;
                this.adapter.getClass();
                return;
        }
    }
}
