/*
 * Draws a FrameLayout through a CircularRevealHelper, which reveals content inside a circle with
 * an optional overlay drawable and scrim colour. draw, isOpaque and the reveal getters and setters
 * defer to the helper. draw2 and isOpaque2 expose FrameLayout's own behaviour, so the reveal path
 * can reach it without looping back into these overrides. The setters invalidate the view so each
 * change is redrawn.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CircularRevealFrameLayout extends FrameLayout implements CircularRevealWidget {
    /**
     * Assigned only after super() returns, so it is null while the FrameLayout constructor runs;
     * draw and isOpaque check for that case.
     */
    public final CircularRevealHelper revealHelper;

    @Override
    public final void buildCircularRevealCache() {
        this.revealHelper.getClass();
    }

    @Override
    public final void destroyCircularRevealCache() {
        this.revealHelper.getClass();
    }

    @Override
    public final boolean isOpaque() {
        CircularRevealHelper circularRevealHelper = this.revealHelper;
        if (circularRevealHelper == null) {
            return super.isOpaque();
        }
        // The view counts as opaque only when the plain view is opaque and either there is no
        // reveal or the radius is Float.MAX_VALUE, the value that stands for covering the whole
        // view.
        if (((CircularRevealWidget) circularRevealHelper.widget).isOpaque2()) {
            RevealInfo revealInfo = (RevealInfo) circularRevealHelper.revealInfo;
            return revealInfo == null || revealInfo.radius == Float.MAX_VALUE;
        }
        return false;
    }

    public CircularRevealFrameLayout(Context context) {
        this(context, null);
    }

    public CircularRevealFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.revealHelper = new CircularRevealHelper(this);
    }

    @Override
    public final void draw2(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public final boolean isOpaque2() {
        return super.isOpaque();
    }

    @Override
    public final void draw(Canvas canvas) {
        CircularRevealHelper circularRevealHelper = this.revealHelper;
        if (circularRevealHelper != null) {
            circularRevealHelper.draw(canvas);
        } else {
            super.draw(canvas);
        }
    }

    public Drawable getCircularRevealOverlayDrawable() {
        return (Drawable) this.revealHelper.overlayDrawable;
    }

    @Override
    public int getCircularRevealScrimColor() {
        return ((Paint) this.revealHelper.scrimPaint).getColor();
    }

    @Override
    public RevealInfo getRevealInfo() {
        CircularRevealHelper circularRevealHelper = this.revealHelper;
        RevealInfo revealInfo = (RevealInfo) circularRevealHelper.revealInfo;
        if (revealInfo == null) {
            return null;
        }
        // Returns a copy so callers can't change the helper's state. A Float.MAX_VALUE radius is
        // replaced by distanceToFurthestCorner, computed from the centre and the view's current
        // width and height.
        RevealInfo copy = new RevealInfo(revealInfo);
        if (copy.radius == Float.MAX_VALUE) {
            float centerX = copy.centerX;
            float centerY = copy.centerY;
            View view = (View) circularRevealHelper.view;
            copy.radius = BaseAnimatorListener.distanceToFurthestCorner(centerX, centerY, view.getWidth(), view.getHeight());
        }
        return copy;
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        CircularRevealHelper circularRevealHelper = this.revealHelper;
        // The view is invalidated right after the change so it is redrawn with it.
        circularRevealHelper.overlayDrawable = drawable;
        ((View) circularRevealHelper.view).invalidate();
    }

    @Override
    public void setCircularRevealScrimColor(int i) {
        CircularRevealHelper circularRevealHelper = this.revealHelper;
        ((Paint) circularRevealHelper.scrimPaint).setColor(i);
        ((View) circularRevealHelper.view).invalidate();
    }

    @Override
    public void setRevealInfo(RevealInfo revealInfo) {
        this.revealHelper.setRevealInfo(revealInfo);
    }
}
