/*
 * Long-press handler of an emergency card that asks EmergencyItemActions to show that entry's
 * actions; returning true consumes the press, so no click follows it.
 */
package app.ui;

import android.view.View;

/**
 * Long press on an emergency-directory card (kind 0): the entry's list of actions.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final EmergencyItemActions actions;

    public ItemLongClickListener(EmergencyItemActions actions, int kind) {
        this.kind = kind;
        this.actions = actions;
    }

    /** Shows the entry's actions and consumes the long press. */
    @Override
    public final boolean onLongClick(View view) {
        this.actions.showActions();
        return true;
    }
}
