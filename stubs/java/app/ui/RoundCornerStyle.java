// Stand-in for material's RoundedCornerTreatment that ShapeAppearanceModel2 builds; plain bodies.
package app.ui;

public class RoundCornerStyle extends CornerStyle {
}
