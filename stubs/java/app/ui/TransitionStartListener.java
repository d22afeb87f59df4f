// Stand-in for androidx TransitionManager.MultiListener that TransitionManager.beginScene registers; plain bodies.
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class TransitionStartListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public SceneTransition transition;
    public ViewGroup sceneRoot;

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }

    /**
     * Starts nothing; MultiListener plays the pending transitions here.
     */
    @Override
    public boolean onPreDraw() {
        return true;
    }
}
