/*
 * Image view that forwards its own animation start and end callbacks to an optional listener
 * field, handing over the view's current animation. It also recolours a shape background in place
 * and remembers the colour it applied.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class AnimationListeningImageView
extends ImageView {
    public Animation.AnimationListener animationListener;
    public int shapeColor;

    public AnimationListeningImageView(Context context) {
        super(context);
    }

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        // The field is read into a local once, so the null check and the call use the same
        // listener.
        Animation.AnimationListener animationListener = this.animationListener;
        if (animationListener != null) {
            animationListener.onAnimationEnd(this.getAnimation());
        }
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        Animation.AnimationListener animationListener = this.animationListener;
        if (animationListener != null) {
            animationListener.onAnimationStart(this.getAnimation());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void setBackgroundColor(int color) {
        // Only a ShapeDrawable background is recoloured, through its paint. Any other background,
        // or none, makes the call do nothing, and shapeColor keeps its old value.
        if (this.getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable)this.getBackground()).getPaint().setColor(color);
            this.shapeColor = color;
        }
    }
}
