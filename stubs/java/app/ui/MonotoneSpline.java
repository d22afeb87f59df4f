// Stand-in for constraintlayout's MonotonicCurveFit that CompatWrapper.parseInterpolator builds; plain bodies.
package app.ui;

public class MonotoneSpline {
    public MonotoneSpline(double[] time, double[][] y) {
    }

    /**
     * Always 0, where constraintlayout interpolates the curve at t.
     */
    public double valueAt(double t) {
        return 0.0;
    }
}
