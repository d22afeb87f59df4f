package app.ui;

import androidx.lifecycle.Lifecycle;

/**
 * Receives a lifecycle event together with a SavedStateOwner for each change.
 */
public interface StateChangeObserver extends BaseCallbackInterface {
    void onStateChanged(SavedStateOwner savedStateOwner, Lifecycle.Event event);
}
