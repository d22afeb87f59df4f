// Stand-in for androidx MotionScene with the fields the app.ui copies read.
package androidx.constraintlayout.motion.widget;

import app.ui.SceneTransition;

public class MotionScene {
    public MotionLayout mMotionLayout;
    public SceneTransition mCurrentTransition;
}
