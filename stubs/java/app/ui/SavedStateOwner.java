// Stand-in for lifecycle's LifecycleOwner that FragmentActivityHost implements.
package app.ui;

public interface SavedStateOwner {
    androidx.lifecycle.LifecycleRegistry getLifecycle();
}
