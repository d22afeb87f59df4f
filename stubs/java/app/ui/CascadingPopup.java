// Stand-in for appcompat's CascadingMenuPopup that PopupHelper builds and CompatWrapper reads.
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

public class CascadingPopup extends SubmenuPopup {
    public final Handler hoverHandler = new Handler(Looper.getMainLooper());
    public final ArrayList showingMenus = new ArrayList();

    /**
     * Arguments are all discarded; CascadingMenuPopup keeps context, anchor and style.
     */
    public CascadingPopup(Context context, View anchor, int styleRes, boolean overflowOnly) {}
}
