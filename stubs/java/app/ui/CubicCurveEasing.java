// Stand-in for constraintlayout's cubic Easing that CompatWrapper.parseInterpolator returns; keeps the name.
package app.ui;

public class CubicCurveEasing extends CompatWrapper {
    public CubicCurveEasing(String definition) {
        super(definition, 0);
    }
}
