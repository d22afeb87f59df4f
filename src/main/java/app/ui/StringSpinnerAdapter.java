/*
 * ArrayAdapter over a string array that forces one text colour onto both the closed view and the
 * dropdown rows, resolving that colour once from the context.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavabex.matrouh.R;

/** Spinner adapter for a fixed list of labels, drawn in the theme's text colour (light or dark). */
public final class StringSpinnerAdapter extends ArrayAdapter<String> {
    private final int textColor;

    /** One row per label, in the given order; positions match the array indexes. */
    public StringSpinnerAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Resolved once here, so the theme current at construction decides light or dark.
        textColor = context.getColor(R.color.text_primary);
    }

    /** The selected label shown in the closed spinner. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return tint(super.getView(position, convertView, parent));
    }

    /** A label row of the open popup. */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return tint(super.getDropDownView(position, convertView, parent));
    }

    /**
     * Applied on every call because super may return a recycled view; the cast holds because both
     * platform layouts are a bare TextView.
     */
    private View tint(View view) {
        ((TextView) view).setTextColor(textColor);
        return view;
    }
}
