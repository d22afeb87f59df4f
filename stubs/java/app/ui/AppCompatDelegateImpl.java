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
    public ViewState[] L;
    public Window l;
    public boolean F;
    public boolean Q;
    public boolean H;
    public View v;
    public Rect c0;
    public Rect d0;
    public ViewGroup A;
    public Context k;
    public View C;
    public ContextView contentView;
    public ViewPropertyAnimator animator;
    public PopupWindow popup;
    public ViewGroup parentGroup;

    public void q(MenuBuilder menu) {}
    public void o(int featureId, ViewState panel, MenuBuilder menu) {}
    public void r(ViewState panel, boolean doCallback) {}

    // ActionBarContextView analogue: the action-mode bar TransitionListener fades.
    public static class ContextView extends FrameLayout {
        public ContextView(Context context) { super(context); }

        public void finishAnimation() {}
    }
}
