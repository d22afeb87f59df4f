// Stand-in for profileinstaller's DiagnosticsCallback that ResultHandler implements.
package app.ui;

import java.io.Serializable;

public interface ResultCodeCallback {
    default void onResult(int code, Serializable data) {}
}
