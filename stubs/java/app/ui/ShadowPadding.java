// Stand-in for cardview's RoundRectDrawableWithShadow padding helpers that EdgeTreatment calls; plain bodies.
package app.ui;

public class ShadowPadding {
    /**
     * Both always 0, where cardview derives padding from shadow and corner.
     */
    public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return 0.0f;
    }

    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return 0.0f;
    }
}
