/*
 * One listener class serves every button of the shop detail screen, and the kind fixed at
 * construction selects the branch of onClick. Each branch reads the activity's business at click
 * time, not when the listener was built, so a shop that loads later is picked up without
 * rebinding. Share, call and directions hand off to IntentUtils and CoordinateUtils. Ordering goes
 * through contactBusiness, and the add-product dialog passes its three fields to
 * DialogActionHandler kind 2.
 */
package app.ui;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quavabex.matrouh.BusinessDetailActivity;
import com.quavabex.matrouh.MerchantDashboardActivity;
import com.quavabex.matrouh.model.Business;

/**
 * Buttons of the shop page: 0 back, 1 share, 2 order on WhatsApp, 3 call, 4 directions, and for the
 * owner 5 add a product, 6 the merchant dashboard, 7 a new cover photo (request 310).
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final BusinessDetailActivity activity;

    public ButtonClickListener(BusinessDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /** Runs the action of the button this listener was built for. */
    @Override
    public final void onClick(View view) {
        BusinessDetailActivity a = this.activity;
        Business b = a.business;
        // Until a shop opened by id has loaded, only the back button works.
        if (b == null && this.kind != 0) return;
        switch (this.kind) {
            case 0:
                a.finish();
                return;
            case 1: {
                StringBuilder text = new StringBuilder();
                // The share text grows line by line: name, category label and town first, then the
                // phone only when PhoneUtils accepts it, then always a maps link.
                text.append(b.nameAr).append(" — ").append(b.getCategoryLabel()).append(" في مرسى مطروح");
                if (PhoneUtils.isValidPhone(b.phone)) {
                    text.append("\nللتواصل: ").append(b.phone);
                }
                text.append("\nالموقع: ").append(CoordinateUtils.buildMapsLink(b.lat, b.lng, b.nameAr));
                IntentUtils.shareText(a, b.nameAr, text.toString(), "مشاركة المحل");
                return;
            }
            case 2:
                BusinessDetailActivity.contactBusiness(a, "");
                return;
            case 3:
                IntentUtils.showContactHint(a, b.phone, "صاحب المحل لم يضف رقم اتصال بعد. جرّب زر واتساب.");
                return;
            case 4:
                CoordinateUtils.openMapsNavigation(a, b.lat, b.lng, b.nameAr);
                return;
            case 5: {
                // Converts 16 dp to pixels for the padding. On a density of 2.5 that is 40 px, and
                // the cast truncates fractions, so 16 × 1.33 = 21.28 becomes 21.
                int dp16 = (int) (16 * a.getResources().getDisplayMetrics().density);
                LinearLayout layout = new LinearLayout(a);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(dp16, dp16, dp16, dp16);
                EditText nameInput = new EditText(a);
                nameInput.setHint(b.getNameHint());
                layout.addView(nameInput);
                EditText priceInput = new EditText(a);
                priceInput.setHint("السعر بالجنيه (سيبه فاضي لو حسب الطلب)");
                // Digits only, so the price field accepts no decimal point or minus sign.
                priceInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                layout.addView(priceInput);
                EditText descInput = new EditText(a);
                descInput.setHint("وصف قصير (اختياري)");
                layout.addView(descInput);
                // The dialog is shown first and styled afterwards, since styleDialog receives the
                // AlertDialog that show() returns.
                a.styleDialog(a.createDialogBuilder()
                        .setTitle(b.isRestaurantCategory() ? "إضافة وجبة للمنيو" : "إضافة صنف جديد")
                        .setView(layout)
                        .setPositiveButton("إضافة", new DialogActionHandler(a, nameInput, priceInput, descInput, 2))
                        .setNegativeButton("إلغاء", null)
                        .show());
                return;
            }
            case 6: {
                Intent intent = new Intent(a, MerchantDashboardActivity.class);
                // Business travels as an intent extra, so it must be Serializable or Parcelable
                // for this putExtra to compile.
                intent.putExtra("business", b);
                a.startActivity(intent);
                return;
            }
            default: {
                // The picked photo comes back to BusinessDetailActivity.onActivityResult (310).
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                a.startActivityForResult(pick, 310);
            }
        }
    }
}
