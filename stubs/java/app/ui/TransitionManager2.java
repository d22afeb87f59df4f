// Stand-in for the transition library's delayed-transition starter that BackgroundTask calls; plain bodies.
package app.ui;

import android.view.View;

public class TransitionManager2 {
    public Object transition;

    public static void apply(Object transition, View first, View second) {
    }
}
