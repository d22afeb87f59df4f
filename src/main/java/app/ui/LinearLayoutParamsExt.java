package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Adds no fields. Each constructor passes straight to LinearLayout.LayoutParams.
 */
public class LinearLayoutParamsExt extends LinearLayout.LayoutParams {
    public LinearLayoutParamsExt(int w, int h) {
        super(w, h);
    }

    public LinearLayoutParamsExt(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public LinearLayoutParamsExt(ViewGroup.LayoutParams source) {
        super(source);
    }
}
