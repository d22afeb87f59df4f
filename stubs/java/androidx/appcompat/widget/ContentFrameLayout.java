// Stand-in for appcompat's ContentFrameLayout: a plain FrameLayout.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ContentFrameLayout extends FrameLayout {
    public ContentFrameLayout(Context context) {
        super(context);
    }
}
