// Stand-in for the transition library base class that AbstractTransitionBase extends.
package app.ui;

public class TransitionBase {
}
