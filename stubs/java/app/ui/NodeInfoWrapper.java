// Stand-in for the core AccessibilityNodeInfoCompat copy; plain bodies.
package app.ui;

import android.view.accessibility.AccessibilityNodeInfo;

public class NodeInfoWrapper {
    public AccessibilityNodeInfo info;

    /**
     * Does nothing, where core forwards the action to info.
     */
    public void addAction(int action) { }
}
