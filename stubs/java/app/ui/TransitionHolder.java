// Stand-in for the action-mode fade holder TransitionListener reads; field only.
package app.ui;

public class TransitionHolder {
    public AppCompatDelegateImpl delegate;
}
