/*
 * Marks an object with one no-argument action that can also observe a lifecycle.
 */
package app.ui;

import androidx.lifecycle.LifecycleObserver;

public interface ActionCallback extends LifecycleObserver {
    void execute();
}
