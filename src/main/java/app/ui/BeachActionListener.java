/*
 * Handles the buttons of an admin beach card, with kind choosing what a click does. Kinds 0 to 3
 * index FLAGS and pass that flag name to AdminDashboardActivity.setBeachFlag, together with the
 * beach's current note. Any higher kind builds a dialog of three numeric fields pre-filled with
 * the beach's current prices and hands them to ListingDialogClickListener, which runs when the
 * save button is pressed.
 */
package app.ui;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.model.Beach;

/**
 * Buttons of an admin beach card: kinds 0 to 3 raise the green, yellow, red or white flag (the
 * beach keeps its current note), kind 4 edits the entry, chair and umbrella-set prices.
 */
public final class BeachActionListener implements View.OnClickListener {
    /**
     * Indexed directly by kind, so reordering this array changes which flag each button sends.
     */
    private static final String[] FLAGS = {"green", "yellow", "red", "white"};

    public final int kind;
    public final AdminListCallback owner;
    public final Beach beach;

    public BeachActionListener(AdminListCallback owner, Beach beach, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.beach = beach;
    }

    /** Sends the flag (kinds 0 to 3; red is confirmed first) or opens the prices dialog (kind 4). */
    @Override
    public void onClick(View view) {
        AdminDashboardActivity activity = owner.activity;
        // Kinds 0 to 3 pick from FLAGS; every kind from 4 upward falls through to the price
        // dialog.
        if (kind < 4) {
            AdminDashboardActivity.setBeachFlag(activity, beach, FLAGS[kind], beach.flagNoteAr);
            return;
        }
        LinearLayout layout = AdminDashboardClickListener.dialogLayout(activity);
        EditText entryFee = AdminDashboardClickListener.input(activity, layout, "تذكرة الدخول ج.م", InputType.TYPE_CLASS_NUMBER);
        // Pre-filling means an untouched field resends the beach's current price.
        entryFee.setText(String.valueOf(beach.entryFeeEgp));
        EditText chairPrice = AdminDashboardClickListener.input(activity, layout, "الكرسي ج.م", InputType.TYPE_CLASS_NUMBER);
        chairPrice.setText(String.valueOf(beach.chairPriceEgp));
        EditText umbrellaPrice = AdminDashboardClickListener.input(activity, layout, "الشمسية والكرسي ج.م", InputType.TYPE_CLASS_NUMBER);
        umbrellaPrice.setText(String.valueOf(beach.umbrellaSetPriceEgp));
        // ListingDialogClickListener receives the EditTexts themselves, so it reads whatever the
        // admin typed at the moment save is pressed. The null cancel listener just dismisses the
        // dialog.
        activity.createDialogBuilder().setTitle("أسعار " + beach.nameAr).setView(layout)
                .setPositiveButton("حفظ الأسعار", new ListingDialogClickListener(activity, beach, entryFee, chairPrice, umbrellaPrice))
                .setNegativeButton("إلغاء", null).show();
    }
}
