/*
 * Looks up five child views of a suggestion row once, so binding reuses these references instead
 * of searching the hierarchy each time.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavabex.matrouh.R;

/**
 * Simple ViewHolder for search-suggestion rows.
 */
public final class ListItemViewHolder {
    public final TextView title;          // android.R.id.text1
    public final TextView subtitle;       // android.R.id.text2
    public final ImageView icon;          // android.R.id.icon1
    public final ImageView secondaryIcon; // android.R.id.icon2
    public final ImageView editQueryIcon; // R.id.edit_query

    /**
     * findViewById returns null for an id the row layout lacks, so any of these fields may be
     * null.
     */
    public ListItemViewHolder(View itemView) {
        title         = itemView.findViewById(android.R.id.text1);
        subtitle      = itemView.findViewById(android.R.id.text2);
        icon          = itemView.findViewById(android.R.id.icon1);
        secondaryIcon = itemView.findViewById(android.R.id.icon2);
        editQueryIcon = itemView.findViewById(R.id.edit_query);
    }
}
