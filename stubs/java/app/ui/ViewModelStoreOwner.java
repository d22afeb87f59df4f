// Stand-in for lifecycle's ViewModelStoreOwner that FragmentActivityHost implements.
package app.ui;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
