// Stand-in for constraintlayout's typed-attribute lookup that TypedAttributes calls; plain bodies.
package app.ui;

import android.content.res.TypedArray;

public class ResourceResolver {
    public static int resolveTypedInt(TypedArray array, int index, int defaultValue) {
        return defaultValue;
    }
}
