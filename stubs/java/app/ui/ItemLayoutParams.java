// Stand-in for the RecyclerView.LayoutParams copy.
package app.ui;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * Keeps only decor insets, not RecyclerView's view holder.
 */
public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public ItemLayoutParams(int width, int height) { super(width, height); }
}
