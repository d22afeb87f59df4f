// Stand-in for appcompat's AppCompatRadioButton that MaterialRadioButton extends; plain bodies.
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class BaseRadioButton extends RadioButton {
    /**
     * Plain RadioButton; no AppCompat tint support.
     */
    public BaseRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
