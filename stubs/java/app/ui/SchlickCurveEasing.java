// Stand-in for constraintlayout's Schlick Easing that CompatWrapper.parseInterpolator returns; plain fields.
package app.ui;

public class SchlickCurveEasing extends CompatWrapper {
    public double slope;
    public double threshold;

    public SchlickCurveEasing(int kind) {
        super(kind);
    }
}
