// Stand-in for appcompat's AppCompatDelegateImpl as AppCompatDecorListener and TransitionListener use it; plain bodies.
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class AppCompatDelegateImpl {
    public ViewState[] panels;
    public Window window;
    public boolean hasActionBar;
    public boolean destroyed;
    public boolean overlayActionMode;
    public View actionModeView;
    public Rect tempRect1;
    public Rect tempRect2;
    public ViewGroup subDecor;
    public Context context;
    public View statusGuard;
    public ContextView contentView;
    public ViewPropertyAnimator animator;
    public PopupWindow popup;
    public ViewGroup parentGroup;

    /**
     * All three are empty here; appcompat's delegate closes menus and panels and dispatches the
     * close callbacks.
     */
    public void checkCloseActionMenu(MenuBuilder menu) {}
    public void callOnPanelClosed(int featureId, ViewState panel, MenuBuilder menu) {}
    public void closePanel(ViewState panel, boolean doCallback) {}

    // ActionBarContextView analogue: the action-mode bar TransitionListener fades.
    public static class ContextView extends FrameLayout {
        public ContextView(Context context) { super(context); }

        public void finishAnimation() {}
    }
}
