// Stand-in for androidx ConstraintLayout: a ViewGroup that finds children by id.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public View getViewById(int id) {
        // findViewById also searches deeper descendants; ConstraintLayout looks up only its direct
        // children by id.
        return findViewById(id);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
