// Stand-in for appcompat's SupportActionModeWrapper that ResultHandler2 builds; plain bodies.
package app.ui;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public class ActionModeWrapper extends ActionMode {
    public final SupportActionMode wrappedMode;

    public ActionModeWrapper(Context context, SupportActionMode mode) {
        this.wrappedMode = mode;
    }

    /**
     * Every override here is empty or returns null; SupportActionModeWrapper forwards each call to
     * the wrapped mode.
     */
    @Override public void setTitle(CharSequence title) {}
    @Override public void setTitle(int resId) {}
    @Override public void setSubtitle(CharSequence subtitle) {}
    @Override public void setSubtitle(int resId) {}
    @Override public void setCustomView(View view) {}
    @Override public void invalidate() {}
    @Override public void finish() {}
    @Override public Menu getMenu() { return null; }
    @Override public CharSequence getTitle() { return null; }
    @Override public CharSequence getSubtitle() { return null; }
    @Override public View getCustomView() { return null; }
    @Override public MenuInflater getMenuInflater() { return null; }
}
