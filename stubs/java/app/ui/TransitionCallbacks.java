// Stand-in for androidx TransitionListenerAdapter that TransitionRemovalListener extends; plain bodies.
package app.ui;

public class TransitionCallbacks {
    public void onTransitionEnd(SceneTransition transition) {
    }
}
