/*
 * Bundles one emergency entry's name, phone and position with the actions on it. share() builds a
 * text from the name plus whichever of phone and map link pass validation, and hands it to the
 * share sheet. showActions() opens a list dialog with this object as its item listener, so a pick
 * comes back to onClick as the item index. ClickListener kind 4 calls share() directly.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.quavabex.matrouh.EmergencyDirectoryActivity;

/**
 * The actions on one emergency-directory entry: share it, or (long press) choose call, copy the
 * number, directions or share from a list.
 */
public final class EmergencyItemActions implements DialogInterface.OnClickListener {
    public final EmergencyDirectoryActivity activity;
    public final String name;
    public final String phone;
    public final double lat;
    public final double lng;

    public EmergencyItemActions(EmergencyDirectoryActivity activity, String name, String phone, double lat, double lng) {
        this.activity = activity;
        this.name = name;
        this.phone = phone;
        this.lat = lat;
        this.lng = lng;
    }

    /** Shares the entry's name, number and map link as text. */
    public final void share() {
        StringBuilder text = new StringBuilder(this.name);
        // The phone and location lines are each skipped when invalid, so an entry with neither
        // shares only its name and the closing line.
        if (IntentUtils.isValidPhone(this.phone)) {
            text.append("\nرقم التليفون: ").append(this.phone);
        }
        if (CoordinateUtils.isValidCoordinate(this.lat, this.lng)) {
            text.append("\nالموقع: ").append(CoordinateUtils.buildMapsLink(this.lat, this.lng, this.name));
        }
        text.append("\n— من دليل الطوارئ في تطبيق مرسى مطروح");
        IntentUtils.shareText(this.activity, this.name, text.toString(), "مشاركة رقم الطوارئ");
    }

    /** Shows the list of actions on this entry. */
    public final void showActions() {
        this.activity.styleDialog(this.activity.createDialogBuilder()
                .setTitle(this.name)
                .setItems(new String[] {"اتصال", "نسخ الرقم", "الخريطة", "مشاركة"}, this)
                .setNegativeButton("إغلاق", null)
                .show());
    }

    /** Runs the action picked from the list. */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which follows the order of the items array: 0 call, 1 copy, 2 map, and 3 falls to the
        // default branch, which shares.
        switch (which) {
            case 0:
                IntentUtils.showContactHint(this.activity, this.phone, "الرقم ده مش متاح للاتصال حالياً");
                return;
            case 1: {
                ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The number is copied as given, whether or not isValidPhone would accept it.
                clipboard.setPrimaryClip(ClipData.newPlainText(this.name, this.phone));
                Toast.makeText(this.activity, "تم نسخ الرقم " + this.phone, Toast.LENGTH_SHORT).show();
                return;
            }
            case 2:
                CoordinateUtils.openMapsNavigation(this.activity, this.lat, this.lng, this.name);
                return;
            default:
                share();
        }
    }
}
