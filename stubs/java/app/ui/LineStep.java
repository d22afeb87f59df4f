// Stand-in for the material shape-path line operation that PathBuilder records; plain bodies.
package app.ui;

public class LineStep extends PathStep {
    public float endX;
    public float endY;
}
