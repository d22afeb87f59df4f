/*
 * Converts a Locale to its BCP 47 language tag string.
 */
package app.ui;

public abstract class LocaleUtils {
    public static String getLanguageTag(java.util.Locale locale) {
        return locale.toLanguageTag();
    }
}
