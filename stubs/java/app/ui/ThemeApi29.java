// Stand-in for ResourcesCompat's API 29 theme helper that CoordinateUtils calls.
package app.ui;

import android.content.res.Resources;

public final class ThemeApi29 {
    public static void rebase(Resources.Theme theme) {
        theme.rebase();
    }
}
