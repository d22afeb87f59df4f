/*
 * Starts and ends fade or hide animations for an AppCompatDelegateImpl's content view, reached
 * through a target whose type depends on mode. On start, modes 0 and 1 make the view visible; on
 * end, they restore full alpha and clear the delegate's animator and its listener. Any other mode
 * does nothing on start. On end it hides the view, dismisses the popup or requests insets on the
 * parent, finishes the view's animation, clears the animator and requests insets on the parent
 * group.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

/**
 * Animation listener whose actions depend on {@code mode}: modes 0 and 1
 * restore the content view after a fade, any other mode hides it and
 * dismisses its popup when the animation ends.
 */
public final class TransitionListener extends BaseAnimatorListener {
    public final int mode;

    /**
     * Cast by mode: a TransitionHolder for mode 0, the delegate itself for mode 1, and otherwise
     * an ApprovalsCallback whose delegate field holds it. A mismatch throws ClassCastException.
     */
    public final Object target;

    public TransitionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd() {
        Object owner = target;
        switch (mode) {
            case 0: {
                AppCompatDelegateImpl delegate = ((TransitionHolder) owner).delegate;
                delegate.contentView.setAlpha(1.0F);
                // Clearing the listener and nulling the field leaves the delegate holding no
                // finished animator.
                delegate.animator.setListener(null);
                delegate.animator = null;
                break;
            }
            case 1: {
                AppCompatDelegateImpl delegate = (AppCompatDelegateImpl) owner;
                delegate.contentView.setAlpha(1.0F);
                delegate.animator.setListener(null);
                delegate.animator = null;
                break;
            }
            default: {
                // Hiding the delegate's view with View.GONE also takes it out
                // of layout.
                ApprovalsCallback callback = (ApprovalsCallback) owner;
                ((AppCompatDelegateImpl) callback.delegate).contentView.setVisibility(View.GONE);
                AppCompatDelegateImpl appCompat = (AppCompatDelegateImpl) callback.delegate;
                PopupWindow popup = appCompat.popup;
                // If there is a popup it is dismissed. Without one, insets are re-requested on the
                // parent, but only when the parent is a View.
                if (popup != null) {
                    popup.dismiss();
                } else if (appCompat.contentView.getParent() instanceof View) {
                    View parent = (View) appCompat.contentView.getParent();
                    WeakHashMap tagMap = ViewCompat.tagMap;
                    ViewCompat.requestApplyInsets(parent);
                }
                appCompat.contentView.finishAnimation();
                appCompat.animator.setListener(null);
                appCompat.animator = null;
                ViewGroup group = appCompat.parentGroup;
                WeakHashMap tagMap = ViewCompat.tagMap;
                ViewCompat.requestApplyInsets(group);
                break;
            }
        }
    }

    @Override
    public void onAnimationStart() {
        Object owner = target;
        // Modes other than 0 and 1 have no start action.
        switch (mode) {
            // The view is shown before the animation runs.
            case 0: {
                ((TransitionHolder) owner).delegate.contentView.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                AppCompatDelegateImpl delegate = (AppCompatDelegateImpl) owner;
                delegate.contentView.setVisibility(View.VISIBLE);
                if (delegate.contentView.getParent() instanceof View) {
                    View parent = (View) delegate.contentView.getParent();
                    WeakHashMap tagMap = ViewCompat.tagMap;
                    ViewCompat.requestApplyInsets(parent);
                }
                break;
            }
        }
    }
}
