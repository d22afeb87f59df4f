/*
 * Mutable counter and three flags, defaulting to zero and false.
 */
package app.ui;

public final class ViewStateFlags {
    public int count;
    public boolean enabled;
    public boolean visible;
    public boolean pending;
}
