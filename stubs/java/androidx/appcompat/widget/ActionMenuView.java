// Stand-in for appcompat's ActionMenuView with the fields the app.ui copies read.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import app.ui.MenuItemClickHandler;
import app.ui.OverflowPresenter;
import app.ui.ToolbarMenuCallback;

public class ActionMenuView extends LinearLayout {
    public OverflowPresenter mPresenter;
    public MenuItemClickHandler mOnMenuItemClickListener;
    public ToolbarMenuCallback mMenuBuilderCallback;

    public ActionMenuView(Context context) {
        super(context);
    }
}
