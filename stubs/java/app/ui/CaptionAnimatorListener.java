// Stand-in for the material text-field caption animator listener that HelperTextController adds; plain bodies.
package app.ui;

import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public class CaptionAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Arguments ignored; material's listener updates caption visibility on end.
     */
    public CaptionAnimatorListener(HelperTextController controller, int targetState, TextView currentView, int currentState, TextView targetView) {
    }
}
