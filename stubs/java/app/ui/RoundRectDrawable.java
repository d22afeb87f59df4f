// Stand-in for cardview's RoundRectDrawable that EdgeTreatment updates; plain bodies.
package app.ui;

import android.graphics.Rect;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable {
    public float padding;
    public float cornerRadius;
    public boolean useCompatPadding;
    public boolean preventCornerOverlap;

    public void updateBounds(Rect bounds) {
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // TRANSPARENT here, where cardview's RoundRectDrawable reports TRANSLUCENT.
        return PixelFormat.TRANSPARENT;
    }
}
