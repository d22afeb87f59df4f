/*
 * Gives every thread the pool asks for as a NamedThread that wraps the submitted runnable.
 */
package app.ui;

import java.util.concurrent.ThreadFactory;

public final class BackgroundThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new NamedThread(runnable);
    }
}
