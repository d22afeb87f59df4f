/*
 * When a list starts a touch scroll (state 1), runs the controller's update task at once after
 * removing any queued run of it, unless the popup's input method mode is 2 or it has no content
 * view. Other scroll states do nothing.
 */
package app.ui;

import android.widget.AbsListView;

public final class ScrollListener implements AbsListView.OnScrollListener {
	public final PopupController owner;

	public ScrollListener(PopupController owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == 1) {
			PopupController controller = this.owner;
			if (controller.popup.getInputMethodMode() != 2) {
				if (controller.popup.getContentView() != null) {
					controller.handler.removeCallbacks(controller.updateTask);
					controller.updateTask.run();
				}
			}
		}

	}
}
