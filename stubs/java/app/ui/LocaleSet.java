// Stand-in for core's LocaleListCompat that LocaleUtils2 and ThemeDelegate use.
package app.ui;

import android.os.LocaleList;

public class LocaleSet {
    public LocaleList impl;

    public static LocaleSet forLanguageTags(String tags) {
        LocaleSet set = new LocaleSet();
        set.impl = LocaleList.forLanguageTags(tags);
        return set;
    }
}
