// Stand-in for the material math helper that CutoutEdgeTreatment calls (lerp in fused form).
package app.ui;

public class CommonUtils {
    public static float blend(float a, float b, float scale, float offset) {
        return (a - b) * scale + offset;
    }
}
