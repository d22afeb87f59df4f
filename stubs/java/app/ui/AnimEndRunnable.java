// Stand-in for the fragment animation-end runnable PostAnimEndListener posts; no-op.
package app.ui;

public class AnimEndRunnable implements Runnable {
    public AnimEndRunnable(PostAnimEndListener listener, int kind) {}

    @Override
    public void run() {}
}
