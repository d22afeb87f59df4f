package app.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quavabex.matrouh.AdminDashboardActivity;

/**
 * Buttons of the admin dashboard, by kind: 0 pick a promo banner image from the gallery (request
 * 5101), 1 the new flash-deal dialog, 2 back, 3 to 7 the tabs beaches, properties, approvals,
 * deals and members, 8 the add-beach dialog.
 */
public final class AdminDashboardClickListener implements View.OnClickListener {
    public final int kind;
    public final AdminDashboardActivity activity;

    public AdminDashboardClickListener(AdminDashboardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /** Runs this button's action. */
    @Override
    public void onClick(View view) {
        AdminDashboardActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 5101);
                return;
            case 1: {
                LinearLayout layout = dialogLayout(activity);
                EditText title = input(activity, layout, "عنوان العرض (مثال: خصم على الغداء البحري)", InputType.TYPE_CLASS_TEXT);
                EditText discount = input(activity, layout, "نسبة الخصم % (افتراضي 15)", InputType.TYPE_CLASS_NUMBER);
                EditText days = input(activity, layout, "مدة العرض بالأيام (افتراضي 7)", InputType.TYPE_CLASS_NUMBER);
                EditText whatsapp = input(activity, layout, "رقم واتساب للتواصل", InputType.TYPE_CLASS_PHONE);
                activity.createDialogBuilder().setTitle("إضافة عرض تخفيض جديد").setView(layout)
                        .setPositiveButton("نشر العرض", new ListingDialogClickListener(activity, title, discount, days, whatsapp))
                        .setNegativeButton("إلغاء", null).show();
                return;
            }
            case 2:
                activity.finish();
                return;
            case 3:
                activity.showSection("beaches");
                return;
            case 4:
                activity.showSection("properties");
                return;
            case 5:
                activity.showSection("approvals");
                return;
            case 6:
                activity.showSection("deals");
                return;
            case 7:
                activity.showSection("members");
                return;
            default: {
                LinearLayout layout = dialogLayout(activity);
                EditText name = input(activity, layout, "اسم الشاطئ بالعربي", InputType.TYPE_CLASS_TEXT);
                EditText entryFee = input(activity, layout, "سعر تذكرة الدخول ج.م (افتراضي 0 = مجاناً)", InputType.TYPE_CLASS_NUMBER);
                EditText umbrellaPrice = input(activity, layout, "سعر الشمسية والكرسي ج.م (افتراضي 100)", InputType.TYPE_CLASS_NUMBER);
                activity.createDialogBuilder().setTitle("إضافة شاطئ جديد للنظام").setView(layout)
                        .setPositiveButton("إضافة", new AdminActionListener(activity, name, entryFee, umbrellaPrice, 0))
                        .setNegativeButton("إلغاء", null).show();
            }
        }
    }

    /** A padded vertical layout for a dialog's inputs. */
    public static LinearLayout dialogLayout(AdminDashboardActivity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int dp16 = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(dp16, dp16, dp16, dp16);
        return layout;
    }

    /** Adds an input with the given hint and input type to the layout and returns it. */
    public static EditText input(AdminDashboardActivity activity, LinearLayout layout, String hint, int inputType) {
        EditText input = new EditText(activity);
        input.setHint(hint);
        input.setInputType(inputType);
        layout.addView(input);
        return input;
    }
}
