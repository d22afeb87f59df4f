/*
 * Turns every broadcast it receives into a call to the target's onReceived, without reading the
 * context or the intent.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ReceiverForwarder extends BroadcastReceiver {
    public final ReceiverTarget target;

    public ReceiverForwarder(ReceiverTarget host) {
        super();
        target = host;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.target.onReceived();
    }
}
