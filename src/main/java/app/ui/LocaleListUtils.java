/*
 * Parses a comma-separated string of language tags into an Android LocaleList through
 * LocaleList.forLanguageTags.
 */
package app.ui;

import android.os.LocaleList;

public abstract class LocaleListUtils {
    public static LocaleList toLocaleList(String str) {
        LocaleList forLanguageTags;
        forLanguageTags = LocaleList.forLanguageTags(str);
        return forLanguageTags;
    }
}
