/*
 * A TouchDelegate that forwards a gesture to a delegate view when it starts inside `bounds`, and
 * keeps following it within a slop margin until up or cancel. Each forwarded event is moved into
 * the delegate's coordinates, or into the centre of the delegate view when it lies outside
 * `delegateBounds`.
 */
package app.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public final class ExpandedTouchDelegate extends TouchDelegate {
    public final Rect bounds;
    public final Rect delegateBounds;
    public final View delegateView;
    /**
     * Set on a down event inside bounds. Cleared only by a cancel event.
     */
    public boolean touchInside;
    public final int touchSlop;
    public final Rect slopBounds;


    public ExpandedTouchDelegate(Rect rect, Rect rect2, View view) {
        super(rect, view);
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.bounds = new Rect();
        this.slopBounds = new Rect();
        this.delegateBounds = new Rect();
        this.bounds.set(rect);
        this.slopBounds.set(rect);
        // The slop rectangle grows the bounds on every side: a slop of 8 turns (0,0,100,50) into
        // (-8,-8,108,58).
        this.slopBounds.inset(-this.touchSlop, -this.touchSlop);
        this.delegateBounds.set(rect2);
        this.delegateView = view;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        View view;
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        boolean allow = true;
        int action = motionEvent.getAction();
        boolean flag = false;
        // The raw actions are MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel. A down inside
        // bounds starts tracking. Up and move are forwarded only while tracking. A cancel is
        // forwarded if tracking and then resets it. Every other action is dropped.
        if (action != 0) {
            if (action != 1 && action != 2) {
                if (action != 3) {
                    allow = false;
                } else {
                    allow = this.touchInside;
                    this.touchInside = false;
                    flag = true;
                }
            } else if (!(allow = this.touchInside) || this.slopBounds.contains(x, y)) {
                flag = true;
            }
        } else if (this.bounds.contains(x, y)) {
            this.touchInside = true;
            flag = true;
        } else {
            allow = false;
        }
        // Forward only events of a gesture that started inside the bounds
        if (allow) {
            Rect rect = this.delegateBounds;
            view = this.delegateView;
            if (flag && !rect.contains(x, y)) {
                // Centre the event in the delegate view when it falls outside the delegate bounds
                motionEvent.setLocation(view.getWidth() / 2, view.getHeight() / 2);
            } else {
                // Otherwise the point is offset by the delegate bounds origin, so (120,40) with
                // left 100 and top 30 becomes (20,10).
                motionEvent.setLocation(x - rect.left, y - rect.top);
            }
            return view.dispatchTouchEvent(motionEvent);
        }
        return false;
    }
}
