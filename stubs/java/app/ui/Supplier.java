// Stand-in for the core font request callable that BackgroundTask kind 11 runs.
package app.ui;

public interface Supplier {
    Object call() throws Exception;
}
