// Stand-in for the locale list comparison LocaleUtils2 calls.
package app.ui;

import android.os.LocaleList;

public final class LocaleComparisons {
    public static boolean areEqual(LocaleList a, LocaleList b) {
        return a.equals(b);
    }
}
