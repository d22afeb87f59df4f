/*
 * Routes a RequestResult by kind. Kind 0 hands it to an ApprovalsCallback held in target, and a
 * null result is replaced by a RequestResult built with -3. Any other kind treats target as a
 * String key into PendingRequests.PENDING and passes the result to every Dispatcher queued under
 * that key.
 */
package app.ui;

import java.util.ArrayList;

public final class Dispatcher {
    public final int kind;
    public final Object target;

    public Dispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final void dispatch(Object obj) {
        int i;
        switch (this.kind) {
            case 0:
                // Forward the result, using a failure result when none was given.
                RequestResult result = (RequestResult) obj;
                if (result == null) {
                    result = new RequestResult(-3);
                }
                ((ApprovalsCallback) this.target).onResult(result);
                break;
            default:
                // Take all callbacks waiting on this key, then hand each the result outside the lock.
                RequestResult pendingResult = (RequestResult) obj;
                Object lock = PendingRequests.LOCK;
                ArrayList callbacks;
                // The lookup and the removal share one lock, so a key's queue is claimed once; a
                // second dispatch for the same key finds nothing and returns.
                synchronized (lock) {
                    CompactMap pending = PendingRequests.PENDING;
                    callbacks = (ArrayList) pending.getOrDefault((String) this.target, null);
                    if (callbacks == null) {
                        return;
                    }
                    pending.remove((String) this.target);
                }
                // Callbacks run after the lock is released, so other threads adding or dispatching
                // pending requests are not held up while they run.
                for (i = 0; i < callbacks.size(); i++) {
                    ((Dispatcher) callbacks.get(i)).dispatch(pendingResult);
                }
                return;
        }
    }
}
