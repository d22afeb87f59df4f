// Stand-in for an AccessibilityNodeProviderCompat platform-provider copy that CompatWrapper builds.
package app.ui;

public class NodeProviderApi26 {
    public NodeProviderApi26(CompatWrapper compat) { }
}
