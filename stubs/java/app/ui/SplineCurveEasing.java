// Stand-in for constraintlayout's spline Easing that CompatWrapper.parseInterpolator returns; plain fields.
package app.ui;

public class SplineCurveEasing extends CompatWrapper {
    public MonotoneSpline curve;

    public SplineCurveEasing(int kind) {
        super(kind);
    }
}
