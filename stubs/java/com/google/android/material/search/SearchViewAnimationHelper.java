// Stand-in for material's search-view animation helper SearchViewAnimationHelper.
package com.google.android.material.search;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

public class SearchViewAnimationHelper {
    public ClippableRoundedCornerLayout rootView;
}
