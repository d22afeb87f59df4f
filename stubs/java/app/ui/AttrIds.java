// Stand-in for the library styleable id arrays that the app.ui copies read; empty arrays.
package app.ui;

public class AttrIds {
    /**
     * Empty, unlike real styleable arrays.
     */
    public static int[] switchAttrs = {};
    public static int[] progressAttrs = {};
    public static int[] listAttrs = {};
}
