// Stand-in for the DefaultItemAnimator pending-batch runnable copy; plain body.
package app.ui;

import java.util.ArrayList;

public class PostLayoutRunnable implements Runnable {
    public PostLayoutRunnable(ItemAnimatorImpl animator, ArrayList batch, int kind) { }

    @Override
    public void run() { }
}
