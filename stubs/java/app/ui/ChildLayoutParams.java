// Stand-in for CoordinatorLayout.LayoutParams that CompatWrapper reads; plain fields.
package app.ui;

import android.view.ViewGroup;

public class ChildLayoutParams extends ViewGroup.LayoutParams {
    public Object behavior;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }
}
