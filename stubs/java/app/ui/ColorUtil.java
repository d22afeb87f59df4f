// Stand-in for androidx ColorUtils that CoordinateUtils calls; plain bodies.
package app.ui;

public class ColorUtil {
    public static final ThreadLocal<double[]> TEMP_XYZ = new ThreadLocal<>();

    /**
     * Returns color unchanged; alpha ignored.
     */
    public static int withAlpha(int color, int alpha) {
        return color;
    }

    /**
     * Returns foreground; no blending.
     */
    public static int compositeColors(int foreground, int background) {
        return foreground;
    }
}
