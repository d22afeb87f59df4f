// Stand-in for material's MaterialShapeDrawable that CoordinateUtils.updateScrollOffset updates; plain bodies.
package app.ui;

public class ElevatedDrawable {
    public ElevatedDrawableState state = new ElevatedDrawableState();

    public void updateElevation() {
    }
}
