/*
 * Applies window insets to a bottom sheet's view, storing inset values on its BottomSheetBehavior
 * and changing padding and margins as that behavior's flags allow. It also reports the outcome of
 * a promote or unpromote request with a toast, then reloads the properties section. isRtlText
 * picks text direction from the first strongly directional character. The promoted flag is read by
 * all three paths: it gates gesture-inset and peek-height updates, chooses the success message,
 * and is the direction fallback.
 */
package app.ui;

import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The target's type depends on the path used. Insets code casts it to BottomSheetBehavior, and
 * message callbacks cast it to PropertyToggleListener.
 */
public final class BottomSheetInsetsCallback implements app.ui.MessageCallback, app.ui.WindowInsetsListener {

    public final java.lang.Object target;
    /**
     * Chooses the success message in onSuccess and decides whether the gesture inset is stored
     * when insets arrive.
     */
    public final boolean promoted;

    public BottomSheetInsetsCallback(java.lang.Object target, boolean promoted) {
        this.target = target;
        this.promoted = promoted;
    }

    /**
     * isRtlText needs a target of this type or null, because it casts the target to
     * MultiTypeHelper.
     */
    public BottomSheetInsetsCallback(
            app.ui.MultiTypeHelper multiTypeHelper,
            boolean flag) {
        this.target = multiTypeHelper;
        this.promoted = flag;
    }

    @Override public app.ui.WindowInsetsCompat onApplyInsets(
            android.view.View view, app.ui.WindowInsetsCompat insets,
            app.ui.InitialPadding paddingValues) {
        app.ui.InsetsImpl impl = insets.impl;
        // systemInsets supplies the top, left and right values; gestureInsets is read only for its
        // bottom, and only when promoted.
        app.ui.InsetValues systemInsets = impl.getInsets(7);
        app.ui.InsetValues gestureInsets = impl.getInsets(32);

        int topInset = systemInsets.top;

        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
        bottomSheetBehavior.insetTop = topInset;
        boolean isRtl = app.ui.AppUtils.isRtlLayout(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (bottomSheetBehavior.paddingBottomSystemWindowInsets) {
            int bottomInset = insets.getSystemWindowInsetBottom();
            bottomSheetBehavior.insetBottom = bottomInset;
            // Bottom padding is rebuilt from the initial padding, not the current one, so repeated
            // inset passes never pile up: initial 16 plus inset 48 gives 64 each time.
            paddingBottom = paddingValues.bottom + bottomInset;
        }
        boolean padLeft = bottomSheetBehavior.paddingLeftSystemWindowInsets;
        int leftInset = systemInsets.left;
        if (padLeft) {
            // In a right-to-left layout the initial right padding is paired with the left inset,
            // e.g. initial left 16, right 8, inset 24 gives 8 + 24 = 32.
            paddingLeft = (isRtl ? paddingValues.right : paddingValues.left) + leftInset;
        }
        int rightInset = systemInsets.right;
        if (bottomSheetBehavior.paddingRightSystemWindowInsets) {
            paddingRight = (isRtl ? paddingValues.left : paddingValues.right) + rightInset;
        }
        android.view.ViewGroup.MarginLayoutParams marginLayoutParams = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginLeft = bottomSheetBehavior.marginLeftSystemWindowInsets;
        boolean leftChanged = false;
        if (marginLeft && marginLayoutParams.leftMargin != leftInset) {
            marginLayoutParams.leftMargin = leftInset;
            leftChanged = true;
        }
        boolean sideChanged = leftChanged;
        if (bottomSheetBehavior.marginRightSystemWindowInsets && marginLayoutParams.rightMargin != rightInset) {
            marginLayoutParams.rightMargin = rightInset;
            sideChanged = true;
        }
        boolean marginsChanged = sideChanged;
        if (bottomSheetBehavior.marginTopSystemWindowInsets) {
            marginsChanged = sideChanged;
            if (marginLayoutParams.topMargin != topInset) {
                marginLayoutParams.topMargin = topInset;
                marginsChanged = true;
            }
        }
        // setLayoutParams runs only when a margin really changed, so repeated identical insets
        // request no new layout.
        if (marginsChanged) {
            view.setLayoutParams(marginLayoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.promoted) {
            bottomSheetBehavior.gestureInsetBottom = gestureInsets.bottom;
        }
        // The peek height is recomputed whenever the bottom inset or the gesture inset may have
        // changed.
        if (bottomSheetBehavior.paddingBottomSystemWindowInsets || this.promoted) {
            bottomSheetBehavior.updatePeekHeight();
        }
        return insets;
    }

    /**
     * Shows a long toast on the owner's activity with a fixed failure prefix and
     * NetworkUtils.errorMessage(e); the target must be a PropertyToggleListener whose owner is an
     * AdminListCallback.
     */
    @Override public void onError(
            java.lang.Exception e) {
        Toast.makeText(((app.ui.AdminListCallback) ((app.ui.PropertyToggleListener) this.target)
                .owner).activity, "فشل ترقية الشاليه: " + app.ui.NetworkUtils.errorMessage(e), Toast.LENGTH_LONG).show();
    }

    public boolean isPromoted() {
        return this.promoted;
    }

    public boolean isRtlText(
            java.lang.CharSequence charSequence, int i) {
        // Rejects a null sequence, a negative count or a count past the sequence length; a count
        // equal to the length is allowed.
        if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
            throw new IllegalArgumentException();
        }
        if (((app.ui.MultiTypeHelper) this.target) != null) {
            // 0 = right-to-left found, 1 = left-to-right found, 2 = undecided
            int direction = 2;
            // The loop stops at the first strongly directional character and skips neutral ones
            // such as spaces: for "  abc" with i 5, 'a' sets direction 1 and the result is false.
            for (int index = 0; index < i && direction == 2; index++) {
                int directionality = java.lang.Character.getDirectionality(charSequence.charAt(index));
                app.ui.BottomSheetInsetsCallback defaultRule = app.ui.TextDirectionRules.defaultRule;
                if (directionality == Character.DIRECTIONALITY_LEFT_TO_RIGHT
                        || directionality == Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING
                        || directionality == Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE) {
                    direction = 1;
                } else if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                        || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                        || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING
                        || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE) {
                    direction = 0;
                } else {
                    direction = 2;
                }
            }
            // With no strong character among the first i, including i of 0, the promoted flag is
            // returned; otherwise true means right-to-left.
            return direction != 0 && direction != 1 ? isPromoted() : direction == 0;
        }
        return isPromoted();
    }

    @Override public void onSuccess(
            java.lang.Object obj) {
        org.json.JSONObject response = (org.json.JSONObject) obj;
        app.ui.PropertyToggleListener listener = (app.ui.PropertyToggleListener) this.target;
        // The toast goes out before showSection reloads the properties list.
        Toast.makeText(((app.ui.AdminListCallback) listener.owner).activity,
                this.promoted ? "تمت الترقية إلى إعلان ممول وشاليه الشهر ★" : "تم إلغاء الترقية الممولة",
                Toast.LENGTH_SHORT).show();
        ((app.ui.AdminListCallback) listener.owner).activity
                .showSection("properties");
    }

}
