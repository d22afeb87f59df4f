// Stand-in for the core ContentInfoCompat value that CompatWrapper.build returns.
package app.ui;

public class ContentPayload {
    public final CompatWrapper compat;

    public ContentPayload(CompatWrapper compat) {
        this.compat = compat;
    }
}
