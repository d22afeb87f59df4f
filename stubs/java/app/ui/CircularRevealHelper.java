// Stand-in for material's CircularRevealHelper that CircularRevealFrameLayout delegates to; plain bodies.
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public class CircularRevealHelper {
    public final CircularRevealFrameLayout widget;
    public final View view;
    public final Paint scrimPaint = new Paint();
    public Drawable overlayDrawable;
    public RevealInfo revealInfo;

    public CircularRevealHelper(CircularRevealFrameLayout widget) {
        this.widget = widget;
        this.view = widget;
    }

    /**
     * Only draws the widget; material also clips to the reveal circle and scrim.
     */
    public void draw(Canvas canvas) {
        widget.draw2(canvas);
    }

    public void setRevealInfo(RevealInfo revealInfo) {
        this.revealInfo = revealInfo;
    }
}
