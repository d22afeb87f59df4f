// Stand-in for the emoji2 input connection that EdgeTreatment batches deletions on.
package app.ui;

import android.view.inputmethod.InputConnection;

public interface EditorConnection extends InputConnection {
}
