/*
 * Bundles a ColorStateList, a Configuration and a theme identity into one immutable value.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ConfigKey {
    public final ColorStateList colorStateList;
    public final Configuration configuration;
    public final int themeHash;

    public ConfigKey(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.colorStateList = colorStateList;
        this.configuration = configuration;
        // Only the theme's hash is kept, and a null theme maps to 0.
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
