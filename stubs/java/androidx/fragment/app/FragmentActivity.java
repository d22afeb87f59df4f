// Stand-in for androidx.fragment.app.FragmentActivity with the members the app.ui copies use.
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

import app.ui.ViewModelStore;

public class FragmentActivity extends ComponentActivity {
    public androidx.lifecycle.LifecycleRegistry mFragmentLifecycleRegistry;

    public ViewModelStore getViewModelStore() {
        // Null here; the real activity returns its ViewModelStore or throws before attachment.
        return null;
    }
}
