// View-animation listener base (TransitionListener extends it) and the reveal and attribute helpers the UI copies call.
package app.ui;

import android.content.Context;

public class BaseAnimatorListener {
    /**
     * No-op hooks; subclasses override the ones they need.
     */
    public void onAnimationStart() {
    }

    public void onAnimationEnd() {
    }

    /**
     * Ignores context and attr and always returns defaultValue.
     */
    public static boolean getBooleanAttr(Context context, int attr, boolean defaultValue) {
        return defaultValue;
    }

    public static float distanceToFurthestCorner(float x, float y, int width, int height) {
        // Largest distance from (x, y) to the four corners: (0, 0) in a 30×40 box gives 50.
        return (float) Math.max(Math.max(Math.hypot(x, y), Math.hypot(width - x, y)), Math.max(Math.hypot(x, height - y), Math.hypot(width - x, height - y)));
    }
}
