package app.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Custom layout whose one-argument constructor delegates to the
 * two-argument one with no attributes.
 */
public class CustomLayout extends BaseLayout {
    public CustomLayout(Context context) {
        // Null attrs means no XML attributes are given to the two-argument constructor.
        this(context, null);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
