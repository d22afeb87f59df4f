/*
 * Base for ConstraintLayout helpers that pass their own visibility and elevation on to the views
 * they reference. Layout attributes switch the two behaviours on during init. Once attached under
 * a ConstraintLayout, the helper copies its visibility to each referenced view and adds its
 * elevation to their translationZ. Later visibility or elevation changes, and every pre-layout
 * pass, call applyLayoutFeatures on the parent.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class LayerHelper extends ConstraintHelper {
    public boolean applyElevation;
    public boolean applyVisibility;

    public LayerHelper(final Context context) {
        super(context);
    }

    public LayerHelper(final Context context, final AttributeSet set) {
        super(context, set);
    }

    public LayerHelper(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    /**
     * Does nothing here, and the widget and both size values are ignored.
     */
    public void measureLayout(final LayoutWidget widget, final int n, final int n2) {
    }

    @Override
    public void init(final AttributeSet set) {
        super.init(set);
        if (set != null) {
            // Only attributes present in the XML are visited, so both flags stay false when
            // neither is set. The TypedArray is recycled once it has been read.
            final TypedArray obtainStyledAttributes = this.getContext().obtainStyledAttributes(set, AttrIds.listAttrs);
            for (int indexCount = obtainStyledAttributes.getIndexCount(), i = 0; i < indexCount; ++i) {
                final int index = obtainStyledAttributes.getIndex(i);
                // Indices of the attributes that share visibility and elevation with the referenced views.
                if (index == 6) {
                    this.applyVisibility = true;
                }
                else if (index == 22) {
                    this.applyElevation = true;
                }
            }
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.applyVisibility || this.applyElevation) {
            final ViewParent parent = this.getParent();
            if (parent instanceof ConstraintLayout) {
                final ConstraintLayout constraintLayout = (ConstraintLayout)parent;
                final int visibility = this.getVisibility();
                final float elevation = this.getElevation();
                // Walks the first count referenced ids and skips any id with no matching child in
                // the parent.
                for (int i = 0; i < super.count; ++i) {
                    final View view = constraintLayout.getViewById(super.ids[i]);
                    if (view != null) {
                        if (this.applyVisibility) {
                            view.setVisibility(visibility);
                        }
                        // Elevation is added to the view's existing translationZ, so an elevation
                        // of 4 on a view at 2 gives 6. A zero or negative elevation adds nothing.
                        if (this.applyElevation && elevation > 0.0F) {
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(final float elevation) {
        super.setElevation(elevation);
        final ViewParent parent = this.getParent();
        // Until the helper sits in a ConstraintLayout, only its own elevation changes.
        if (parent != null && parent instanceof ConstraintLayout) {
            this.applyLayoutFeatures((ConstraintLayout)parent);
        }
    }

    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);
        final ViewParent parent = this.getParent();
        if (parent != null && parent instanceof ConstraintLayout) {
            this.applyLayoutFeatures((ConstraintLayout)parent);
        }
    }

    @Override
    public final void updatePreLayout(final ConstraintLayout constraintLayout) {
        this.applyLayoutFeatures(constraintLayout);
    }
}
