/*
 * Animator listener for a CircularRevealWidget whose behaviour depends on kind. Kind 0 builds the
 * reveal cache when the animation starts and destroys it when it ends. Any other kind leaves the
 * start to the adapter's default and, at the end, sets the reveal radius to Float.MAX_VALUE.
 */
package app.ui;

public final class RevealAnimatorListener extends android.animation.AnimatorListenerAdapter {

    /**
     * Any value other than 0 selects the radius-reset behaviour.
     */
    public final int kind;
    public final app.ui.CircularRevealWidget target;

    public RevealAnimatorListener(
            app.ui.CircularRevealWidget revealingView, int i) {
        this.kind = i;
        this.target = revealingView;
    }

    @Override public final void onAnimationEnd(
            android.animation.Animator animator) {
        switch (this.kind) {
            case 0:
                this.target
                        .destroyCircularRevealCache();
                break;
            default:
                app.ui.CircularRevealWidget complexReveal = this.target;
                // The fetched info is changed in place, then handed back through setRevealInfo.
                app.ui.RevealInfo revealInfo = complexReveal.getRevealInfo();
                revealInfo.radius = Float.MAX_VALUE;
                complexReveal.setRevealInfo(revealInfo);
                break;
        }
    }

    @Override public void onAnimationStart(
            android.animation.Animator animator) {
        switch (this.kind) {
            case 0:
                this.target
                        .buildCircularRevealCache();
                break;
            default:
                super.onAnimationStart(
                        animator);
                break;
        }
    }
}
