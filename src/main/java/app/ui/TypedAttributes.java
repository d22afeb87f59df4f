/*
 * Holds values read from a view's XML attributes and copies a subset of them from another
 * instance. parseAttributes obtains the styled attributes, maps each present attribute index
 * through the static attrMap to a case number, and stores that value in the matching field. Fields
 * whose attribute is absent keep their current values, because each read uses the field itself as
 * its default.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

public final class TypedAttributes {
    public boolean parsed;

    public int mode;
    public float scale;
    public float alpha;
    public int resolution;
    public float weight;
    public int fallbackResourceId;
    /**
     * Maps an attribute's index within AttrIds.switchAttrs to the case number in parseAttributes.
     * It is built once in the static block.
     */
    public static final SparseIntArray attrMap;

    /**
     * Copies parsed, mode, label, count, type, alpha, weight and priority. The other fields keep
     * their current values.
     */
    public final void copyFrom(TypedAttributes other) {
        parsed = other.parsed;
        mode = other.mode;
        label = other.label;
        count = other.count;
        type = other.type;
        alpha = other.alpha;
        weight = other.weight;
        priority = other.priority;
    }

    public final void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.switchAttrs);
        // Set before reading, so it is true even when no attribute is present.
        parsed = true;
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // An index with no entry returns 0, which matches no case, so that attribute is
            // ignored.
            int p = attrMap.get(attr);
            switch (p) {
                case 1: alpha = a.getFloat(attr, alpha); break;
                case 2: count = a.getInt(attr, count); break;
                case 3: {
                    TypedValue tv = a.peekValue(attr);
                    // Type 3 is TypedValue.TYPE_STRING, which is used as the label directly. Any
                    // other type is an integer index into CompatWrapper.PRESET_NAMES.
                    if (tv.type == 3) {
                        label = a.getString(attr);
                    } else {
                        label = CompatWrapper.PRESET_NAMES[a.getInteger(attr, 0)];
                    }
                    break;
                }
                case 4: type = a.getInt(attr, 0); break;
                case 5: mode = ResourceResolver.resolveTypedInt(a, attr, mode); break;
                case 6: priority = a.getInteger(attr, priority); break;
                case 7: weight = a.getFloat(attr, weight); break;
                case 8: size = a.getInteger(attr, size); break;
                case 9: scale = a.getFloat(attr, scale); break;
                case 10: {
                    // Reference, string path or plain integer
                    TypedValue tv = a.peekValue(attr);
                    int tt = tv.type;
                    // Type 1 is TypedValue.TYPE_REFERENCE. A resolvable id sets resolution to -2,
                    // and an unresolved id (-1) leaves resolution unchanged.
                    if (tt == 1) {
                        fallbackResourceId = a.getResourceId(attr, -1);
                        if (fallbackResourceId != -1) resolution = -2;
                    } else if (tt == 3) {
                        path = a.getString(attr);
                        // A string with a slash after its first character is resolved as a
                        // resource (-2). Otherwise the string is kept in path and resolution
                        // becomes -1.
                        if (path.indexOf("/") > 0) {
                            fallbackResourceId = a.getResourceId(attr, -1);
                            resolution = -2;
                        } else {
                            resolution = -1;
                        }
                    } else {
                        // Plain integers are stored directly, with fallbackResourceId as the
                        // default.
                        resolution = a.getInteger(attr, fallbackResourceId);
                    }
                    break;
                }
            }
        }
        // Runs once every attribute has been read, because the TypedArray must not be used after
        // recycling.
        a.recycle();
    }

    static {
        // Keys are attribute indices and values are the parseAttributes case numbers. For example,
        // index 6 maps to case 10, the reference, path or integer branch.
        SparseIntArray map = new SparseIntArray();
        attrMap = map;
        map.append(3, 1);
        attrMap.append(5, 2);
        attrMap.append(9, 3);
        attrMap.append(2, 4);
        attrMap.append(1, 5);
        attrMap.append(0, 6);
        attrMap.append(4, 7);
        attrMap.append(8, 8);
        attrMap.append(7, 9);
        attrMap.append(6, 10);
    }

    public String path;

    public int count;

    public String label;

    public int size;

    public int priority;

    public int type;
}
