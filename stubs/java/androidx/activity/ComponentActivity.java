// Stand-in for androidx.activity.ComponentActivity as the app.ui copies call it; plain bodies.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    // The back-press fallback of its OnBackPressedDispatcher: the activity's super.onBackPressed().
    public static void superOnBackPressed(ComponentActivity activity) {
    }
}
