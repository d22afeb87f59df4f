// Stand-in for the core TraceCompat sections around emoji init; plain platform calls.
package app.ui;

import android.os.Trace;

public class Tracing {
    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
