// Stand-in for material's ShapeAppearanceModel.Builder that ShapeAppearanceModel2 fills; plain fields.
package app.ui;

public class ShapeModelBuilder {
    public CornerStyle topLeftCorner;
    public CornerStyle topRightCorner;
    public CornerStyle bottomLeftCorner;
    public CornerStyle bottomRightCorner;
    public CornerMeasure topLeftCornerSize;
    public CornerMeasure topRightCornerSize;
    public CornerMeasure bottomLeftCornerSize;
    public CornerMeasure bottomRightCornerSize;
    public EdgeStyle topEdge;
    public EdgeStyle rightEdge;
    public EdgeStyle bottomEdge;
    public EdgeStyle leftEdge;

    /**
     * Leaves every corner and edge null, where material's Builder starts with default treatments
     * and sizes.
     */
    public ShapeModelBuilder() {
    }

    public ShapeModelBuilder(int kind) {
    }

    public static void compatSize(CornerStyle corner) {
    }
}
