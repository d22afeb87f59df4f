// Stand-in for the transition library's fade transition that TransitionManager adds; plain bodies.
package app.ui;

public class FadeTransition extends SceneTransition {
    public FadeTransition(int mode) {
    }
}
