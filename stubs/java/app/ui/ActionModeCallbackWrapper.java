// Stand-in for the core TextViewCompat O-era action-mode callback wrapper; forwards to the wrapped callback.
package app.ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class ActionModeCallbackWrapper implements ActionMode.Callback {
    public final ActionMode.Callback wrapped;

    public ActionModeCallbackWrapper(ActionMode.Callback callback, TextView textView) {
        this.wrapped = callback;
    }

    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return wrapped.onCreateActionMode(mode, menu);
    }

    /**
     * Only forwards; TextViewCompat's wrapper also rebuilds the process-text menu items first.
     */
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return wrapped.onPrepareActionMode(mode, menu);
    }

    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return wrapped.onActionItemClicked(mode, item);
    }

    public void onDestroyActionMode(ActionMode mode) {
        wrapped.onDestroyActionMode(mode);
    }
}
