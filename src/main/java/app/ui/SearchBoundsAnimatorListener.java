package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

/**
 * Update listener that interpolates a corner radius with the animated fraction
 * and re-clips the search view's rounded layout to the given bounds.
 */
public final class SearchBoundsAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.search.SearchViewAnimationHelper animationHelper;
    public final float startCornerRadius;
    public final float endCornerRadius;
    public final Rect bounds;

    public SearchBoundsAnimatorListener(com.google.android.material.search.SearchViewAnimationHelper animationHelper,
                                 float startCorner, float endCorner, Rect bounds) {
        this.animationHelper = animationHelper;
        this.startCornerRadius = startCorner;
        this.endCornerRadius = endCorner;
        this.bounds = bounds;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator vAnimator) {
        com.google.android.material.search.SearchViewAnimationHelper helper = animationHelper;
        // getClass() forces a null check; a null animation helper throws before any clipping.
        helper.getClass();
        float fraction = vAnimator.getAnimatedFraction();
        float radius = FloatInterpolator.interpolate(startCornerRadius, endCornerRadius, fraction);

        ClippableRoundedCornerLayout clipLayout = helper.rootView;
        // Same null check for the rounded layout before it is re-clipped.
        clipLayout.getClass();
        // The Rect is shared, not copied, and is read on every frame, so changes to it apply
        // mid-animation.
        clipLayout.updateClipBoundsAndCornerRadius(bounds.left, bounds.top, bounds.right, bounds.bottom, radius);
    }
}
