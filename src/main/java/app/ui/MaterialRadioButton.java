/*
 * Radio button that tints its button drawable either from a styled attribute or from a color list
 * built from the theme's activated, on-surface and surface colors. The constructor wraps the
 * context with the default style, applies any explicit tint and reads the theme-colors flag.
 * onAttachedToWindow then applies the theme tint only if the flag is set and no tint exists yet.
 * The theme list is built once and cached in materialTintList.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavabex.matrouh.R;

public class MaterialRadioButton extends BaseRadioButton {
    private static final int DEF_STYLE_RES = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;

    /**
     * State sets are matched in order, so enabled-and-checked comes first; a negative attribute
     * means that state must be absent. Each row pairs by index with an entry of the color array
     * built below.
     */
    public static final int[][] stateTintStates = {
        {android.R.attr.state_enabled, android.R.attr.state_checked},
        {android.R.attr.state_enabled, -android.R.attr.state_checked},
        {-android.R.attr.state_enabled, android.R.attr.state_checked},
        {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public boolean useMaterialThemeColors;
    public ColorStateList materialTintList;

    public MaterialRadioButton(@NonNull Context context) {
        this(context, null);
    }

    public MaterialRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public MaterialRadioButton(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped before super, so getContext below returns the wrapped context
        // used for the attribute lookup.
        super(MaterialUiHelper.wrapContext(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
        Context themedContext = getContext();
        TypedArray attributes =
                AttrUtils.obtainStyledAttributes(
                        themedContext,
                        attrs,
                        StyleableIds.materialRadioButton,
                        defStyleAttr,
                        DEF_STYLE_RES);
        // Index 0 is an explicit button tint and is applied only when the attribute is present.
        if (attributes.hasValue(0)) {
            ButtonCompatUtils.setButtonTintList(this, ResourceUtils.getColorStateList(themedContext, attributes, 0));
        }
        // Index 1 turns theme colors on and defaults to false; here it is only stored, and it
        // takes effect on attach or through the setter.
        useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any existing tint, such as one from index 0, is left in place.
        if (useMaterialThemeColors && ButtonCompatUtils.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Turning the flag off clears any tint, including one set from XML.
        if (useMaterialThemeColors) {
            ButtonCompatUtils.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            ButtonCompatUtils.setButtonTintList(this, null);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on the first call and reused after that; nothing in this class clears it.
        if (materialTintList == null) {
            int[] materialColorsTintList = new int[stateTintStates.length];
            int colorControlActivated =
                    CoordinateUtils.resolveViewAttrColor(
                            this, R.attr.colorControlActivated);
            int colorOnSurface = CoordinateUtils.resolveViewAttrColor(this, R.attr.colorOnSurface);
            int colorSurface = CoordinateUtils.resolveViewAttrColor(this, R.attr.colorSurface);
            // Checked-enabled uses the activated color at factor 1.0 with the surface color,
            // unchecked-enabled uses on-surface at 0.54, and both disabled states use on-surface
            // at 0.38.
            materialColorsTintList[0] =
                    CoordinateUtils.compositeColor(colorSurface, colorControlActivated, 1.0f);
            materialColorsTintList[1] =
                    CoordinateUtils.compositeColor(
                            colorSurface, colorOnSurface, 0.54f);
            materialColorsTintList[2] =
                    CoordinateUtils.compositeColor(colorSurface, colorOnSurface, 0.38f);
            materialColorsTintList[3] =
                    CoordinateUtils.compositeColor(colorSurface, colorOnSurface, 0.38f);
            materialTintList = new ColorStateList(stateTintStates, materialColorsTintList);
        }
        return materialTintList;
    }
}
