// Stand-in for the RecyclerView.ItemAnimator copy (type only).
package app.ui;

public class BaseItemAnimator {
}
