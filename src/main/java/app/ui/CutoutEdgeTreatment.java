/*
 * Builds the top edge of a shape as a path with a cradle cut around a FAB of diameter fabDiameter,
 * centred at center plus horizontalOffset. interpolation scales the corner rounding, the cradle
 * offset and the FAB corner size. The path falls back to a straight line when the diameter is 0 or
 * when the offset reaches the cradle radius.
 */
package app.ui;

public final class CutoutEdgeTreatment extends MultiTypeHelper implements Cloneable {
    public float cornerRadius;
    public float cradleVerticalOffset;
    public float fabCornerSize;
    public float fabDiameter;
    public float horizontalOffset;
    public float verticalOffset;

    @Override
    public final void getEdgePath(float length, float center, float interpolation, PathBuilder pathBuilder) {
        // A fabDiameter of 0 means no cutout, so the edge is one straight line to length.
        float fabDiameter = this.fabDiameter;
        if (fabDiameter == 0.0f) {
            pathBuilder.lineTo(length, 0.0f);
            return;
        }
        // The cutout radius is half the diameter plus verticalOffset as a margin; for example, a
        // diameter of 56 with verticalOffset 5 gives 33.
        float cradleRadius = (this.verticalOffset * 2.0f + fabDiameter) / 2.0f;
        float roundedCorner = interpolation * cornerRadius;
        float middle = center + horizontalOffset;
        float offset = CommonUtils.blend(1.0f, interpolation, cradleRadius, cradleVerticalOffset * interpolation);
        // Once offset reaches cradleRadius nothing is cut and the edge stays straight. Below that,
        // with offset at or above 0, verticalDistance stays under outerRadius, so the square root
        // below is real.
        if (offset / cradleRadius >= 1.0f) {
            pathBuilder.lineTo(length, 0.0f);
            return;
        }
        float fabCornerSize = this.fabCornerSize;
        float cornerSize = fabCornerSize * interpolation;
        // A round FAB gets a single circular cradle; otherwise the cradle follows the FAB's corners
        boolean roundFab = fabCornerSize == -1.0f || Math.abs(fabCornerSize * 2.0f - fabDiameter) < 0.1f;
        float angleOffset;
        if (!roundFab) {
            // A non-round cradle widens the cutout angle by 1.75 degrees and ignores the vertical
            // offset.
            angleOffset = 1.75f;
            offset = 0.0f;
        } else {
            angleOffset = 0.0f;
        }
        float outerRadius = cradleRadius + roundedCorner;
        float verticalDistance = offset + roundedCorner;
        // distance is the half-width from middle to where each corner arc meets the cradle. For
        // example, outerRadius 41 (33 plus a corner of 8) with verticalDistance 8 gives about
        // 40.2, a cornerAngle of about 78.75 degrees and a cutoutAngle of about 11.25 for a round
        // FAB.
        float distance = (float) Math.sqrt(outerRadius * outerRadius - verticalDistance * verticalDistance);
        float leftX = middle - distance;
        float rightX = middle + distance;
        // If the corner and the offset are both 0, the float division gives Infinity and atan
        // yields 90 degrees, while the corner arcs have zero size.
        float cornerAngle = (float) Math.toDegrees(Math.atan(distance / verticalDistance));
        float cutoutAngle = 90.0f - cornerAngle + angleOffset;
        pathBuilder.lineTo(leftX, 0.0f);
        float cornerDiameter = roundedCorner * 2.0f;
        // The left and right corner arcs mirror each other: this one starts at 270 degrees, and
        // the right one ends there.
        pathBuilder.addArc(leftX - roundedCorner, 0.0f, leftX + roundedCorner, cornerDiameter, 270.0f, cornerAngle);
        if (roundFab) {
            // The sweep is 2 times cutoutAngle minus 180, which is negative below 90; for example,
            // an angle of 11.25 gives a sweep of -157.5.
            pathBuilder.addArc(middle - cradleRadius, -cradleRadius - offset, middle + cradleRadius, cradleRadius - offset, 180.0f - cutoutAngle, cutoutAngle * 2.0f - 180.0f);
        } else {
            // A non-round FAB gets a left arc and a right arc sized from cornerSize and
            // verticalOffset, joined by a straight segment.
            float margin = this.verticalOffset;
            float cornerSizeDoubled = cornerSize * 2.0f;
            float cradleLeft = middle - cradleRadius;
            pathBuilder.addArc(cradleLeft, -(cornerSize + margin), margin + cornerSizeDoubled + cradleLeft, margin + cornerSize, 180.0f - cutoutAngle, (cutoutAngle * 2.0f - 180.0f) / 2.0f);
            float cradleRight = middle + cradleRadius;
            pathBuilder.lineTo(cradleRight - (this.verticalOffset / 2.0f + cornerSize), this.verticalOffset + cornerSize);
            pathBuilder.addArc(cradleRight - (cornerSizeDoubled + this.verticalOffset), -(cornerSize + this.verticalOffset), cradleRight, this.verticalOffset + cornerSize, 90.0f, cutoutAngle + -90.0f);
        }
        pathBuilder.addArc(rightX - roundedCorner, 0.0f, rightX + roundedCorner, cornerDiameter, 270.0f - cornerAngle, cornerAngle);
        pathBuilder.lineTo(length, 0.0f);
    }

    public final void setCradleVerticalOffset(float offset) {
        // Zero is accepted; only negative values throw.
        if (offset < 0.0f) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
        this.cradleVerticalOffset = offset;
    }

    public CutoutEdgeTreatment(int type) {
        super(type);
    }
}
