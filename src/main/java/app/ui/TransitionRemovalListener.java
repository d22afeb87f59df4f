/*
 * Transition listener that, once a transition ends, removes it from the running-transitions list
 * stored for its scene root view and then stops listening to it.
 */
package app.ui;

import java.util.ArrayList;

public final class TransitionRemovalListener extends TransitionCallbacks {
    public final SceneChangeListener sceneRoot;
    public final ArrayMapLite runningTransitions;

    public TransitionRemovalListener(SceneChangeListener sceneRoot, ArrayMapLite runningTransitions) {
        this.sceneRoot = sceneRoot;
        this.runningTransitions = runningTransitions;
    }

    @Override
    public final void onTransitionEnd(SceneTransition transition) {
        ((ArrayList) this.runningTransitions.getOrDefault(this.sceneRoot.sceneRootView, null)).remove(transition);
        // Detaching after removal means this listener reacts to at most one end of the transition
        // it was attached to.
        transition.detachListener(this);
    }
}
