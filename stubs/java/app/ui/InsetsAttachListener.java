// Stand-in for the material attach listener copy that requests insets on attach; plain bodies.
package app.ui;

import android.view.View;

public class InsetsAttachListener implements View.OnAttachStateChangeListener {
    /**
     * Stays attached; material's removes itself first.
     */
    @Override
    public void onViewAttachedToWindow(View view) { view.requestApplyInsets(); }

    @Override
    public void onViewDetachedFromWindow(View view) { }
}
