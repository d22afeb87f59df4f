// Stand-in for the DefaultItemAnimator.ChangeInfo copy.
package app.ui;

public class ChangeInfo {
    public ItemHolder newHolder, oldHolder;
}
