// Stand-in for the appcompat/material text view base of LineHeightTextView; dispatches are no-ops.
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class OwnerView extends TextView {
    public OwnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void dispatchState(OwnerView view, int state) {
    }

    public static void dispatchOption(OwnerView view, int option) {
    }
}
