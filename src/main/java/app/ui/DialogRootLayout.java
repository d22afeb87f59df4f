/*
 * Root content frame for a dialog window. Key events go to the window delegate before normal
 * dispatch. A touch-down more than 5 pixels outside the view's bounds closes panel 0.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DialogRootLayout extends ContentFrameLayout {
    public final WindowDelegate delegate;

    public DialogRootLayout(WindowDelegate windowDelegate, ThemedContext context) {
        super(context);
        this.delegate = windowDelegate;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Normal dispatch happens only when the delegate does not consume the event.
        return this.delegate.dispatchKey(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // A touch outside the bounds closes the panel
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                WindowDelegate windowDelegate = this.delegate;
                windowDelegate.closePanel(windowDelegate.getPanel(0), true);
                // Returning true intercepts the gesture, so child views never receive it.
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int i) {
        // Resolves the drawable through ActivityDelegateBase instead of the default framework
        // lookup.
        setBackgroundDrawable(ActivityDelegateBase.resolveDrawable(getContext(), i));
    }
}
