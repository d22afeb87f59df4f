// Stand-in for androidx MotionLayout with the members the app.ui copies use; plain bodies.
package androidx.constraintlayout.motion.widget;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.SceneTransition;

public class MotionLayout extends ConstraintLayout {
    public boolean mInteractionEnabled;
    public int mCurrentState;
    public Object mOnComplete;
    public StateCache mStateCache;

    public MotionLayout(Context context) {
        super(context);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * Fixed 0 here; MotionLayout returns its transition's end state id.
     */
    public int getEndState() {
        return 0;
    }

    /**
     * Always 0f here; MotionLayout reports the transition's real position.
     */
    public float getProgress() {
        return 0f;
    }

    public void setProgress(float progress) {
    }

    public void setTransition(SceneTransition transition) {
    }

    public void transitionToState(int state) {
    }

    public void animateTo(float progress) {
    }

    public static class StateCache {
        public void apply() {
        }
    }
}
