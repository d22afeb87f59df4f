/*
 * Static pass-throughs to the MenuItem methods for keyboard shortcuts and modifiers, content
 * description, tooltip text and icon tint. Each method returns exactly what the framework call
 * returns. The setters therefore hand back the MenuItem, so calls can be chained. No state is kept
 * and no value is checked or changed on the way through.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public abstract class MenuItemUtils {

    public static int getAlphabeticModifiers(MenuItem menuItem) {
        return menuItem.getAlphabeticModifiers();
    }

    public static CharSequence getContentDescription(MenuItem menuItem) {
        return menuItem.getContentDescription();
    }

    public static ColorStateList getIconTintList(MenuItem menuItem) {
        return menuItem.getIconTintList();
    }

    public static PorterDuff.Mode getIconTintMode(MenuItem menuItem) {
        return menuItem.getIconTintMode();
    }

    public static int getNumericModifiers(MenuItem menuItem) {
        return menuItem.getNumericModifiers();
    }

    public static CharSequence getTooltipText(MenuItem menuItem) {
        return menuItem.getTooltipText();
    }

    public static MenuItem setAlphabeticShortcut(MenuItem menuItem, char c, int meta) {
        return menuItem.setAlphabeticShortcut(c, meta);
    }

    public static MenuItem setContentDescription(MenuItem menuItem, CharSequence charSequence) {
        return menuItem.setContentDescription(charSequence);
    }

    public static MenuItem setIconTintList(MenuItem menuItem, ColorStateList colorStateList) {
        return menuItem.setIconTintList(colorStateList);
    }

    public static MenuItem setIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
        return menuItem.setIconTintMode(mode);
    }

    public static MenuItem setNumericShortcut(MenuItem menuItem, char c, int meta) {
        return menuItem.setNumericShortcut(c, meta);
    }

    /**
     * Follows the framework argument order: numeric char, alphabetic char, numeric modifiers, then
     * alphabetic modifiers.
     */
    public static MenuItem setShortcut(MenuItem menuItem, char c, char c2, int meta, int meta2) {
        return menuItem.setShortcut(c, c2, meta, meta2);
    }

    public static MenuItem setTooltipText(MenuItem menuItem, CharSequence charSequence) {
        return menuItem.setTooltipText(charSequence);
    }
}
