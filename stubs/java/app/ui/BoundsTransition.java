// Stand-in for the transition library's bounds transition that TransitionManager adds; plain bodies.
package app.ui;

public class BoundsTransition extends SceneTransition {
}
