// Stand-in for the appcompat window delegate DialogRootLayout calls; plain bodies.
package app.ui;

import android.view.KeyEvent;

public class WindowDelegate {
    public boolean dispatchKey(KeyEvent event) { return false; }
    public ViewState getPanel(int featureId) { return null; }
    public void closePanel(ViewState panel, boolean doCallback) {}
}
