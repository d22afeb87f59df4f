// Stand-in for material's CircularRevealCompat that BackgroundTask calls; plain bodies.
package app.ui;

import android.view.View;

public class RevealHelper {
    public static void reveal(View view, RevealListener listener) {
    }
}
