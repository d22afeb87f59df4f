// Stand-in for the core FontRequestWorker pending-reply table that Dispatcher reads.
package app.ui;

public class PendingRequests {
    public static final Object LOCK = new Object();
    public static final CompactMap PENDING = new CompactMap();
}
