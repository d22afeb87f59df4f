// Stand-in for material's CutCornerTreatment that CoordinateUtils.createCompatImpl returns; plain bodies.
package app.ui;

public class CutCorner extends ActivityDelegateBase {
}
