// Stand-in for the transition library's MultiListener that TransitionRemovalListener reads; plain fields.
package app.ui;

import android.view.ViewGroup;

public class SceneChangeListener {
    public ViewGroup sceneRootView;
}
