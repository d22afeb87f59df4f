// Stand-in for the core AccessibilityDelegateCompat copy; plain bodies.
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityDelegateBase {
    public final View.AccessibilityDelegate originalDelegate = new View.AccessibilityDelegate();

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) { }
    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) { }
    /**
     * Always false; AccessibilityDelegateCompat forwards to the host's default handling.
     */
    public boolean performAccessibilityAction(View host, int action, Bundle args) { return false; }
}
