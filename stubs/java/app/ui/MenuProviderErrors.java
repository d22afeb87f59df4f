// Stand-in for the MenuHost provider helper CompatWrapper throws from.
package app.ui;

import java.util.Iterator;

public final class MenuProviderErrors {
    public static RuntimeException forNext(Iterator providers) {
        return new IllegalStateException();
    }
}
