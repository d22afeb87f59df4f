/*
 * Recomputes a total price on each edit. onTextChanged reads the current check-in and check-out
 * text and hands both strings, with the result view, to the activity, which does the parsing and
 * display.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.quavabex.matrouh.PropertyDetailActivity;

/**
 * TextWatcher that passes the contents of both inputs and the result view
 * to {@code bindTotalPrice} on every change.
 */
public final class PriceTextWatcher implements TextWatcher {
    public final PropertyDetailActivity activity;
    public final EditText checkInInput;
    public final EditText checkOutInput;
    public final TextView resultView;

    public PriceTextWatcher(PropertyDetailActivity activity,
                     EditText checkIn,
                     EditText checkOut,
                     TextView result) {
        this.activity = activity;
        this.checkInInput = checkIn;
        this.checkOutInput = checkOut;
        this.resultView = result;
    }

    /**
     * The before and after hooks are empty, so all the work happens in onTextChanged.
     */
    @Override
    public final void afterTextChanged(Editable editable) {}

    @Override
    public final void beforeTextChanged(CharSequence cs, int i, int i2, int i3) {}

    @Override
    public final void onTextChanged(CharSequence cs, int i, int i2, int i3) {
        // Both inputs are read fresh on every keystroke, so empty or half-typed text is passed on
        // unchanged.
        String checkIn = checkInInput.getText().toString();
        String checkOut = checkOutInput.getText().toString();
        activity.bindTotalPrice(checkIn, checkOut, resultView);
    }
}
