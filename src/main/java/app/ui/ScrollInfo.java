/*
 * Mutable holder for a RecyclerView's scroll position, offset, count and pending flag; offset
 * starts at zero.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollInfo {
    public int count;
    public boolean pending;
    public int position;
    public RecyclerView recyclerView;
    public int offset = 0;
}
