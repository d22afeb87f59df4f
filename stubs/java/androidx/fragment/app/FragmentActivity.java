// Stand-in for androidx.fragment.app.FragmentActivity with the obfuscated members the app.ui copies use.
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

import app.ui.hl;

public class FragmentActivity extends ComponentActivity {
    public androidx.lifecycle.a t;

    public hl d() {
        return null;
    }
}
