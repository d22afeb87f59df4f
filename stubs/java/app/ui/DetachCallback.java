// Stand-in for the fragment detach callback ResultHandler implements.
package app.ui;

public interface DetachCallback {
    default void onDetached() {}
}
