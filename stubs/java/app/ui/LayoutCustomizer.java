// Stand-in for the material StaticLayout builder hook that TextLayoutBuilder calls.
package app.ui;

import android.text.StaticLayout;
import android.widget.TextView;

public interface LayoutCustomizer {
    void customize(StaticLayout.Builder builder, TextView textView);
}
