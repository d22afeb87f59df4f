/*
 * Smoothly scrolls a RecyclerView until the item at targetPosition is visible and aligned.
 * stepScroll takes the distance just scrolled and counts it down from dx and dy. When those reach
 * zero without the target in view, it asks the layout manager for a direction and queues a long
 * linear scroll along it. Once the target view is found, updateViewOffset sets a decelerating
 * final correction and stop ends the run. The shared action object holds the next scroll command,
 * and runIfNecessary applies it. recyclerView, layoutManager, targetPosition and running are set
 * outside this class; stop resets them and detaches the scroller from the layout manager.
 */
package app.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class SnapScroller {
    public RecyclerView recyclerView;
    public ListLayout layoutManager;
    /**
     * Set after a jump is requested, so the next step nudges the list toward the target before
     * looking for it.
     */
    public boolean pendingScroll;
    public boolean running;
    public View targetView;
    public PointF targetVector;
    /**
     * Cached result of calculateSpeedPerPixel, valid only once speedCalculated is true.
     */
    public float speedFactor;
    public int targetPosition = -1;
    public final ScrollAction action;
    public final LinearInterpolator linearInterpolator;
    public final DecelerateInterpolator decelInterpolator;
    public boolean speedCalculated = false;
    /**
     * Distance still to cover in the current linear run before another run is planned.
     */
    public int dx = 0;
    public int dy = 0;
    public final DisplayMetrics metrics;

    public SnapScroller(Context context) {
        ScrollAction action = new ScrollAction();
        action.jumpToPosition = -1;
        action.changed = false;
        action.dx = 0;
        action.dy = 0;
        // The action starts with no jump (-1), no distance and an unset duration of
        // Integer.MIN_VALUE.
        action.duration = Integer.MIN_VALUE;
        action.interpolator = null;
        this.action = action;
        this.linearInterpolator = new LinearInterpolator();
        this.decelInterpolator = new DecelerateInterpolator();
        this.metrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Returns the shift that fits the span viewStart..viewEnd into the box: -1 aligns the starts,
     * 1 aligns the ends, and 0 moves only as far as needed. For example, a view at 120..220 in a
     * box of 0..200 with preference 0 gives 200-220 = -20, and a view already inside gives 0. Any
     * other preference throws.
     */
    public static int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        if (snapPreference != -1) {
            if (snapPreference != 0) {
                if (snapPreference == 1) {
                    return boxEnd - viewEnd;
                }
                throw new IllegalArgumentException("snap preference should be one of the constants defined in SmoothScroller, starting with SNAP_");
            }
            int startOffset = boxStart - viewStart;
            if (startOffset > 0) {
                return startOffset;
            }
            int endOffset = boxEnd - viewEnd;
            if (endOffset < 0) {
                return endOffset;
            }
            return 0;
        }
        return boxStart - viewStart;
    }

    public int calculateDxToMakeVisible(View view, int snapPreference) {
        ListLayout lm = this.layoutManager;
        if (lm != null && lm.canScrollHorizontally()) {
            ViewGroup.MarginLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
            // The view's extent includes its decoration insets and margins, and the box is the
            // layout's width minus its left and right padding.
            return calculateDtToFit(view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left - params.leftMargin, view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.right + params.rightMargin, lm.getPaddingLeft(), lm.width - lm.getPaddingRight(), snapPreference);
        }
        return 0;
    }

    public int calculateDyToMakeVisible(View view, int snapPreference) {
        ListLayout lm = this.layoutManager;
        if (lm != null && lm.canScrollVertically()) {
            ViewGroup.MarginLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
            return calculateDtToFit(view.getTop() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.top - params.topMargin, view.getBottom() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.bottom + params.bottomMargin, lm.getPaddingTop(), lm.height - lm.getPaddingBottom(), snapPreference);
        }
        return 0;
    }

    /**
     * For example, 25/480 ≈ 0.052 per pixel on a 480 dpi screen; calculateTimeForDistance caches
     * the value.
     */
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 25.0f / displayMetrics.densityDpi;
    }

    public int calculateTimeForDistance(int distance) {
        float abs = Math.abs(distance);
        if (!this.speedCalculated) {
            this.speedFactor = calculateSpeedPerPixel(this.metrics);
            this.speedCalculated = true;
        }
        // For 10000 pixels at 480 dpi: ceil(10000 × 25/480) = ceil(520.8) = 521.
        return (int) Math.ceil(abs * this.speedFactor);
    }

    /**
     * Returns null when the layout manager is not a ScrollVectorSource; stepScroll then requests a
     * direct jump instead of scrolling toward the target.
     */
    public PointF computeScrollVectorForPosition(int position) {
        ListLayout lm = this.layoutManager;
        if (lm instanceof ScrollVectorSource) {
            return ((ScrollVectorSource) lm).computeScrollVector(position);
        }
        return null;
    }

    public final void stepScroll(int stepDx, int stepDy) {
        RecyclerView recyclerView = this.recyclerView;
        if (this.targetPosition == -1 || recyclerView == null) {
            stop();
        }
        // After a jump, while the target is still not found, scroll by the sign of each vector
        // component, at most one unit per axis.
        if (this.pendingScroll && this.targetView == null && this.layoutManager != null) {
            PointF vector = computeScrollVectorForPosition(this.targetPosition);
            if (vector != null) {
                float x = vector.x;
                if (x != 0.0f || vector.y != 0.0f) {
                    recyclerView.scrollStep((int) Math.signum(x), (int) Math.signum(vector.y), null);
                }
            }
        }
        this.pendingScroll = false;
        View targetView = this.targetView;
        ScrollAction action = this.action;
        if (targetView != null) {
            this.recyclerView.getClass();
            ItemHolder holder = RecyclerView.getChildViewHolderInt(targetView);
            // The found view counts only if its holder still sits at targetPosition; otherwise it
            // is dropped and the search goes on.
            if ((holder != null ? holder.getPosition() : -1) == this.targetPosition) {
                updateViewOffset(this.targetView, action);
                action.runIfNecessary(recyclerView);
                stop();
            } else {
                this.targetView = null;
            }
        }
        if (this.running) {
            if (this.recyclerView.mLayout.getChildCount() == 0) {
                stop();
            } else {
                // Remaining distance drops to 0 once it would change sign
                int oldDx = this.dx;
                int newDx = oldDx - stepDx;
                // A product of zero or less means the step reached or passed zero. For example, dx
                // 30 minus a step of 50 gives -20, and 30 × -20 < 0, so dx becomes 0 instead of
                // reversing.
                if (oldDx * newDx <= 0) {
                    newDx = 0;
                }
                this.dx = newDx;
                int oldDy = this.dy;
                int newDy = oldDy - stepDy;
                if (oldDy * newDy <= 0) {
                    newDy = 0;
                }
                this.dy = newDy;
                if (newDx == 0 && newDy == 0) {
                    PointF vector = computeScrollVectorForPosition(this.targetPosition);
                    if (vector != null && (vector.x != 0.0f || vector.y != 0.0f)) {
                        float x = vector.x;
                        float y = vector.y;
                        // Normalising: the vector (3,4) has magnitude 5 and becomes (0.6,0.8).
                        // That gives dx 6000 and dy 8000, so the action scrolls 7200 and 9600.
                        float magnitude = (float) Math.sqrt(y * y + x * x);
                        vector.x /= magnitude;
                        vector.y /= magnitude;
                        this.targetVector = vector;
                        this.dx = (int) (vector.x * 10000.0f);
                        this.dy = (int) (vector.y * 10000.0f);
                        int time = calculateTimeForDistance(10000);
                        LinearInterpolator linearInterpolator = this.linearInterpolator;
                        // The action is 20% longer in both distance and time than the tracked
                        // dx/dy, so the speed stays the same.
                        action.dx = (int) (this.dx * 1.2f);
                        action.dy = (int) (this.dy * 1.2f);
                        action.duration = (int) (time * 1.2f);
                        action.interpolator = linearInterpolator;
                        action.changed = true;
                    } else {
                        // With no usable direction, request a direct jump to the position and
                        // stop.
                        action.jumpToPosition = this.targetPosition;
                        stop();
                    }
                }
            }
            // Captured before runIfNecessary acts on the action. If a jump was requested and the
            // scroller is still running, pendingScroll is set and another animation frame is
            // posted.
            boolean jumping = action.jumpToPosition >= 0;
            action.runIfNecessary(recyclerView);
            if (jumping && this.running) {
                this.pendingScroll = true;
                recyclerView.mViewFlinger.postOnAnimation();
            }
        }
    }

    /**
     * Snaps toward the direction of travel: a positive vector component aligns the view's end and
     * a negative one its start. A zero component, or no vector at all, scrolls only as far as
     * needed.
     */
    public void updateViewOffset(View view, ScrollAction scrollAction) {
        PointF vector = this.targetVector;
        int horizontalPreference;
        if (vector != null && vector.x != 0.0f) {
            horizontalPreference = vector.x > 0.0f ? 1 : -1;
        } else {
            horizontalPreference = 0;
        }
        int offsetX = calculateDxToMakeVisible(view, horizontalPreference);
        PointF vector2 = this.targetVector;
        int verticalPreference = 0;
        if (vector2 != null && vector2.y != 0.0f) {
            verticalPreference = vector2.y > 0.0f ? 1 : -1;
        }
        int offsetY = calculateDyToMakeVisible(view, verticalPreference);
        int distanceTime = calculateTimeForDistance((int) Math.sqrt((offsetY * offsetY) + (offsetX * offsetX)));
        // Dividing by 0.3356 stretches the time to suit the decelerating curve, e.g. 100 becomes
        // ceil(297.97) = 298.
        int duration = (int) Math.ceil(distanceTime / 0.3356);
        // A zero duration, meaning the view is already in place, leaves the action unchanged.
        if (duration > 0) {
            DecelerateInterpolator decelerateInterpolator = this.decelInterpolator;
            // The offsets are negated because they say how far the view must move, and scrolling
            // moves content the opposite way.
            scrollAction.dx = -offsetX;
            scrollAction.dy = -offsetY;
            scrollAction.duration = duration;
            scrollAction.interpolator = decelerateInterpolator;
            scrollAction.changed = true;
        }
    }

    /**
     * Does nothing unless the scroller is running. Otherwise it clears targets, distances and the
     * state's target position. It unhooks from the layout manager only if it is still that
     * manager's smoothScroller.
     */
    public final void stop() {
        if (!this.running) {
            return;
        }
        this.running = false;
        this.dy = 0;
        this.dx = 0;
        this.targetVector = null;
        this.recyclerView.mState.targetPosition = -1;
        this.targetView = null;
        this.targetPosition = -1;
        this.pendingScroll = false;
        ListLayout lm = this.layoutManager;
        if (lm.smoothScroller == this) {
            lm.smoothScroller = null;
        }
        this.layoutManager = null;
        this.recyclerView = null;
    }
}
