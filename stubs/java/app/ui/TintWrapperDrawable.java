// Stand-in for androidx WrappedDrawableApi21 that TintWrapperState creates; plain bodies.
package app.ui;

import java.lang.reflect.Method;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class TintWrapperDrawable extends Drawable {
    public static Method isProjectedMethod;
    public TintWrapperState state;

    /**
     * Stores nothing; WrappedDrawableApi21 keeps the drawable and draws through it.
     */
    public void setWrappedDrawable(Drawable drawable) {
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
        return PixelFormat.TRANSPARENT;
    }
}
