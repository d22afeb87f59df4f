/*
 * Reads and writes Configuration locales through LocaleList and converts to and from LocaleSet by
 * way of language-tag strings.
 */
package app.ui;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleUtils2 {
    public static void copyLocalesIfChanged(Configuration oldConfig, Configuration newConfig, Configuration delta) {
        // Writes into delta only when the two locale lists differ, setting both the list and the
        // single locale field.
        LocaleList locales = oldConfig.getLocales();
        LocaleList newLocales = newConfig.getLocales();
        if (!LocaleComparisons.areEqual(newLocales, locales)) {
            delta.setLocales(newLocales);
            delta.locale = newConfig.locale;
        }
    }

    public static LocaleSet getAppLocale(Configuration configuration) {
        return LocaleSet.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void setDefaultAppLocale(LocaleSet localeSet) {
        LocaleList.setDefault(LocaleList.forLanguageTags(localeSet.impl.toLanguageTags()));
    }

    public static void applyAppLocale(Configuration configuration, LocaleSet localeSet) {
        configuration.setLocales(LocaleList.forLanguageTags(localeSet.impl.toLanguageTags()));
    }
}
