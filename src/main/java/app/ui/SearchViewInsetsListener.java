/*
 * Two window-inset callbacks for a SearchView. onApplyInsets pads the search view's toolbar by the
 * left and right system-window insets on top of its initial padding, while onApplyWindowInsets
 * feeds the status-bar spacer.
 */
package app.ui;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements PaddingInsetsListener, ApplyInsetsListener {
    public final SearchView searchView;

    public SearchViewInsetsListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat windowInsets, InitialPadding initialPadding) {
        View view = this.searchView.toolbar;
        boolean isRtl = CoordinateUtils.isRtlLayout(view);
        // In right-to-left layout, the initial left and right paddings are swapped before the
        // insets are added; top and bottom keep their initial values and ignore the insets.
        int paddingStart = isRtl ? initialPadding.right : initialPadding.left;
        int paddingEnd = isRtl ? initialPadding.left : initialPadding.right;
        view.setPadding(windowInsets.getSystemWindowInsetLeft() + paddingStart, initialPadding.top, windowInsets.getSystemWindowInsetRight() + paddingEnd, initialPadding.bottom);
        return windowInsets;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Passes the insets to the search view's status-bar spacer and returns them unchanged.
        SearchView.applyStatusBarSpacerInsets(this.searchView, windowInsetsCompat);
        return windowInsetsCompat;
    }
}
