// Corner treatment type of the shape model copies (RoundCornerStyle is the round one), and the app's dialog-tree styling.
package app.ui;

import android.view.View;

public class CornerStyle {

    /** Styles a dialog's view tree like the app's other screens (ActivityDelegateBase.styleViewTree). */
    public static void prepareView(View view) {
        // Only delegates, so any change to dialog styling belongs in styleViewTree, and every
        // caller of this method follows it.
        ActivityDelegateBase.styleViewTree(view);
    }
}
