// Stand-in for the recyclerview DefaultItemAnimator copy that TaskRunnable drives; plain bodies.
package app.ui;

import java.util.ArrayList;

public class ItemAnimatorImpl extends BaseItemAnimator {
    public ArrayList pendingRemovals = new ArrayList(), pendingMoves = new ArrayList(),
            pendingChanges = new ArrayList(), pendingAdditions = new ArrayList();
    public ArrayList removeAnimations = new ArrayList(), movesAnimations = new ArrayList(),
            changesAnimations = new ArrayList(), additionsAnimations = new ArrayList(), animating = new ArrayList();
    /**
     * Zero here; ItemAnimator defaults to 120 remove, 250 move and change.
     */
    public long removeDuration, moveDuration, changeDuration;

    public void dispatchFinished(ItemHolder holder) { }
    public void finishIfDone() { }
}
