// Stand-in for the core ContextCompat legacy service-name map; empty.
package app.ui;

import java.util.HashMap;

public class SystemServiceNames {
    public static final HashMap NAMES = new HashMap();
}
