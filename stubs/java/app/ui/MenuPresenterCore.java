// Stand-in for appcompat's BaseMenuPresenter that CompatWrapper and ActionTask use; plain bodies.
package app.ui;

public class MenuPresenterCore {
    public ViewInsetsCallback callback;
    public MenuModel menu;

    public void setCollapsed(boolean collapsed) {}
}
