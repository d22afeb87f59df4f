/*
 * Holds mutable transform state for a view as public fields that callers read and write directly.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;

public final class BaseAttributeViewState extends BaseAttributeView {
    public float translationX;
    public float translationY;
    public float rotation;
    public float zoomLevel;
    public boolean isAnimating;
    public float offsetX;
    public float offsetY;
    public float startX;
    public float startY;
    public float scaleX;
    public float scaleY;
    public float pivotX;
    public float pivotY;

    /**
     * Starts at the identity transform: zoom and both scales are 1, every offset, start point,
     * pivot, translation and rotation is 0, and isAnimating is false.
     */
    public BaseAttributeViewState() {
        this.zoomLevel = 1.0f;
        this.isAnimating = false;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.startX = 0.0f;
        this.startY = 0.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.pivotX = 0.0f;
        this.pivotY = 0.0f;
        this.translationX = 0.0f;
        this.translationY = 0.0f;
        this.rotation = 0.0f;
    }

    /**
     * Leaves every field at its Java default, so zoomLevel, scaleX and scaleY are 0 here, not 1.
     */
    public BaseAttributeViewState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
