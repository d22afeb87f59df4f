/*
 * Wraps a drawable built from a ShapeAppearanceModel2 and always reports itself stateful, so views
 * pass it state changes.
 */
package app.ui;

public final class StatefulDrawableWrapper extends DrawableWrapper {
    @Override
    public final boolean isStateful() {
        return true;
    }

    public StatefulDrawableWrapper(ShapeAppearanceModel2 shapeAppearanceModel2) {
        super(shapeAppearanceModel2);
    }
}
