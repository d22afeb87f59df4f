// Stand-in for material's CornerSize that ShapeAppearanceModel2 reads; plain bodies.
package app.ui;

import android.graphics.RectF;

public class CornerMeasure {
    public float sizeFor(RectF bounds) {
        return 0.0f;
    }
}
