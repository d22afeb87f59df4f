// Stand-in for the RecyclerView.State copy (also RecyclerState).
package app.ui;

public class ListState {
    public int targetPosition = -1;

    public int getItemCount() { return 0; }
}
