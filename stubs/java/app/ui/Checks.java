// Stand-in for the core Preconditions helper that the app.ui copies call.
package app.ui;

import java.util.Objects;

public class Checks {
    public static void checkNotNull(Object value, String message) {
        Objects.requireNonNull(value, message);
    }
}
