// Stand-in for the DefaultItemAnimator.MoveInfo copy.
package app.ui;

public class MoveInfo {
    public ItemHolder holder;
}
