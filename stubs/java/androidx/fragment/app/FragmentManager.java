// Stand-in for androidx.fragment's FragmentManager (the host's fragment manager); plain bodies.
package androidx.fragment.app;

public class FragmentManager {
    public void F() {
    }

    /**
     * Empty here; FragmentManager runs its queued transactions.
     */
    public void execPendingActions(boolean allowStateLoss) {
    }
}
