/*
 * Acts as a click listener for dialog buttons and list items, with mode choosing the behaviour. It
 * also serves as the popup that lists an AppCompatSpinner's choices in an alert dialog. Mode 0
 * sends an approval with a chosen badge through a background task. Mode 1 is the spinner popup.
 * Mode 2 adds a product for the business shown on BusinessDetailActivity, and any other mode adds
 * a product with an image path from MerchantDashboardActivity. The three untyped fields hold
 * different objects per mode, and each branch casts them to the types it expects.
 */
package app.ui;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.AppCompatSpinner;

import com.quavabex.matrouh.BusinessDetailActivity;
import com.quavabex.matrouh.QuavabexActivity;
import com.quavabex.matrouh.MerchantDashboardActivity;

public final class DialogActionHandler implements DialogInterface.OnClickListener, SpinnerPopupController {
    /**
     * Holds the option array in mode 0, the created dialog in mode 1 and the name field in modes 2
     * and up. Likewise, secondary holds a string, the adapter or the price field, and title holds
     * a string, the popup title or the description field.
     */
    public Object primary;
    public Object secondary;
    public Object title;
    public final int mode;
    public final KeyEvent.Callback host;

    public DialogActionHandler(QuavabexActivity activity, Object a, Object b, Object c, int mode) {
        this.mode = mode;
        this.host = activity;
        this.primary = a;
        this.secondary = b;
        this.title = c;
    }

    /**
     * The spinner constructor leaves all three slots null. setAdapter and setTitle fill them
     * before show can build a dialog.
     */
    public DialogActionHandler(AppCompatSpinner host) {
        this.mode = 1;
        this.host = host;
    }


    @Override
    public void dismiss() {
        // Clearing primary makes isShowing report false and keeps a second dismiss from touching
        // the old dialog.
        if (primary != null) {
            ((AppAlertDialog) primary).dismiss();
            primary = null;
        }
    }

    @Override
    public int getHorizontalOffset() { return 0; }

    @Override
    public int getVerticalOffset() { return 0; }

    @Override
    public boolean isShowing() { return primary != null && ((AppAlertDialog) primary).isShowing(); }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public void setIcon(Drawable icon) {

    }


        @Override
        public CharSequence getTitle() { return (CharSequence)title; }

        @Override
        public void setTitle(CharSequence title) { this.title = title; }

        @Override
        public void setHorizontalOffset(int offset) {

        }

        @Override
        public void setVerticalOffset(int offset) {

        }

        @Override
        public void show(int textDirection, int textAlignment) {
            // No dialog is built until setAdapter has stored an adapter.
            if (secondary == null) return;
            final AppCompatSpinner spinner = (AppCompatSpinner) host;
            final DialogBuilder builder = new DialogBuilder(spinner.getPopupContext());
            final DialogParams params = (DialogParams) builder.params;
            if (title != null) params.title = (CharSequence)title;
            params.adapter = (PopupAdapter) secondary;
            params.clickListener = this;
            // Pre-checks the spinner's current item and makes this handler the list's click
            // listener, so a tap arrives in onClick through mode 1.
            params.checkedItem = spinner.getSelectedItemPosition();
            params.singleChoice = true;
            primary = builder.create();
            // Direction and alignment are set on the list view the dialog creates, so they must
            // come after create and before show.
            final AlertController.RecycleListView listView = ((AppAlertDialog)primary).controller.listView;
            ViewTextCompat.setTextDirection(listView, textDirection);
            ViewTextCompat.setTextAlignment(listView, textAlignment);
            ((AppAlertDialog)primary).show();
        }

        @Override
        public void setAdapter(ListAdapter adapter) {

            secondary = (PopupAdapter) adapter;
        }

        @Override
        public void setSelection(int position) {

        }

    public void onClick(final DialogInterface dialogInterface, final int which) {
        switch (mode) {
            case 0:
                final String[] options = (String[]) primary;
                // Index 8 sends an empty badge instead of an option label. Any other index must
                // fall inside the options array.
                final String badge = (which == 8) ? "" : options[which];
                final CompatWrapper resultCallback = new CompatWrapper(this, 17);
                // Runs on the shared executor with title and secondary as the remaining string
                // arguments. The reply goes to a CompatWrapper bound to this handler.
                NetworkUtils.EXECUTOR.execute(new CommentsHolder("approved", badge, (String)title, (String)secondary, resultCallback, 2));
                break;
            case 1:
                final AppCompatSpinner spinner = (AppCompatSpinner) host;
                spinner.setSelection(which);
                // performItemClick fires only when an item click listener is set, while the dialog
                // is dismissed in every case.
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(null, which, ((PopupAdapter)secondary).getItemId(which));
                }
                dismiss();
                break;
            case 2: {
                final String name = InputHelper.trimmedText((EditText) primary);
                int price = 0;
                // A blank or non-numeric price becomes 0 rather than stopping the request.
                try {
                    price = Integer.parseInt(((EditText)secondary).getText().toString().trim());
                }
                catch (Exception ex) {
                    price = 0;
                }
                final BusinessDetailActivity activity = (BusinessDetailActivity) host;
                // An empty name shows a toast, and break leaves the switch without starting any
                // task.
                if (name.isEmpty()) {
                    Toast.makeText(activity, "يرجى كتابة اسم الصنف", Toast.LENGTH_SHORT).show();
                    break;
                }
                final String apiToken = AuthHelper.getInstance(activity).apiToken;
                final String description = InputHelper.trimmedText((EditText)title);
                final String businessId = ((BusinessDetailActivity) host).business.id;
                final CompatWrapper callback = new CompatWrapper(this, 20);
                // Mode 2 passes null as the image path. A price typed as "abc" is sent as 0.
                NetworkUtils.EXECUTOR.execute(new AddProductTask(price, name, description, null, businessId, apiToken, callback));
                break;
            }
            // Applies the same name and price handling as mode 2, but sends the dashboard's stored
            // imagePath and reports through a ResultHandler.
            default: {
                        final String name = InputHelper.trimmedText((EditText) primary);
                        int price;
                        try {
                            price = Integer.parseInt(((EditText)secondary).getText().toString().trim());
                        }
                        catch (Exception ex) {
                            price = 0;
                        }
                        final MerchantDashboardActivity activity = (MerchantDashboardActivity) host;
                        if (name.isEmpty()) {
                            Toast.makeText(activity, "يرجى كتابة اسم الصنف", Toast.LENGTH_SHORT).show();
                            break;
                        }
                final String apiToken = AuthHelper.getInstance(activity).apiToken;
                final String description = InputHelper.trimmedText((EditText)title);
                final String businessId = ((MerchantDashboardActivity) host).business.id;
                final String imagePath = ((MerchantDashboardActivity) host).imagePath;
                final ResultHandler callback = new ResultHandler(this, 12);
                NetworkUtils.EXECUTOR.execute(new AddProductTask(price, name, description, imagePath, businessId, apiToken, callback));
            }
        }
    }
}
