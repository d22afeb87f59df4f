package app.ui;

import android.app.LocaleManager;
import android.os.LocaleList;

public abstract class AppLocaleManagerHelper {
    /**
     * The argument must be a LocaleManager, otherwise the cast throws ClassCastException.
     */
    public static LocaleList getApplicationLocales2(Object object) {
        return ((LocaleManager)object).getApplicationLocales();
    }

    public static void setApplicationLocales2(Object object, LocaleList localeList) {
        ((LocaleManager)object).setApplicationLocales(localeList);
    }
}
