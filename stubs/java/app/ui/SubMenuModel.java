// Stand-in for appcompat's SubMenuBuilder that CompatWrapper casts to; fields only.
package app.ui;

public abstract class SubMenuModel extends MenuModel {
    public MenuBuilder parentMenu;
    public Object menuItem;
}
