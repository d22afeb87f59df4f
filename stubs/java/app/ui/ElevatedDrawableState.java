// Stand-in for material's MaterialShapeDrawableState that CoordinateUtils.updateScrollOffset reads; plain fields.
package app.ui;

public class ElevatedDrawableState {
    public ElevationOverlay overlay;
    public float parentElevation;
}
