// Stand-in for the Toolbar menu callbacks CompatWrapper reads; owner/menuHost stand for Toolbar and its MenuHostHelper.
package app.ui;

public class ToolbarMenuCallback {
    public ToolbarMenuCallback owner;
    public ToolbarMenuCallback menuHost;
    public Object menuProviders;

    public void onMenuModeChanged(MenuModel menu) {}
}
