// Stand-in for lifecycle's LifecycleObserver marker that ActionCallback and StateChangeObserver extend.
package app.ui;

public interface BaseCallbackInterface {}
