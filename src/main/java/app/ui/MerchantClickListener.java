/*
 * Click handler shared by the merchant dashboard buttons; each instance is fixed to one action by
 * kind. Kind 2 builds the add-product dialog in code and wires two more handlers into it: a kind 4
 * listener on its photo button, and a DialogActionHandler of kind 3 that receives the three input
 * fields. Kinds 3 and 4 start an image pick whose result returns to the activity under its request
 * code.
 */
package app.ui;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavabex.matrouh.BusinessDetailActivity;
import com.quavabex.matrouh.MerchantDashboardActivity;

/**
 * Buttons of the merchant dashboard: 0 back, 1 the store's public page, 2 the add-product dialog
 * (with a photo picked into activity.imagePath, request 201), 3 a new store cover (request 202).
 */
public final class MerchantClickListener implements View.OnClickListener {
    public final int kind;
    public final MerchantDashboardActivity activity;

    public MerchantClickListener(MerchantDashboardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /** Runs the action of the button this listener was built for. */
    @Override
    public final void onClick(View view) {
        MerchantDashboardActivity a = this.activity;
        switch (this.kind) {
            case 0:
                a.finish();
                return;
            case 1: {
                // Without a loaded business there is no store page to open, so the click does
                // nothing.
                if (a.business == null) return;
                Intent intent = new Intent(a, BusinessDetailActivity.class);
                // The business goes both as an object extra and as its id.
                intent.putExtra("business", a.business);
                intent.putExtra("business_id", a.business.id);
                a.startActivity(intent);
                return;
            }
            case 2: {
                if (a.business == null) return;
                // Converts 16 dp to pixels with the screen density, e.g. 16 × 2.0 = 32 px; the
                // cast drops any fraction.
                int dp16 = (int) (16 * a.getResources().getDisplayMetrics().density);
                LinearLayout layout = new LinearLayout(a);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(dp16, dp16, dp16, dp16);
                // A new dialog starts without a photo; the pick below fills imagePath and the preview.
                a.imagePath = "";
                ImageView preview = new ImageView(a);
                preview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (120 * a.getResources().getDisplayMetrics().density)));
                preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                preview.setVisibility(View.GONE);
                // Kept on the activity so the photo pick, which finishes after this method
                // returns, can show the chosen image in this dialog's preview.
                a.productImage = preview;
                layout.addView(preview);
                Button pickPhoto = new Button(a);
                pickPhoto.setText("اختار صورة الصنف");
                pickPhoto.setAllCaps(false);
                pickPhoto.setOnClickListener(new MerchantClickListener(a, 4));
                layout.addView(pickPhoto);
                EditText nameInput = new EditText(a);
                nameInput.setHint(a.business.getNameHint());
                layout.addView(nameInput);
                EditText priceInput = new EditText(a);
                priceInput.setHint("السعر بالجنيه (سيبه فاضي لو حسب الطلب)");
                // TYPE_CLASS_NUMBER gives a digits-only keyboard, so the price is entered as a
                // whole number.
                priceInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                layout.addView(priceInput);
                EditText descInput = new EditText(a);
                descInput.setHint("وصف قصير (اختياري)");
                layout.addView(descInput);
                // A null negative listener just dismisses the dialog; styleDialog receives the
                // dialog only after show has created it.
                a.styleDialog(a.createDialogBuilder()
                        .setTitle(a.business.isRestaurantCategory() ? "إضافة وجبة أو صنف للمنيو" : "إضافة صنف جديد")
                        .setView(layout)
                        .setPositiveButton("إضافة", new DialogActionHandler(a, nameInput, priceInput, descInput, 3))
                        .setNegativeButton("إلغاء", null)
                        .show());
                return;
            }
            default: {
                // 3 the store cover (request 202), 4 the product photo of the open dialog (201);
                // both come back to MerchantDashboardActivity.onActivityResult.
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                // Kind 3 asks with 202; any other kind that reaches here, 4 included, asks with
                // 201.
                a.startActivityForResult(pick, this.kind == 3 ? 202 : 201);
            }
        }
    }
}
