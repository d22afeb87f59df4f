// Stand-in for material's ClippableRoundedCornerLayout with its clip update; plain body.
package com.google.android.material.internal;

import android.content.Context;
import android.widget.FrameLayout;

public class ClippableRoundedCornerLayout extends FrameLayout {
    public ClippableRoundedCornerLayout(Context context) {
        super(context);
    }

    /**
     * Clips nothing, unlike the material layout.
     */
    public void updateClipBoundsAndCornerRadius(float left, float top, float right, float bottom, float cornerRadius) {
    }
}
