package app.ui;

public abstract class AndroidSdkVersion {
    public static final Integer sdkVersion;

    static {
        Integer num = null;
        try {
            // Looked up reflectively. Any failure, a non-Integer value, or a value of 0 or less
            // leaves sdkVersion null.
            Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (obj instanceof Integer) {
                num = (Integer) obj;
            }
        } catch (Throwable unused) {
        }
        sdkVersion = (num == null || num.intValue() <= 0) ? null : num;
    }
}
