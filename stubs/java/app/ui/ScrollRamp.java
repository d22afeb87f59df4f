// Stand-in for the AutoScrollHelper.ClampedScroller copy; plain bodies.
package app.ui;

public class ScrollRamp {
    public long startTime, stopTime, deltaTime;
    public int rampDownDuration;
    public float stopValue, deltaScale;

    /**
     * Always 0, unlike the ramped scroll value.
     */
    public float valueAt(long now) { return 0f; }
}
