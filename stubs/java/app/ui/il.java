// Stand-in for lifecycle's ViewModelStoreOwner (obfuscated name il) that FragmentActivityHost implements.
package app.ui;

public interface il {
    hl getViewModelStore();
}
