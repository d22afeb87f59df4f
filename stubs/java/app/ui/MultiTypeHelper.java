// Stand-in for the material EdgeTreatment base that CutoutEdgeTreatment extends; draws nothing.
package app.ui;

public class MultiTypeHelper {
    public MultiTypeHelper(int kind) {
    }

    /**
     * Adds nothing, where material's EdgeTreatment draws a straight line.
     */
    public void getEdgePath(float length, float center, float interpolation, PathBuilder pathBuilder) {
    }
}
