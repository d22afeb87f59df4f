/*
 * Routes a spinner's item selection to one of three targets picked by kind: the account screen's
 * role choice, a list popup's selection highlight, or a SearchView's item selection. The target
 * field is cast according to kind, so the kind must match the object passed in.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import com.quavabex.matrouh.AccountActivity;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Object target;
    public final int kind;

    public SpinnerSelectionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void onNothingSelectedRole(AdapterView adapterView) {}

    private final void onNothingSelectedPopup(AdapterView adapterView) {}

    private final void onNothingSelectedSearch(AdapterView adapterView) {}

    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (kind) {
            case 0:
                AccountActivity a = (AccountActivity) target;
                // Positions map in order to guest, chalet owner, business owner, delivery and
                // beach admin. A position outside 0 to 4 keeps the previous role.
                switch (position) {
                    case 0:
                        a.selectedRole = "guest";
                        break;
                    case 1:
                        a.selectedRole = "chalet_owner";
                        break;
                    case 2:
                        a.selectedRole = "business_owner";
                        break;
                    case 3:
                        a.selectedRole = "delivery";
                        break;
                    case 4:
                        a.selectedRole = "beach_admin";
                        break;
                }
                // Runs after every selection, so switching away from beach admin hides the beach
                // input again. If the position is out of range, selectedRole must already be
                // non-null for this check.
                a.beachInputContainer.setVisibility(a.selectedRole.equals("beach_admin") ? View.VISIBLE : View.GONE);
                break;
            case 1:
                // Position -1 is AdapterView's invalid position, so the list's selection highlight
                // is left as it is.
                if (position != -1) {
                    ListPopupHelper popupHelper = (ListPopupHelper) target;
                    PopupListView listView = popupHelper.listView;
                    if (listView != null) {
                        listView.setListSelectionHidden(false);
                    }
                }
                break;
            default:
                SearchView searchView = (SearchView) target;
                searchView.onItemSelected(position);
                break;
        }
    }


    /**
     * No kind reacts when the selection is lost.
     */
    public final void onNothingSelected(AdapterView adapterView) {
        switch (kind) {
        }
    }
}
