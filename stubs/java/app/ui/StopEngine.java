// Stand-in for constraintlayout's StopEngine that DecelerateAccelerateInterpolator implements.
package app.ui;

public interface StopEngine {
    boolean isStopped();

    float getVelocity();

    float getInterpolation(float time);
}
