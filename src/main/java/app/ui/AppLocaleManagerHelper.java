/*
 * Static helpers that cast an untyped object to the platform LocaleManager and get or set the
 * application's locale list through it. Passing any other type throws ClassCastException.
 */
package app.ui;

import android.app.LocaleManager;
import android.os.LocaleList;

public abstract class AppLocaleManagerHelper {
    public static LocaleList getApplicationLocales(Object localeManager) {
        return ((LocaleManager)localeManager).getApplicationLocales();
    }

    public static void setApplicationLocales(Object localeManager, LocaleList localeList) {
        ((LocaleManager)localeManager).setApplicationLocales(localeList);
    }
}
