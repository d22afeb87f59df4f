/*
 * Mutable record of a view's presentation, size, scroll, flag and saved-state fields with no
 * behavior; fields start at Java defaults (null, false, 0) until callers set them.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

public final class ViewState {
    public ViewTransition transition;
    public DialogRootLayout presenter;
    public View contentView;
    public boolean expanded;
    public boolean animating;
    public boolean dirty;
    public boolean hidden;
    public int width;
    public int height;
    public int scrollX;
    public int scrollY;
    public boolean restored;
    public Bundle savedState;
    public View headerView;
    public MenuModel adapter;
    public ViewStateListener listener;

    public ViewState() {
    }
}
