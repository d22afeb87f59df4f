package app.ui;

import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The target's type depends on the path used. Insets code casts it to BottomSheetBehavior, and
 * message callbacks cast it to PropertyToggleListener.
 */
public final class BottomSheetInsetsCallback implements app.ui.MessageCallback, app.ui.WindowInsetsListener {

    public final java.lang.Object target;
    public final boolean promoted;

    public BottomSheetInsetsCallback(java.lang.Object obj, boolean z) {
        this.target = obj;
        this.promoted = z;
    }

    public BottomSheetInsetsCallback(
            app.ui.MultiTypeHelper multiTypeHelper,
            boolean flag) {
        this.target = multiTypeHelper;
        this.promoted = flag;
    }

    @Override public app.ui.ViewInsets onApplyInsets(
            android.view.View view, app.ui.ViewInsets windowInsetsCompat,
            app.ui.ViewPadding paddingValues) {
        app.ui.ViewInsets windowInsetsCompat2 = windowInsetsCompat;
        app.ui.ViewInsetsImpl impl = windowInsetsCompat2.impl;
        app.ui.InsetValues systemInsets = impl.getInsets(7);
        app.ui.InsetValues gestureInsets = impl.getInsets(32);

        int topInset = systemInsets.top;

        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
        bottomSheetBehavior.w = topInset;
        boolean isRtl = app.ui.AppUtils.isRtlLayout(view);
        // Starts from current padding, so sides whose flag is off keep their value.
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (bottomSheetBehavior.o) {
            int bottomInset = windowInsetsCompat2.getBottomInset();
            bottomSheetBehavior.v = bottomInset;
            // For example, an original bottom padding of 16 plus an inset of 48 gives 64.
            paddingBottom = paddingValues.bottom + bottomInset;
        }
        boolean padLeft = bottomSheetBehavior.p;
        int leftInset = systemInsets.left;
        if (padLeft) {
            // In RTL the left edge takes the original end padding, so padding follows layout
            // direction.
            paddingLeft = (isRtl ? paddingValues.right : paddingValues.left) + leftInset;
        }
        int rightInset = systemInsets.right;
        if (bottomSheetBehavior.q) {
            paddingRight = (isRtl ? paddingValues.left : paddingValues.right) + rightInset;
        }
        android.view.ViewGroup.MarginLayoutParams marginLayoutParams = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean z = bottomSheetBehavior.s;
        boolean z2 = false;
        // Margins are written only when they differ. setLayoutParams is called only on a real
        // change, which avoids needless relayouts.
        if (z && marginLayoutParams.leftMargin != leftInset) {
            marginLayoutParams.leftMargin = leftInset;
            z2 = true;
        }
        boolean z3 = z2;
        if (bottomSheetBehavior.t && marginLayoutParams.rightMargin != rightInset) {
            marginLayoutParams.rightMargin = rightInset;
            z3 = true;
        }
        boolean z4 = z3;
        if (bottomSheetBehavior.u) {
            z4 = z3;
            if (marginLayoutParams.topMargin != topInset) {
                marginLayoutParams.topMargin = topInset;
                z4 = true;
            }
        }
        if (z4) {
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding is kept as it is.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.promoted) {
            bottomSheetBehavior.m_3 = gestureInsets.bottom;
        }
        if (bottomSheetBehavior.o || this.promoted) {
            bottomSheetBehavior.N();
        }
        // Insets are returned unchanged, so children still receive them.
        return windowInsetsCompat2;
    }

    @Override public void onError(
            java.lang.Exception e) {
        Toast.makeText(((app.ui.AdminListCallback) ((app.ui.PropertyToggleListener) this.target)
                .owner).activity, "فشل ترقية الشاليه: " + app.ui.NetworkUtils.errorMessage(e), 1).show();
    }

    public boolean isPromoted() {
        return this.promoted;
    }

    /**
     * Throws if the sequence is null, i is negative or i exceeds the length.
     */
    public boolean isRtlText(
            java.lang.CharSequence charSequence, int i) {
        if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
            throw new IllegalArgumentException();
        }
        if (((app.ui.MultiTypeHelper) this.target) != null) {
            // 0 = right-to-left found, 1 = left-to-right found, 2 = undecided
            int i2 = 2;
            // The first strong character among the first i decides. Java's Character constants are
            // used: L, LRE and LRO mean left-to-right, while R, AL, RLE and RLO mean
            // right-to-left.
            for (int i3 = 0; i3 < i && i2 == 2; i3++) {
                int directionality = java.lang.Character.getDirectionality(charSequence.charAt(i3));
                app.ui.BottomSheetInsetsCallback defaultRule = app.ui.TextDirectionRules.defaultRule;
                if (directionality == 0 || directionality == 14 || directionality == 15) {
                    i2 = 1;
                } else if (directionality == 1 || directionality == 2
                        || directionality == 16 || directionality == 17) {
                    i2 = 0;
                } else {
                    i2 = 2;
                }
            }
            // With no strong character, or i == 0, the promoted flag decides. For example, "abc"
            // gives false.
            return i2 != 0 && i2 != 1 ? isPromoted() : i2 == 0;
        }
        return isPromoted();
    }

    @Override public void onSuccess(
            java.lang.Object obj) {
        org.json.JSONObject response = (org.json.JSONObject) obj;
        app.ui.PropertyToggleListener listener = (app.ui.PropertyToggleListener) this.target;
        Toast.makeText(((app.ui.AdminListCallback) listener.owner).activity,
                this.promoted ? "تمت الترقية إلى إعلان ممول وشاليه الشهر ★" : "تم إلغاء الترقية الممولة",
                0).show();
        ((app.ui.AdminListCallback) listener.owner).activity
                .showSection("properties");
    }

}
