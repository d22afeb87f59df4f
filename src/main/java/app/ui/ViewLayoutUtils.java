/*
 * Static wrapper that tells whether a view is in a layout pass.
 */
package app.ui;

public abstract class ViewLayoutUtils {

    public static boolean isViewInLayout(android.view.View view) {
        return view.isInLayout();
    }

}
