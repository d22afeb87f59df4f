// Stand-in for the androidx ViewCompat statics that the app.ui copies call; plain bodies.
package app.ui;

import android.view.View;
import android.view.WindowInsets;
import java.util.WeakHashMap;

public class ViewCompat {
    public static WeakHashMap tags, tagMap;

    /**
     * Always null here; androidx ViewCompat wraps the view's root insets when it is attached.
     */
    public static WindowInsetsCompat getRootWindowInsets(View view) { return null; }
    public static boolean isAttachedToWindow(View view) { return view.isAttachedToWindow(); }
    public static float getElevation(View view) { return view.getElevation(); }
    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) { view.setOnApplyWindowInsetsListener(listener); }
    public static void requestApplyInsets(View view) { view.requestApplyInsets(); }
    public static WindowInsets onApplyWindowInsets(View view, WindowInsets insets) { return view.onApplyWindowInsets(insets); }
    public static void syncLegacyInsets(WindowInsets insets, View view) { }
    public static int getLayoutDirection(View view) { return view.getLayoutDirection(); }
    public static int getPaddingStart(View view) { return view.getPaddingStart(); }
    public static int getPaddingEnd(View view) { return view.getPaddingEnd(); }
    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) { view.setPaddingRelative(start, top, end, bottom); }
    public static void applyPadding(View view, int left, int top, int right, int bottom) { view.setPadding(left, top, right, bottom); }
    public static void postOnAnimation(View view, Runnable action) { view.postOnAnimation(action); }
    public static void postOnAnimationDelayed(View view, Runnable action, long delay) { view.postOnAnimationDelayed(action, delay); }
    public static int getWindowSystemUiVisibility(View view) { return view.getWindowSystemUiVisibility(); }
    public static boolean fitsSystemWindows(View view) { return view.getFitsSystemWindows(); }
    public static boolean isLaidOut(View view) { return view.isLaidOut(); }
    public static void offsetLeftAndRight(View view, int offset) { view.offsetLeftAndRight(offset); }
}
