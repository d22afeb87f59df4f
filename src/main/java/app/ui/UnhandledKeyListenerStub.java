/*
 * Unhandled-key callback whose every invocation throws a NullPointerException instead of
 * returning.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

public final class UnhandledKeyListenerStub implements View.OnUnhandledKeyEventListener {
    @Override
    public final boolean onUnhandledKeyEvent(View view, KeyEvent event) {
        throw null;
    }
}
