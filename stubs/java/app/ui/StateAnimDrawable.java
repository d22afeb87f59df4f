// Stand-in for androidx AnimatedStateListDrawableCompat that DrawableInflater builds; plain bodies.
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class StateAnimDrawable extends Drawable {
    /**
     * Ignores the XML and returns an empty drawable, where androidx inflates its states and
     * transitions from it.
     */
    public static StateAnimDrawable createFromXml(Context context, Resources res, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) {
        return new StateAnimDrawable();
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
