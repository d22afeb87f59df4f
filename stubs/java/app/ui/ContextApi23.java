// Stand-in for the core ContextCompat API 23 helpers; plain platform calls.
package app.ui;

import android.content.Context;

public class ContextApi23 {
    public static Object getSystemService(Context context, Class<?> cls) {
        return context.getSystemService(cls);
    }

    public static String getSystemServiceName(Context context, Class<?> cls) {
        return context.getSystemServiceName(cls);
    }
}
