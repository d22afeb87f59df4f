// Stand-in for appcompat's MenuWrapperICS: a plain, empty framework menu (internal MenuBuilder) handed to ActionMode.Callback.
package app.ui;

import android.content.Context;

public class MenuWrapper extends com.android.internal.view.menu.MenuBuilder {
    /**
     * Ignores menu, where appcompat's wrapper forwards calls to it.
     */
    public MenuWrapper(Context context, MenuBuilder menu) {
        super(context);
    }
}
