// Stand-in for appcompat's MenuBuilder that the app.ui copies call; plain bodies.
package app.ui;

import android.view.Menu;
import android.view.View;

public abstract class MenuBuilder implements Menu {
    public MenuBuilder getRootMenu() { return this; }
    public MenuBuilder rootMenu() { return this; }
    public void close(boolean closeAllMenus) {}
    /**
     * Always false and runs nothing, unlike appcompat's MenuBuilder.
     */
    public boolean performAction(MenuItemImpl item, View presenter, int flags) { return false; }
}
