// Stand-in for the library Handler.Callback that ResultHandler kind 18 installs; handles nothing.
package app.ui;

import android.os.Handler;
import android.os.Message;

public class HandlerCallback implements Handler.Callback {
    public HandlerCallback(ResultHandler owner) {
    }

    public boolean handleMessage(Message message) {
        return false;
    }
}
