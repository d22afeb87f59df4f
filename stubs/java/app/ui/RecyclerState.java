// Stand-in for a RecyclerView.State copy; same type as ListState.
package app.ui;

public class RecyclerState extends ListState {
}
