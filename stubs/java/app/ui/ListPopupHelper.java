// Stand-in for appcompat's ListPopupWindow as SpinnerSelectionListener reads it; field only.
package app.ui;

public class ListPopupHelper {
    public PopupListView listView;
}
