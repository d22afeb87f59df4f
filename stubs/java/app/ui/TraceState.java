// Stand-in for the core TraceCompat state read around emoji init.
package app.ui;

public class TraceState {
    public static int flags;
}
