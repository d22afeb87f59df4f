// Stand-in for androidx MotionLayout with the obfuscated members the app.ui copies use; plain bodies.
package androidx.constraintlayout.motion.widget;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.SceneTransition;

public class MotionLayout extends ConstraintLayout {
    public boolean B;
    public int x;
    public Object w0;
    public StateCache v0;

    public MotionLayout(Context context) {
        super(context);
    }

    public int getCurrentState() {
        return x;
    }

    public int getEndState() {
        return 0;
    }

    public float getProgress() {
        return 0f;
    }

    public void setProgress(float progress) {
    }

    public void setTransition(SceneTransition transition) {
    }

    public void z(int state) {
    }

    public void k(float progress) {
    }

    public static class StateCache {
        public void a() {
        }
    }
}
