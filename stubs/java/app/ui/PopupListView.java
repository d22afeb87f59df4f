// Stand-in for appcompat's DropDownListView that SpinnerSelectionListener calls; plain body.
package app.ui;

public class PopupListView {
    public void setListSelectionHidden(boolean hidden) {}
}
