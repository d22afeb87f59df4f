/*
 * When a view animation ends, posts an AnimEndRunnable of kind 8 to the container's message queue
 * instead of running it inline. The work therefore runs after the current animation callback
 * returns; start and repeat events are ignored.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public final class PostAnimEndListener implements Animation.AnimationListener {
    public final ViewGroup container;
    public final androidx.fragment.app.DefaultSpecialEffectsController.AnimationInfo animationInfo;
    public final View view;

    public PostAnimEndListener(ViewGroup viewGroup, View view, androidx.fragment.app.DefaultSpecialEffectsController.AnimationInfo animationInfo) {
        this.container = viewGroup;
        this.view = view;
        this.animationInfo = animationInfo;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.container.post(new AnimEndRunnable(this, 8));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
