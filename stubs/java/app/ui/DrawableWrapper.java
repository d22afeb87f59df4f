// Stand-in for the material indicator drawable whose level AnimatedValueListener animates; stores the value.
package app.ui;

public class DrawableWrapper {
    public final State state = new State();

    public DrawableWrapper(ShapeAppearanceModel2 shapeAppearanceModel) {
    }

    public boolean isStateful() {
        return false;
    }

    public void setValue(int value) {
        state.value = value;
    }

    public static class State {
        public int value;
    }
}
