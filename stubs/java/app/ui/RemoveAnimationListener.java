// Stand-in for the DefaultItemAnimator remove-animation listener copy; plain bodies.
package app.ui;

import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class RemoveAnimationListener extends AnimatorListenerAdapter {
    /**
     * Does none of DefaultItemAnimator's cleanup when the animation ends.
     */
    public RemoveAnimationListener(ItemAnimatorImpl animator, ItemHolder holder, ViewPropertyAnimator animation, View view) { }
}
