// Stand-in for material's EdgeTreatment that ShapeAppearanceModel2 holds; plain bodies.
package app.ui;

public class EdgeStyle {
    public EdgeStyle(int type) {
    }
}
