// Stand-in for material's ElevationOverlayProvider that CoordinateUtils.updateScrollOffset reads; plain fields.
package app.ui;

public class ElevationOverlay {
    public boolean enabled;
}
