// Stand-in for the RecyclerView.State copy.
package app.ui;

public class RecyclerState {
    public int targetPosition = -1;

    /**
     * Always 0, unlike RecyclerView's State item count.
     */
    public int getItemCount() { return 0; }
}
