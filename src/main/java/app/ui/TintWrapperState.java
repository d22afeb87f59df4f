/*
 * Shared constant state for TintWrapperDrawable, holding the tint, tint mode, changing
 * configurations and the wrapped drawable's state. newDrawable builds a drawable bound to this
 * state and wraps a fresh copy of the inner drawable, and the first successful call also caches
 * the Drawable.isProjected method by reflection.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class TintWrapperState extends android.graphics.drawable.Drawable.ConstantState {

    public int changingConfigurations;
    public android.graphics.PorterDuff.Mode tintMode;
    public android.content.res.ColorStateList tint;
    public android.graphics.drawable.Drawable.ConstantState wrappedState;

    @Override
    public final int getChangingConfigurations() {
        int i = this.changingConfigurations;
        android.graphics.drawable.Drawable.ConstantState constantState = this.wrappedState;
        // Combines this state's own configuration bits with the wrapped state's, or with 0 when
        // nothing is wrapped.
        return i | (constantState != null ? constantState.getChangingConfigurations() : 0);
    }

    @Override
    public final android.graphics.drawable.Drawable newDrawable() {
        return newDrawable(null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        TintWrapperDrawable drawable = new TintWrapperDrawable();
        // The new drawable gets this same state object, not a copy.
        drawable.state = this;
        android.graphics.drawable.Drawable.ConstantState constantState = this.wrappedState;
        if (constantState != null) {
            drawable.setWrappedDrawable(constantState.newDrawable(resources));
        }
        java.lang.reflect.Method method = TintWrapperDrawable.isProjectedMethod;
        // A failed lookup leaves the static field null, so later newDrawable calls try again until
        // one succeeds.
        if (method == null) {
            try {
                java.lang.reflect.Method declaredMethod = android.graphics.drawable.Drawable.class
                        .getDeclaredMethod("isProjected", new Class[0]);
                TintWrapperDrawable.isProjectedMethod = declaredMethod;
            } catch (Exception e) {
            }
        }
        return drawable;
    }
}
