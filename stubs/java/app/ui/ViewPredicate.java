// Stand-in for the material swipe-dismiss view test that ResultHandler implements.
package app.ui;

import android.view.View;

public interface ViewPredicate {
    boolean matches(View view);
}
