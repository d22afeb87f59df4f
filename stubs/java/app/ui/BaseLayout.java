// Stand-in for the library layout base class that CustomLayout extends.
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseLayout extends FrameLayout {
    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
