package app.ui;

import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.model.Beach;

/**
 * Buttons of an admin beach card: kinds 0 to 3 raise the green, yellow, red or white flag after
 * asking for an optional note to visitors, kind 4 edits the entry, chair and umbrella-set prices.
 */
public final class BeachActionListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private static final String[] FLAGS = {"green", "yellow", "red", "white"};
    private static final String[] FLAG_NAMES = {"الخضراء", "الصفراء", "الحمراء", "البيضاء"};

    public final int kind;
    public final AdminListCallback owner;
    public final Beach beach;
    public EditText noteInput;

    public BeachActionListener(AdminListCallback owner, Beach beach, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.beach = beach;
    }

    /** Opens the flag-note dialog (kinds 0 to 3) or the prices dialog (kind 4). */
    @Override
    public void onClick(View view) {
        AdminDashboardActivity activity = owner.activity;
        LinearLayout layout = AdminDashboardClickListener.dialogLayout(activity);
        if (kind == 4) {
            EditText entryFee = AdminDashboardClickListener.input(activity, layout, "تذكرة الدخول ج.م", InputType.TYPE_CLASS_NUMBER);
            entryFee.setText(String.valueOf(beach.entryFeeEgp));
            EditText chairPrice = AdminDashboardClickListener.input(activity, layout, "الكرسي ج.م", InputType.TYPE_CLASS_NUMBER);
            chairPrice.setText(String.valueOf(beach.chairPriceEgp));
            EditText umbrellaPrice = AdminDashboardClickListener.input(activity, layout, "الشمسية والكرسي ج.م", InputType.TYPE_CLASS_NUMBER);
            umbrellaPrice.setText(String.valueOf(beach.umbrellaSetPriceEgp));
            activity.createDialogBuilder().setTitle("أسعار " + beach.nameAr).setView(layout)
                    .setPositiveButton("حفظ الأسعار", new ListingDialogClickListener(activity, beach, entryFee, chairPrice, umbrellaPrice))
                    .setNegativeButton("إلغاء", null).show();
            return;
        }
        noteInput = AdminDashboardClickListener.input(activity, layout, "ملاحظة للزوار (اختياري) — مثال: موج عالي بعد الظهر", InputType.TYPE_CLASS_TEXT);
        activity.createDialogBuilder().setTitle("الراية " + FLAG_NAMES[kind] + " على «" + beach.nameAr + "»").setView(layout)
                .setPositiveButton("تطبيق الراية", this)
                .setNegativeButton("إلغاء", null).show();
    }

    /** Sends the chosen flag with the typed note. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdminDashboardActivity.setBeachFlag(owner.activity, beach, FLAGS[kind], InputHelper.textOf(noteInput));
    }
}
