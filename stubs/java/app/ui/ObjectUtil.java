// Stand-in for the core ObjectsCompat helper that CoordinateUtils and CompatWrapper call.
package app.ui;

import java.util.Objects;

public class ObjectUtil {
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
