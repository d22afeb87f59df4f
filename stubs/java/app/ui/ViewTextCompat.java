// Stand-in for ViewCompat's text direction/alignment setters that DialogActionHandler calls; no-ops.
package app.ui;

import android.view.View;

public final class ViewTextCompat {
    /**
     * No-ops; ViewCompat sets these on the view.
     */
    public static void setTextDirection(View view, int textDirection) {}
    public static void setTextAlignment(View view, int textAlignment) {}
}
