/*
 * Contract for a view drawn through a circular reveal: it builds and drops a drawing cache,
 * exposes its reveal geometry as RevealInfo, and carries a scrim colour and an overlay drawable.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public interface CircularRevealWidget
{

    void buildCircularRevealCache();

    void destroyCircularRevealCache();
    void draw2(Canvas canvas);
    int getCircularRevealScrimColor();

    RevealInfo getRevealInfo();
    boolean isOpaque2();
    void setCircularRevealOverlayDrawable(Drawable drawable);
    void setCircularRevealScrimColor(int i);

    void setRevealInfo(RevealInfo revealInfo) ;
}
