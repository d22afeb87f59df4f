// Stand-in for material's RoundedCornerTreatment that CoordinateUtils.createCompatImpl returns; plain bodies.
package app.ui;

public class RoundedCorner extends ActivityDelegateBase {
}
