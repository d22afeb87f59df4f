// Stand-in for appcompat's AppCompatSpinner; the popup context is the spinner's own.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.Spinner;

public class AppCompatSpinner extends Spinner {
    public AppCompatSpinner(Context context) {
        super(context);
    }

    public Context getPopupContext() {
        // Always the spinner's context here; appcompat returns a separately kept, possibly
        // popup-themed context.
        return getContext();
    }
}
