// Stand-in for material's R.styleable.ShapeAppearance arrays that ShapeAppearanceModel2 reads; unset ids.
package app.ui;

public class Styleables {
    public static final int[] SHAPE = new int[10];
    public static final int[] SHAPE_REFS = new int[2];
}
