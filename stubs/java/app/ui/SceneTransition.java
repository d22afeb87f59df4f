// Stand-in for androidx Transition and MotionScene.Transition that the transition copies use; plain bodies.
package app.ui;

import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionScene;

public class SceneTransition implements Cloneable {
    public MotionScene motionScene;
    public int startStateId;
    public int endStateId;

    public SceneTransition() {
    }

    /**
     * Ignores global, where MotionScene.Transition copies its settings from it.
     */
    public SceneTransition(MotionScene motionScene, SceneTransition global) {
        this.motionScene = motionScene;
    }

    @Override
    public SceneTransition clone() {
        try {
            return (SceneTransition) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public void pause(ViewGroup sceneRoot) {
    }

    public void captureValues(ViewGroup sceneRoot, boolean start) {
    }

    public void detachListener(TransitionCallbacks listener) {
    }
}
