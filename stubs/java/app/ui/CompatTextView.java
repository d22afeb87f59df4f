// Stand-in for the appcompat text view type that CoordinateUtils reads text settings from.
package app.ui;

import android.content.Context;
import android.widget.TextView;

public class CompatTextView extends TextView {
    public CompatTextView(Context context) {
        super(context);
    }
}
