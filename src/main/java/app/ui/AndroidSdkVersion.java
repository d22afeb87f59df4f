/*
 * Reads Build.VERSION.SDK_INT once, by reflection, into sdkVersion; the field is null when that
 * value is unavailable, not an Integer, or not positive.
 */
package app.ui;

public abstract class AndroidSdkVersion {
    public static final Integer sdkVersion;

    static {
        Integer version = null;
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (value instanceof Integer) {
                version = (Integer) value;
            }
        } catch (Throwable unused) {
        }
        sdkVersion = (version == null || version.intValue() <= 0) ? null : version;
    }
}
