// Stand-in for material's RelativeCornerSize that ShapeAppearanceModel2 builds; plain bodies.
package app.ui;

public class RelativeCorner extends CornerMeasure {
    /**
     * Ignores fraction, unlike material's RelativeCornerSize.
     */
    public RelativeCorner(float fraction) {
    }
}
