package app.ui;

import android.view.MenuItem;

public interface MenuCallback {
    /**
     * Receives item clicks and open events from a MenuBuilder.
     */
    boolean onItemClicked(MenuBuilder menuBuilder, MenuItem menuItem);

    void onMenuOpened(MenuBuilder menuBuilder);
}
