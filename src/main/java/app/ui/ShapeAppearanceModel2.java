/*
 * Describes a shape as four corner treatments, four corner sizes and four edge treatments. The
 * model is read either from attributes or from a theme. fromAttrs resolves the shape-appearance
 * and overlay resource ids, then fromStyle reads corner families and sizes through readCornerSize
 * into a ShapeModelBuilder. toBuilder goes the other way, from a model back to a builder.
 * isRoundRect tells whether a shape reduces to a plain rounded rectangle for a given bounds rect.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ShapeAppearanceModel2 {
    /**
     * Shared relative corner size of 0.5, meaning half of whatever the corner size is measured
     * against.
     */
    public static final RelativeCorner HALF_CORNER = new RelativeCorner(0.5F);
    public EdgeStyle bottomEdge;
    public CornerStyle bottomLeftCorner;
    public CornerMeasure bottomLeftCornerSize;
    public CornerStyle bottomRightCorner;
    public CornerMeasure bottomRightCornerSize;
    public EdgeStyle leftEdge;
    public EdgeStyle rightEdge;
    public EdgeStyle topEdge;
    public CornerStyle topLeftCorner;
    public CornerMeasure topLeftCornerSize;
    public CornerStyle topRightCorner;
    public CornerMeasure topRightCornerSize;

    /**
     * Defaults: round corners of size 0 and plain EdgeStyle(0) edges, so isRoundRect is true for
     * any rect.
     */
    public ShapeAppearanceModel2() {
        this.topLeftCorner = new RoundCornerStyle();
        this.topRightCorner = new RoundCornerStyle();
        this.bottomLeftCorner = new RoundCornerStyle();
        this.bottomRightCorner = new RoundCornerStyle();
        this.topLeftCornerSize = new FixedCorner(0.0F);
        this.topRightCornerSize = new FixedCorner(0.0F);
        this.bottomLeftCornerSize = new FixedCorner(0.0F);
        this.bottomRightCornerSize = new FixedCorner(0.0F);
        this.topEdge = new EdgeStyle(0);
        this.rightEdge = new EdgeStyle(0);
        this.bottomEdge = new EdgeStyle(0);
        this.leftEdge = new EdgeStyle(0);
    }

    /**
     * Reads shape attributes from theme, overlaid by overlayResId when nonzero. Each corner
     * family falls back to the shared family, which defaults to 0. Each corner size falls back to
     * the shared size, which falls back to defaultCornerSize.
     */
    public static ShapeModelBuilder fromStyle(Context context, int theme, int overlayResId, CornerMeasure defaultCornerSize) {
        Context themedContext = new ContextThemeWrapper(context, theme);
        // The overlay wraps the already themed context, so overlay values take precedence over the
        // base shape style.
        TypedArray obtainStyledAttributes = (overlayResId != 0 ? new ContextThemeWrapper(themedContext, overlayResId) : themedContext).obtainStyledAttributes(Styleables.SHAPE);
        ShapeModelBuilder builder;
        try {
            // Index use in Styleables.SHAPE: 0 is the shared family, 1 to 4 are the bottom-right,
            // bottom-left, top-left and top-right families, 5 is the shared size, and 6 to 9 are
            // the per-corner sizes in that same order.
            int cornerFamily = obtainStyledAttributes.getInt(0, 0);
            int topLeftFamily = obtainStyledAttributes.getInt(3, cornerFamily);
            int topRightFamily = obtainStyledAttributes.getInt(4, cornerFamily);
            int bottomLeftFamily = obtainStyledAttributes.getInt(2, cornerFamily);
            int bottomRightFamily = obtainStyledAttributes.getInt(1, cornerFamily);
            CornerMeasure cornerSize = readCornerSize(obtainStyledAttributes, 5, defaultCornerSize);
            CornerMeasure topLeftSize = readCornerSize(obtainStyledAttributes, 8, cornerSize);
            CornerMeasure topRightSize = readCornerSize(obtainStyledAttributes, 9, cornerSize);
            CornerMeasure bottomLeftSize = readCornerSize(obtainStyledAttributes, 7, cornerSize);
            CornerMeasure bottomRightSize = readCornerSize(obtainStyledAttributes, 6, cornerSize);
            builder = new ShapeModelBuilder();
            ShapeModelBuilder.compatSize(builder.topLeftCorner = AppUtils.cornerStyleFor(topLeftFamily));
            builder.topLeftCornerSize = topLeftSize;
            ShapeModelBuilder.compatSize(builder.topRightCorner = AppUtils.cornerStyleFor(topRightFamily));
            builder.topRightCornerSize = topRightSize;
            ShapeModelBuilder.compatSize(builder.bottomLeftCorner = AppUtils.cornerStyleFor(bottomLeftFamily));
            builder.bottomLeftCornerSize = bottomLeftSize;
            ShapeModelBuilder.compatSize(builder.bottomRightCorner = AppUtils.cornerStyleFor(bottomRightFamily));
            builder.bottomRightCornerSize = bottomRightSize;
        } finally {
            // Recycling in finally returns the TypedArray even when a read throws, in which case
            // no builder is returned.
            obtainStyledAttributes.recycle();
        }
        return builder;
    }

    public static ShapeModelBuilder builderFromAttrs(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // The default corner size is a fixed 0.
        return fromAttrs(context, attributeSet, defStyleAttr, defStyleRes, new FixedCorner(0));
    }

    public static ShapeModelBuilder fromAttrs(Context context, AttributeSet set, int defStyleAttr, int defStyleRes, CornerMeasure defaultCornerSize) {
        // Index 0 of SHAPE_REFS gives the shape-appearance resource and index 1 gives the overlay;
        // a missing one reads as 0, and fromStyle skips an overlay of 0. Only the ids are needed,
        // so the array is recycled before fromStyle runs.
        TypedArray a = context.obtainStyledAttributes(set, Styleables.SHAPE_REFS, defStyleAttr, defStyleRes);
        int shapeAppearanceId = a.getResourceId(0, 0);
        int overlayId = a.getResourceId(1, 0);
        a.recycle();
        return fromStyle(context, shapeAppearanceId, overlayId, defaultCornerSize);
    }

    /**
     * A dimension becomes a FixedCorner in whole pixels; for example, 8dp at density 2 gives 16. A
     * fraction is read against a base of 1, so "50%" gives RelativeCorner(0.5). Any other type, or
     * no value, returns the fallback unchanged.
     */
    public static CornerMeasure readCornerSize(TypedArray typedArray, int index, CornerMeasure cornerSize) {
        TypedValue peekValue = typedArray.peekValue(index);
        if (peekValue != null) {
            int type = peekValue.type;
            if (type == TypedValue.TYPE_DIMENSION) {
                return new FixedCorner(TypedValue.complexToDimensionPixelSize(peekValue.data,
                        typedArray.getResources().getDisplayMetrics()));
            }
            if (type == TypedValue.TYPE_FRACTION) {
                return new RelativeCorner(peekValue.getFraction(1.0F, 1.0F));
            }
        }
        return cornerSize;
    }

    public final boolean isRoundRect(RectF rectF) {
        // Edges must be exactly EdgeStyle, since subclasses fail getClass equality, whereas
        // corners below pass via instanceof, so RoundCornerStyle subclasses count.
        boolean plainEdges = this.leftEdge.getClass().equals(EdgeStyle.class) && this.rightEdge.getClass().equals(EdgeStyle.class) && this.topEdge.getClass().equals(EdgeStyle.class) && this.bottomEdge.getClass().equals(EdgeStyle.class);
        float topLeftSize = this.topLeftCornerSize.sizeFor(rectF);
        // Sizes are evaluated against rectF, so relative sizes can match for one rect and not
        // another; for example, sizes 8, 8, 8, 4 give false.
        boolean equalSizes = this.topRightCornerSize.sizeFor(rectF) == topLeftSize && this.bottomRightCornerSize.sizeFor(rectF) == topLeftSize && this.bottomLeftCornerSize.sizeFor(rectF) == topLeftSize;
        boolean roundCorners = (this.topRightCorner instanceof RoundCornerStyle) && (this.topLeftCorner instanceof RoundCornerStyle) && (this.bottomLeftCorner instanceof RoundCornerStyle) && (this.bottomRightCorner instanceof RoundCornerStyle);
        return plainEdges && equalSizes && roundCorners;
    }

    /**
     * The builder receives the same corner, size and edge object references, not copies.
     */
    public final ShapeModelBuilder toBuilder() {
        ShapeModelBuilder builder = new ShapeModelBuilder(0);
        builder.topLeftCorner = this.topLeftCorner;
        builder.topRightCorner = this.topRightCorner;
        builder.bottomLeftCorner = this.bottomLeftCorner;
        builder.bottomRightCorner = this.bottomRightCorner;
        builder.topLeftCornerSize = this.topLeftCornerSize;
        builder.topRightCornerSize = this.topRightCornerSize;
        builder.bottomLeftCornerSize = this.bottomLeftCornerSize;
        builder.bottomRightCornerSize = this.bottomRightCornerSize;
        builder.topEdge = this.topEdge;
        builder.rightEdge = this.rightEdge;
        builder.bottomEdge = this.bottomEdge;
        builder.leftEdge = this.leftEdge;
        return builder;
    }

    /**
     * Leaves all twelve fields null, unlike the no-argument constructor; each must be assigned
     * before isRoundRect or toBuilder reads it.
     */
    public ShapeAppearanceModel2(int i) {}
}
