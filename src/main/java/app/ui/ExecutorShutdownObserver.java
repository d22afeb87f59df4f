/*
 * Forwards an error or a result to the wrapped delegate and then shuts the thread pool down. The
 * finally blocks make the shutdown happen even when the delegate throws. Either callback shuts the
 * pool down, so it accepts no new tasks once the first outcome arrives.
 */
package app.ui;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorShutdownObserver extends ActivityDelegateBase {
    public final ActivityDelegateBase callback;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownObserver(ActivityDelegateBase activityDelegateBase, ThreadPoolExecutor threadPoolExecutor) {
        this.callback = activityDelegateBase;
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void onError(Throwable error) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.callback.onError(error);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public final void onResult(ResultHandler2 resultHandler2) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.callback.onResult(resultHandler2);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }
}
