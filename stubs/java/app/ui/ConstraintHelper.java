// Stand-in for androidx ConstraintHelper that LayerHelper extends; plain bodies.
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintHelper extends View {
    protected int count;
    protected int[] ids = new int[0];

    public ConstraintHelper(Context context) {
        super(context);
    }

    public ConstraintHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty; ConstraintHelper reads the referenced ids from attrs here.
     */
    public void init(AttributeSet attrs) {
    }

    public void updatePreLayout(ConstraintLayout container) {
    }

    public void applyLayoutFeatures(ConstraintLayout container) {
    }
}
