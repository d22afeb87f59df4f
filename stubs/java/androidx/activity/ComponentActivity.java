// Stand-in for androidx.activity.ComponentActivity as the app.ui copies call it; plain bodies.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    public static void g(ComponentActivity activity) {
    }
}
