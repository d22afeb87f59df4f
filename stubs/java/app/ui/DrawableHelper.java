// Stand-in for androidx DrawableCompat that DrawableInflater calls; plain bodies.
package app.ui;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class DrawableHelper {
    /**
     * Does nothing; DrawableCompat calls the drawable's own inflate.
     */
    public static void inflate(Drawable drawable, Resources res, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) {
    }
}
