/*
 * Declares accessors for top, bottom, start and end margins plus layout params.
 */
package app.ui;

import android.view.ViewGroup;

public interface ViewLayoutProvider {
	int getTopMargin();

	int getBottomMargin();

	int getStartMargin();

	int getEndMargin();

	ViewGroup.LayoutParams getLayoutParams();
}
