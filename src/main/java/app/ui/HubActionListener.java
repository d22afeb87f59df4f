/*
 * Click handler for the home hub buttons; each instance is fixed to one action by kind and acts on
 * handler.activity.
 */
package app.ui;

import android.view.View;

import com.quavabex.matrouh.MainActivity;

/** Buttons of the home hub: 0 all beaches, 1 share an experience (new post), 2 all community posts. */
public final class HubActionListener implements View.OnClickListener {
    public final HubResultHandler handler;
    public final int kind;

    public HubActionListener(HubResultHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    /** Opens the beaches tab, the new-post dialog or the community tab. */
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MainActivity.selectTab(handler.activity, 1);
                return;
            case 1:
                MainActivity.showCreatePostDialog(handler.activity);
                return;
            // Any kind other than 0 and 1 opens tab 4, so the community tab is the default.
            default:
                MainActivity.selectTab(handler.activity, 4);
        }
    }
}
