/*
 * Moves a bottom app bar's action menu view into place once an animation finishes, using the
 * alignment mode and FAB-attached state fixed when the listener is built. A cancel sets a flag
 * that makes the end callback do nothing, because Animator still calls onAnimationEnd after
 * onAnimationCancel.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView actionMenuView;
    /**
     * Never reset, so after its first cancel this listener instance stays inert for good.
     */
    public boolean cancelled;
    public final int alignmentMode;
    public final boolean newFabAttachedState;

    public BottomAppBarAnimListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int alignmentMode, boolean newFabAttachedState) {
        this.bottomAppBar = bottomAppBar;
        this.actionMenuView = actionMenuView;
        this.alignmentMode = alignmentMode;
        this.newFabAttachedState = newFabAttachedState;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.cancelled) {
            return;
        }
        BottomAppBar bottomAppBar = this.bottomAppBar;
        bottomAppBar.translateActionMenuView(this.actionMenuView, this.alignmentMode, this.newFabAttachedState, false);
    }
}
