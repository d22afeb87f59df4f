// Stand-in for appcompat's AlertController.AlertParams (also the dialog's controller) that DialogActionHandler fills; fields only.
package app.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

public class DialogParams {
    public CharSequence title;
    public PopupAdapter adapter;
    public DialogInterface.OnClickListener clickListener;
    public int checkedItem;
    public boolean singleChoice;
    public AlertController.RecycleListView listView;
}
