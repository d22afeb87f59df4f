// Stand-in for appcompat's MenuPresenter.Callback (and hover callbacks); its implementors name the methods differently, so all are defaults.
package app.ui;

public interface ViewInsetsCallback {
    default void onMenuItemChanged(MenuModel menu, boolean allMenusAreClosing) {}
    default boolean onMenuPrepare(MenuModel menu) { return false; }
    default void setListener(MenuBuilder menu, boolean allMenusAreClosing) {}
    default boolean canHandle(MenuBuilder menu) { return false; }
    default void onMenuItemDelayed(MenuModel menu, MenuItemImpl item) {}
    default void cancelDelayed(MenuModel menu, MenuItemImpl item) {}
}
