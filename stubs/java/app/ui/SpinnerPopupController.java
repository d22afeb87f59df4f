// Stand-in for AppCompatSpinner.SpinnerPopup that DialogActionHandler implements.
package app.ui;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface SpinnerPopupController {
    void dismiss();
    int getHorizontalOffset();
    int getVerticalOffset();
    boolean isShowing();
    Drawable getIcon();
    void setIcon(Drawable icon);
    CharSequence getTitle();
    void setTitle(CharSequence title);
    void setHorizontalOffset(int offset);
    void setVerticalOffset(int offset);
    void show(int textDirection, int textAlignment);
    void setAdapter(ListAdapter adapter);
    void setSelection(int position);
}
