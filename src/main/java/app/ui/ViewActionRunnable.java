/*
 * Runnable that performs one of three actions on a view, chosen by kind. Kind 0 requests a new
 * layout, kind 1 shows the soft keyboard through a helper, and any other value shows the keyboard
 * through the system input method service.
 */
package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ViewActionRunnable
implements Runnable {
    public final int kind;
    public final View view;

public ViewActionRunnable(View view, int n) {
    this.kind = n;
    this.view = view;
}

@Override
public final void run() {
    View view = this.view;
    switch (this.kind) {
        case 0: {
            int ignored = BottomAppBar.r0;
            view.requestLayout();
            return;
        }
        case 1: {
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT, while the default branch passes 0,
            // meaning no flags.
            AppUtils.getInputMethodManager(view).showSoftInput(view, 1);
            return;
        }
        default: {
            ((InputMethodManager)view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
            return;
        }
    }
}
}
