// Stand-in for appcompat's panel menu presenter callback that AppCompatDecorListener implements.
package app.ui;

public interface PanelCallback {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilder menu);
}
