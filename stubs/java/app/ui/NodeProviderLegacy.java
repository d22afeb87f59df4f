// Stand-in for an AccessibilityNodeProviderCompat platform-provider copy that CompatWrapper builds.
package app.ui;

public class NodeProviderLegacy {
    public NodeProviderLegacy(CompatWrapper compat) { }
}
