// Stand-in for the RecyclerView.Recycler copy (type only).
package app.ui;

public class ViewRecycler {
}
