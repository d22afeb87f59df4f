/*
 * Supplies empty implementations of every Application.ActivityLifecycleCallbacks method, so a
 * subclass registered with an Application reacts only to the lifecycle events it overrides.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Lifecycle callbacks with empty default implementations, so subclasses override only what they need. */
public abstract class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    /**
     * Writes nothing into the outgoing Bundle, so a subclass that does not override this adds no
     * saved state.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
