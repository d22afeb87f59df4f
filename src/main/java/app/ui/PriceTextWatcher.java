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
    public final EditText minPriceInput;
    public final EditText maxPriceInput;
    public final TextView resultView;

    public PriceTextWatcher(PropertyDetailActivity activity,
                     EditText min,
                     EditText max,
                     TextView result) {
        this.activity = activity;
        this.minPriceInput = min;
        this.maxPriceInput = max;
        this.resultView = result;
    }

    @Override
    public final void afterTextChanged(Editable editable) {}

    @Override
    public final void beforeTextChanged(CharSequence cs, int i, int i2, int i3) {}

    @Override
    public final void onTextChanged(CharSequence cs, int i, int i2, int i3) {
        // Both inputs are read on every change, whichever one fired, so the total always uses
        // current values.
        String minStr = minPriceInput.getText().toString();
        String maxStr = maxPriceInput.getText().toString();
        int zero = PropertyDetailActivity.ZERO_VALUE;
        // The strings are passed raw and may be empty; this class does no parsing.
        activity.bindTotalPrice(minStr, maxStr, resultView);
    }
}
