// Stand-in for the constraintlayout attribute holder that BaseAttributeViewState extends.
package app.ui;

import android.content.Context;
import android.util.AttributeSet;

public class BaseAttributeView {
    public BaseAttributeView() {
    }

    public BaseAttributeView(Context context, AttributeSet attrs) {
    }
}
