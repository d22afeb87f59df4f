// Stand-in for material's MaterialThemeOverlay and FAB visibility callback that app.ui copies call; plain bodies.
package app.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MaterialUiHelper {
    /**
     * Returns the context unchanged, where MaterialThemeOverlay.wrap can wrap it with the
     * attribute's theme overlay.
     */
    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }

    public void onHidden(FloatingActionButton button) {
    }
}
