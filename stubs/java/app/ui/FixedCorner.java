// Stand-in for material's AbsoluteCornerSize that ShapeAppearanceModel2 builds; plain bodies.
package app.ui;

public class FixedCorner extends CornerMeasure {
    /**
     * Size ignored; sizeFor still gives 0.
     */
    public FixedCorner(float size) {
    }
}
