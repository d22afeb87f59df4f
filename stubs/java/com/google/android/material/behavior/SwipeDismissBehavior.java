// Stand-in for material's SwipeDismissBehavior; any view may be swiped away.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    public int swipeDirection;

    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
