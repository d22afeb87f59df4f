// Stand-in for the transition library's ViewUtilsBase that ViewTransitionAdapter extends.
package app.ui;

import android.graphics.Matrix;
import android.view.View;

/**
 * Methods are abstract here; transition library's ViewUtilsBase implements them.
 */
public abstract class ViewTransitionCompat {
    public abstract void setTransitionAlpha(View view, float alpha);

    public abstract float getTransitionAlpha(View view);

    public abstract void transformToGlobal(View view, Matrix matrix);

    public abstract void transformToLocal(View view, Matrix matrix);

    public abstract void setBoundsLtrb(View view, int left, int top, int right, int bottom);

    public abstract void setTransitionVisibility(View view, int visibility);
}
