// Stand-in for androidx TransitionSet that TransitionManager builds; keeps the added transitions.
package app.ui;

import java.util.ArrayList;

public class TransitionGroup extends SceneTransition {
    public ArrayList<SceneTransition> transitions = new ArrayList<>();
    public boolean playTogether;
    public boolean started;
    public int changeFlags;

    /**
     * Only appends; TransitionSet also sets the child's parent.
     */
    public void addTransition(SceneTransition transition) {
        transitions.add(transition);
    }
}
