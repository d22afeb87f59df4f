/*
 * Receives a menu model's item clicks, answering with a boolean, and open events.
 */
package app.ui;

import android.view.MenuItem;

public interface MenuCallback {
    boolean onItemClicked(MenuModel menuBuilder, MenuItem menuItem);

    void onMenuOpened(MenuModel menuBuilder);
}
