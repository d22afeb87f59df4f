// Math helpers of the app.ui copies.
package app.ui;

public class MathUtils {
    /**
     * For example, end 10, start 4, fraction 0.5 and offset 1 give 6 × 0.5 + 1 = 4.
     */
    public static float scaledDelta(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }
}
