/*
 * Lifecycle observer callback that receives a lifecycle event together with its SavedStateOwner.
 */
package app.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public interface StateChangeObserver extends LifecycleObserver {
    void onStateChanged(SavedStateOwner savedStateOwner, Lifecycle.Event event);
}
