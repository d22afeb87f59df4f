package app.ui;

import android.view.ViewGroup;

public abstract class ViewGroupUtils {
    /** Returns whether this ViewGroup should clip its children to its padded bounds. */
    public static boolean isClipToPadding(ViewGroup viewGroup) {
        // Thin wrapper over the platform getter; the value is read again on each call.
        return viewGroup.getClipToPadding();
    }
}
