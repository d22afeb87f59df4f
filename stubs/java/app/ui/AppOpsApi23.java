// Stand-in for the core AppOpsManagerCompat API 23 helpers; plain platform calls.
package app.ui;

import android.app.AppOpsManager;
import android.content.Context;

public class AppOpsApi23 {
    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static <T> T getSystemService(Context context, Class<T> cls) {
        return context.getSystemService(cls);
    }

    public static int noteProxyOpNoThrow(AppOpsManager manager, String op, String packageName) {
        return manager.noteProxyOpNoThrow(op, packageName);
    }
}
