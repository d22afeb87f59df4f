/*
 * Starts, reverses or jumps a MotionLayout transition when a view is clicked. The constructor
 * reads a target view id and a flag word from XML. attachTo registers this listener on that view,
 * or on the layout itself when no id is given, depending on the layout's state. onClick picks a
 * direction from the flags and the current progress and then drives the layout. Flag bit 1
 * animates to the end, 0x10 animates to the start, 0x100 jumps to the end and 0x1000 jumps to the
 * start; a start state of -1 marks a transition that may begin from any state.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.MotionScene;

public final class MotionTriggerClickListener implements View.OnClickListener {
    public int triggerViewId = -1;
    /**
     * The default of 17 sets bits 1 and 0x10, animate forward and animate back, so a plain click
     * toggles.
     */
    public int triggerFlags = 17;
    public final SceneTransition transition;

    public MotionTriggerClickListener(Context context, SceneTransition transition, XmlResourceParser parser) {
        this.transition = transition;

        TypedArray typedArray = context.obtainStyledAttributes(Xml.asAttributeSet(parser), AttrIds.progressAttrs);
        int indexCount = typedArray.getIndexCount();

        for (int index = 0; index < indexCount; index++) {
            int attrIndex = typedArray.getIndex(index);
            // Index 1 holds the target view id and index 0 holds the flags; any other index is
            // ignored.
            if (attrIndex == 1) {
                this.triggerViewId = typedArray.getResourceId(attrIndex, this.triggerViewId);
            } else if (attrIndex == 0) {
                this.triggerFlags = typedArray.getInt(attrIndex, this.triggerFlags);
            }
        }

        typedArray.recycle();
    }

    /**
     * An any-start transition always attaches. Any other transition attaches when stateId is its
     * start state and a forward bit is set, or when stateId is its end state and a backward bit is
     * set. A target view that cannot be found is skipped.
     */
    public final void attachTo(MotionLayout layout, int stateId, SceneTransition transition) {
        View targetView = layout;
        if (this.triggerViewId != -1) {
            targetView = layout.findViewById(this.triggerViewId);
        }

        if (targetView != null) {
            int startState = transition.startStateId;
            int endState = transition.endStateId;
            if (startState == -1) {
                targetView.setOnClickListener(this);
                return;
            }

            boolean shouldAttach = false;
            if ((this.triggerFlags & 1) != 0 && stateId == startState) shouldAttach = true;
            if ((this.triggerFlags & 0x100) != 0 && stateId == startState) shouldAttach = true;
            if ((this.triggerFlags & 0x10) != 0 && stateId == endState) shouldAttach = true;
            if ((this.triggerFlags & 0x1000) != 0 && stateId == endState) shouldAttach = true;

            if (shouldAttach) {
                targetView.setOnClickListener(this);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        MotionScene motionScene = this.transition.motionScene;
        MotionLayout motionLayout = motionScene.mMotionLayout;
        // Clicks are ignored while the layout has interaction turned off.
        if (!motionLayout.mInteractionEnabled) {
            return;
        }

        SceneTransition transition = this.transition;
        // An any-start transition goes to its end from wherever the layout is. When no current
        // state is known it changes state directly; otherwise it uses a copy of the transition
        // that starts at the current state and animates to progress 1.
        if (transition.startStateId == -1) {
            int currentState = motionLayout.getCurrentState();
            if (currentState == -1) {
                motionLayout.transitionToState(transition.endStateId);
                return;
            }

            SceneTransition newTransition = new SceneTransition(motionScene, transition);
            newTransition.startStateId = currentState;
            newTransition.endStateId = transition.endStateId;
            motionLayout.setTransition(newTransition);
            motionLayout.animateTo(1.0F);
            motionLayout.mOnComplete = null;
            return;
        }

        SceneTransition currentTransition = motionScene.mCurrentTransition;
        boolean isForward = false;
        if ((this.triggerFlags & 1) != 0 || (this.triggerFlags & 0x100) != 0) {
            isForward = true;
        }

        boolean isBackward = false;
        if ((this.triggerFlags & 0x10) != 0 || (this.triggerFlags & 0x1000) != 0) {
            isBackward = true;
        }

        // With both directions set, the click toggles: it goes forward when the layout is not at
        // its end state and progress is at most 0.5, and backward otherwise. Example: progress 0.3
        // animates to the end, and progress 0.7 animates back.
        if (isForward && isBackward) {
            if (currentTransition != transition) {
                motionLayout.setTransition(transition);
            }

            if (motionLayout.getCurrentState() != motionLayout.getEndState() &&
                (!(motionLayout.getProgress() > 0.5F))) {
                isBackward = false;
            } else {
                isForward = false;
            }
        }

        // A transition other than the scene's active one acts only when the layout's current state
        // is its start or end. An any-start transition stops when it is already at its end.
        if (transition != currentTransition) {
            int endState = transition.endStateId;
            int startState = transition.startStateId;
            if (startState == -1) {
                if (motionLayout.mCurrentState == endState) {
                    return;
                }
            } else if (motionLayout.mCurrentState != startState &&
                motionLayout.mCurrentState != endState) {
                return;
            }
        }

        // The checks run in this order, so animating forward wins over animating backward, and
        // both win over the jump bits.
        if (isForward && ((this.triggerFlags & 1) != 0)) {
            motionLayout.setTransition(transition);
            motionLayout.animateTo(1.0F);
            motionLayout.mOnComplete = null;
        } else if (isBackward && ((this.triggerFlags & 0x10) != 0)) {
            motionLayout.setTransition(transition);
            motionLayout.animateTo(0.0F);
        } else if (isForward && (this.triggerFlags & 0x100) != 0) {
            motionLayout.setTransition(transition);
            motionLayout.setProgress(1.0F);
        } else if (isBackward && (this.triggerFlags & 0x1000) != 0) {
            motionLayout.setTransition(transition);
            motionLayout.setProgress(0.0F);
        }
    }
}
