// Stand-in for appcompat's MenuItemWrapperICS: a plain framework menu item (internal ActionMenuItem) handed to ActionMode.Callback.
package app.ui;

import android.content.Context;

import com.android.internal.view.menu.ActionMenuItem;

public class MenuItemWrapper extends ActionMenuItem {
    /**
     * Ignores item, where appcompat's wrapper forwards each call to it.
     */
    public MenuItemWrapper(Context context, MenuItemImpl item) {
        super(context, 0, 0, 0, 0, null);
    }
}
