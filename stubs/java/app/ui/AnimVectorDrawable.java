// Stand-in for androidx AnimatedVectorDrawableCompat that DrawableInflater builds; plain bodies (inflate is Drawable's).
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class AnimVectorDrawable extends Drawable {
    public AnimVectorDrawable(Context context) {
    }

    /**
     * Draws nothing, unlike AnimatedVectorDrawableCompat, which renders its vector.
     */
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
        return PixelFormat.TRANSPARENT;
    }
}
