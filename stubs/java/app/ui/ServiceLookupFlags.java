// Stand-in for the API 24 package-manager flag helper ThemeDelegate calls.
package app.ui;

import android.content.pm.PackageManager;

public final class ServiceLookupFlags {
    public static int extraFlags() {
        return PackageManager.MATCH_DISABLED_COMPONENTS;
    }
}
