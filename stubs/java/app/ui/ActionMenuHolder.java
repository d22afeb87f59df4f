// Stand-in for the menu holder ActionTask reads (CascadingMenuPopup's menu info); field only.
package app.ui;

public class ActionMenuHolder {
    public MenuPresenterCore menuPresenter;
}
