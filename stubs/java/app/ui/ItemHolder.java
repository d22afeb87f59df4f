// Stand-in for the RecyclerView.ViewHolder copy; plain bodies.
package app.ui;

import android.view.View;

public class ItemHolder {
    public View itemView;

    /**
     * Always -1 here, unlike RecyclerView.ViewHolder, which returns the holder's adapter position.
     */
    public int getPosition() { return -1; }
}
