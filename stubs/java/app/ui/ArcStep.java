// Stand-in for the material shape-path arc operation that PathBuilder records; plain bodies.
package app.ui;

public class ArcStep extends PathStep {
    public float startAngle;
    public float sweepAngle;

    /**
     * Bounds are discarded; material's PathArcOperation stores them.
     */
    public ArcStep(float left, float top, float right, float bottom) {
    }
}
