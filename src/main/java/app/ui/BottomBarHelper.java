package app.ui;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Keeps the host whose bottom app bar is read on each offset change.
 */
final class BottomBarHelper extends ActivityDelegateBase {
    public final BottomAppBarOwner host;

    public BottomBarHelper(BottomAppBarOwner host) {
        this.host = host;
    }

    @Override
    public final void onOffsetChanged() {
        // Only reads the host's bottom app bar and a static BottomAppBar field.
        BottomAppBar bar = host.appBar;
        int value = BottomAppBar.r0;
    }
}
