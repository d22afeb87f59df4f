// Stand-in for androidx MotionScene with its obfuscated fields.
package androidx.constraintlayout.motion.widget;

import app.ui.SceneTransition;

public class MotionScene {
    public MotionLayout a;
    public SceneTransition c;
}
