// Stand-in for the material shape-path line shadow operation that PathBuilder records; plain bodies.
package app.ui;

public class LineShadowStep {
    public LineShadowStep(LineStep line, float startX, float startY) {
    }

    /**
     * Always 0 here, where material computes the line's angle from its start and end points.
     */
    public float getAngle() {
        return 0.0f;
    }
}
