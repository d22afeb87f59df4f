// Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo (CompatWrapper; ActionTask reads it as an ActionMenuHolder).
package app.ui;

public class ShownMenuInfo extends ActionMenuHolder {
    public MenuModel menu;
}
