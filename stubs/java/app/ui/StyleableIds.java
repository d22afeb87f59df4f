// Stand-in for material's R.styleable.MaterialRadioButton (0 buttonTint, 1 useMaterialThemeColors); unset ids.
package app.ui;

public class StyleableIds {
    public static final int[] materialRadioButton = new int[2];
}
