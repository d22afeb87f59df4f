// Stand-in for the RecyclerViewAccessibilityDelegate.ItemDelegate copy.
package app.ui;

public class ItemAccessibilityDelegate extends AccessibilityDelegateBase {
    public ItemAccessibilityDelegate(RecyclerViewAccessibilityDelegate owner) { }
}
