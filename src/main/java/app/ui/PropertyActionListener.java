/*
 * One click listener class for the property detail screen, where the action code given at
 * construction picks the work. The codes cover contacting the host, closing the screen, sharing a
 * text summary, toggling a favourite, showing the host's number, opening map navigation, opening a
 * booking dialog, and opening a review dialog after an eligibility check. Every branch reads the
 * activity's current property at click time, and all but the contact and close actions do nothing
 * when it is null. Dialogs come from the activity's builder, are wired to helper listeners that
 * share their views, and are shown and then styled.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavabex.matrouh.PropertyDetailActivity;
import com.quavabex.matrouh.R;
import com.quavabex.matrouh.model.Property;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

// ================= أكواد متخصصة لصفحة تفاصيل الكيان (PropertyDetailActivity) =================
public final class PropertyActionListener implements View.OnClickListener {
    /**
     * Codes 0 to 7 have their own branches; any other value runs the review branch.
     */
    public final int action;
    public final PropertyDetailActivity activity;

    public PropertyActionListener(PropertyDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // Codes 0 and 5 do the same thing: contactHost with an empty string.
                PropertyDetailActivity.contactHost(this.activity, "");
                return;
            case 1:
                this.activity.finish();
                return;
            case 2:
                PropertyDetailActivity activity = this.activity;
                if (activity.property != null) {
                    // The shared text holds the title, price label and area name, then a map link
                    // only when the coordinates are valid, and finally a details link ending in
                    // the property id.
                    StringBuilder sb = new StringBuilder();
                    sb.append(activity.property.titleAr);
                    sb.append("\nالسعر: ");
                    sb.append(activity.property.priceLabel());
                    sb.append("\nالمنطقة: ");
                    sb.append(activity.property.areaName());
                    sb.append('\n');
                    Property property = activity.property;
                    if (CoordinateUtils.isValidCoordinate(property.lat, property.lng)) {
                        sb.append("الموقع على الخريطة: ");
                        Property linked = activity.property;
                        sb.append(CoordinateUtils.buildMapsLink(linked.lat, linked.lng, linked.titleAr));
                        sb.append('\n');
                    }
                    sb.append("شاهد التفاصيل في تطبيق مرسى مطروح:\nhttps://vacation-rentals.example/property/");
                    sb.append(activity.property.id);
                    IntentUtils.shareText(activity, activity.property.titleAr, sb.toString(), "مشاركة الشاليه");
                    return;
                }
                return;
            case 3:
                PropertyDetailActivity favActivity = this.activity;
                Property favProperty = favActivity.property;
                if (favProperty != null) {
                    // toggle returns the new favourite state, and both the heart icon and the
                    // toast follow it.
                    boolean isFavorite = favActivity.favorites.toggle(favProperty);
                    favActivity.favButton.setImageResource(isFavorite ? R.drawable.ic_heart_filled : R.drawable.ic_heart_outline);
                    Toast.makeText(favActivity, isFavorite ? "تمت الإضافة للمفضلة" : "تمت الإزالة من المفضلة", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 4:
                PropertyDetailActivity phoneActivity = this.activity;
                Property phoneProperty = phoneActivity.property;
                if (phoneProperty != null) {
                    String phone = phoneProperty.hostPhone;
                    // Passes the host phone, or the WhatsApp number when the phone is null or
                    // empty, together with a not-available message.
                    IntentUtils.showContactHint(phoneActivity, (phone == null || phone.isEmpty()) ? phoneActivity.property.hostWhatsapp : phone, "رقم المضيف غير متاح. جرّب زر واتساب.");
                    return;
                }
                return;
            case 5:
                PropertyDetailActivity.contactHost(this.activity, "");
                return;
            case 6:
                PropertyDetailActivity mapActivity = this.activity;
                Property mapProperty = mapActivity.property;
                if (mapProperty != null) {
                    // The map label falls back to the area name when the title is null or empty.
                    String label = mapProperty.titleAr;
                    if (label == null || label.isEmpty()) {
                        label = mapActivity.property.areaName();
                    }
                    Property checked = mapActivity.property;
                    // Invalid coordinates only add a long toast that names the area; navigation is
                    // still opened with the stored lat and lng.
                    if (!CoordinateUtils.isValidCoordinate(checked.lat, checked.lng)) {
                        Toast.makeText(mapActivity, "المضيف لسه محددش الموقع بالظبط — هنفتح لك منطقة ".concat(mapActivity.property.areaName()), Toast.LENGTH_LONG).show();
                    }
                    PropertyDetailActivity navActivity = this.activity;
                    Property destination = navActivity.property;
                    CoordinateUtils.openMapsNavigation(navActivity, destination.lat, destination.lng, label);
                    return;
                }
                return;
            case 7:
                PropertyDetailActivity bookingActivity = this.activity;
                if (bookingActivity.property != null) {
                    AlertDialog.Builder builder = bookingActivity.createDialogBuilder();
                    View view = LayoutInflater.from(bookingActivity).inflate(R.layout.dialog_booking, null);
                    builder.setView(view);
                    AlertDialog dialog = builder.create();
                    TextView title = (TextView) view.findViewById(R.id.dialog_prop_title);
                    EditText inputGuestName = (EditText) view.findViewById(R.id.input_guest_name);
                    EditText inputGuestPhone = (EditText) view.findViewById(R.id.input_guest_phone);
                    EditText inputCheckIn = (EditText) view.findViewById(R.id.input_check_in);
                    EditText inputCheckOut = (EditText) view.findViewById(R.id.input_check_out);
                    EditText inputGuestsCount = (EditText) view.findViewById(R.id.input_guests_count);
                    TextView tvTotalCalc = (TextView) view.findViewById(R.id.dialog_tv_total_calc);
                    Button btnConfirm = (Button) view.findViewById(R.id.btn_dialog_confirm);

                    title.setText(bookingActivity.property.titleAr + " (" + bookingActivity.property.priceLabel() + ")");

                    // Locale.US keeps the date digits in ASCII whatever the device locale is.
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    long now = System.currentTimeMillis();
                    // The defaults are check-in tomorrow and check-out five days from now, both
                    // counted as fixed 24-hour spans, which gives a four-night stay.
                    String tomorrow = sdf.format(new Date(now + 24L * 60L * 60L * 1000L));
                    String in5Days = sdf.format(new Date(now + 5L * 24L * 60L * 60L * 1000L));

                    inputCheckIn.setText(tomorrow);
                    inputCheckOut.setText(in5Days);
                    // The guest count defaults to the smaller of 4 and the property's maximum: a
                    // maximum of 2 gives 2, a maximum of 10 gives 4.
                    inputGuestsCount.setText(String.valueOf(Math.min(4, bookingActivity.property.maxGuests)));

                    // One watcher is shared by both date fields and recomputes the total on every
                    // edit.
                    PriceTextWatcher updateTotalListener = new PriceTextWatcher(bookingActivity, inputCheckIn, inputCheckOut, tvTotalCalc);
                    inputCheckIn.addTextChangedListener(updateTotalListener);
                    inputCheckOut.addTextChangedListener(updateTotalListener);

                    // The watcher was attached after setText, so it never saw the default dates;
                    // this call fills in the first total.
                    bookingActivity.bindTotalPrice(tomorrow, in5Days, tvTotalCalc);

                    // The confirm listener gets every input field and the dialog, so it can read
                    // the form and close the dialog itself.
                    btnConfirm.setOnClickListener(new BookingSubmitListener(bookingActivity, inputGuestName, inputGuestPhone, inputCheckIn, inputCheckOut, inputGuestsCount, dialog));
                    dialog.show();
                    // Styling is applied only after show(), once the dialog is displayed.
                    bookingActivity.styleDialog(dialog);
                    return;
                }
                return;
            default:
                PropertyDetailActivity reviewActivity = this.activity;
                Property reviewProperty = reviewActivity.property;
                if (reviewProperty != null) {
                    String pid = reviewProperty.id;
                    // Stays false unless a matching entry is found. Admins skip the whole check.
                    boolean hasCompletedBooking = false;
                    // Only guests with a completed booking for this property may review it
                    if (!AuthHelper.isAdmin(reviewActivity)) {
                        String myId = AuthHelper.getCurrentUser(reviewActivity).id;
                        if (!AuthHelper.isAdmin(reviewActivity)) {
                            // Completed bookings are read from prefs as a JSON array of
                            // "propertyId:userId" strings, with "[]" as the default. Property p7
                            // and user u3 match the entry "p7:u3".
                            String rawList = AuthHelper.getPrefs(reviewActivity).getString("completed_bookings_list", "[]");
                            try {
                                JSONArray arr = new JSONArray(rawList);
                                String targetKey = pid + ":" + myId;
                                for (int i = 0; i < arr.length(); i++) {
                                    if (arr.getString(i).equals(targetKey)) {
                                        hasCompletedBooking = true;
                                        break;
                                    }
                                }
                            } catch (Exception ignored) {
                            }

                            if (!hasCompletedBooking) {
                                reviewActivity.createDialogBuilder()
                                        .setTitle("نظام التقييمات المحمي")
                                        .setMessage("التقييم متاح فقط للنزلاء بعد إتمام مدة الإقامة وتأكيد الحجز، لضمان أن تكون جميع الآراء حقيقية 100% بدون أي تقييمات وهمية.")
                                        .setPositiveButton("فهمت ذلك", null)
                                        .show();
                                return;
                            }
                        }
                    }

                    if (reviewActivity.property != null) {
                        AlertDialog.Builder builder = reviewActivity.createDialogBuilder();
                        View view = LayoutInflater.from(reviewActivity).inflate(R.layout.dialog_add_review, null);
                        builder.setView(view);
                        AlertDialog dialog = builder.create();

                        TextView s1 = view.findViewById(R.id.star_1);
                        TextView s2 = view.findViewById(R.id.star_2);
                        TextView s3 = view.findViewById(R.id.star_3);
                        TextView s4 = view.findViewById(R.id.star_4);
                        TextView s5 = view.findViewById(R.id.star_5);
                        // A one-element array lets the star listener change the selection and the
                        // submit listener read it. It starts at 5 stars.
                        final int[] selectedStars = {5};

                        PostActionClickListener clickListener = new PostActionClickListener(selectedStars, s1, s2, s3, s4, s5);
                        // Each star is null-checked on its own; a star view that is not found just
                        // gets no listener.
                        if (s1 != null) s1.setOnClickListener(clickListener);
                        if (s2 != null) s2.setOnClickListener(clickListener);
                        if (s3 != null) s3.setOnClickListener(clickListener);
                        if (s4 != null) s4.setOnClickListener(clickListener);
                        if (s5 != null) s5.setOnClickListener(clickListener);

                        EditText inputReviewComment = view.findViewById(R.id.input_review_comment);
                        Button btnCancelReview = view.findViewById(R.id.btn_cancel_review);
                        Button btnSubmitReview = view.findViewById(R.id.btn_submit_review);

                        // Cancel dismisses through DialogDismissListener with code 3. Submit goes
                        // to ClickHandler with code 2, which gets the comment field, the star
                        // selection, its own button and the dialog.
                        btnCancelReview.setOnClickListener(new DialogDismissListener(dialog, 3));
                        btnSubmitReview.setOnClickListener(new ClickHandler(reviewActivity, inputReviewComment, selectedStars, btnSubmitReview, dialog, 2));
                        dialog.show();
                        reviewActivity.styleDialog(dialog);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
