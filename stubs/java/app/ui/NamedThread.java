// Stand-in for the library worker thread that BackgroundThreadFactory creates.
package app.ui;

public class NamedThread extends Thread {
    public NamedThread(Runnable runnable) {
        super(runnable);
    }
}
