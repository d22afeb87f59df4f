/*
 * Handles the confirm button of a property's booking dialog. onClick reads the fields and stops at
 * the first failing check, showing a toast and leaving the dialog open. When every check passes it
 * takes the session token (empty for guests) and builds a ResultHandler2 from the name and dates.
 * It then queues a BookingRequestTask on NetworkUtils.EXECUTOR and closes the dialog without
 * waiting for the server.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quavabex.matrouh.PropertyDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * "Confirm" of the booking dialog: checks the guest's name, phone, dates (yyyy-MM-dd) and guest
 * count, then sends the request; ResultHandler2 kind 0 confirms it and opens WhatsApp to the host
 * with these same values.
 */
public final class BookingSubmitListener implements View.OnClickListener {
    public final PropertyDetailActivity activity;
    public final EditText nameInput;
    public final EditText phoneInput;
    public final EditText checkInInput;
    public final EditText checkOutInput;
    public final EditText guestsInput;
    public final AlertDialog dialog;

    public BookingSubmitListener(PropertyDetailActivity activity, EditText nameInput, EditText phoneInput, EditText checkInInput, EditText checkOutInput, EditText guestsInput, AlertDialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.checkInInput = checkInInput;
        this.checkOutInput = checkOutInput;
        this.guestsInput = guestsInput;
        this.dialog = dialog;
    }

    /** Validates the form and, when it is complete, sends the booking and closes the dialog. */
    @Override
    public final void onClick(View view) {
        PropertyDetailActivity a = this.activity;
        String name = InputHelper.textOf(this.nameInput);
        String phone = InputHelper.textOf(this.phoneInput);
        String checkIn = InputHelper.textOf(this.checkInInput);
        String checkOut = InputHelper.textOf(this.checkOutInput);
        // The emptiness check comes first, so the phone validator only ever sees non-empty text.
        if (name.isEmpty() || phone.isEmpty()) {
            Toast.makeText(a, "يرجى كتابة الاسم ورقم الموبايل", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            Toast.makeText(a, "اكتب رقم موبايل مصري صحيح عشان المضيف يقدر يتواصل معاك", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both dates must read as yyyy-MM-dd and the stay must last at least one night.
        Date start = null;
        Date end = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Non-lenient parsing rejects "2025-02-30" instead of rolling it over into March; a
            // parse failure leaves a date null.
            format.setLenient(false);
            start = format.parse(checkIn);
            end = format.parse(checkOut);
        } catch (Exception ignored) {
        }
        // after() is strict: check-in and check-out both 2025-07-01 are rejected, while check-out
        // 2025-07-02 passes as one night.
        if (start == null || end == null || !end.after(start)) {
            Toast.makeText(a, "اكتب تاريخ الوصول والمغادرة بالشكل 2025-07-01، والمغادرة بعد الوصول", Toast.LENGTH_LONG).show();
            return;
        }
        // Text that does not parse leaves 0, so "", "abc" and "0" all reach the same toast below.
        int guests = 0;
        try {
            guests = Integer.parseInt(InputHelper.textOf(this.guestsInput));
        } catch (Exception ignored) {
        }
        if (guests < 1) {
            Toast.makeText(a, "اكتب عدد الأفراد", Toast.LENGTH_SHORT).show();
            return;
        }
        // getSession never returns null; for a guest the token is "", and the request is still
        // sent.
        String token = AuthHelper.getSession(a).token;
        // Kind 0 is the booking-confirmation mode; the name and dates given here are the ones that
        // were sent.
        ResultHandler2 confirmation = new ResultHandler2(a, name, checkIn, checkOut, 0);
        NetworkUtils.EXECUTOR.execute(new BookingRequestTask(a.property.id, name, phone, checkIn, checkOut, guests, token, confirmation));
        Toast.makeText(a, "جاري تسجيل طلب الحجز…", Toast.LENGTH_SHORT).show();
        // Reached only when every check passed; every earlier return leaves the dialog open for
        // correction.
        this.dialog.dismiss();
    }
}
