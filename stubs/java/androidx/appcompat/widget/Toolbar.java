// Stand-in for appcompat's Toolbar with its menu-view field.
package androidx.appcompat.widget;

public class Toolbar {
    public ActionMenuView mMenuView;
}
