/*
 * Returns the text classifier for a view's context. If the system service lookup gives null, it
 * falls back to the platform no-op classifier, so callers never receive null.
 */
package app.ui;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public abstract class TextClassifierHelper {
    public static TextClassifier classifierFor(TextView view) {
        TextClassificationManager manager =
                view.getContext().getSystemService(TextClassificationManager.class);
        return manager != null ? manager.getTextClassifier()
                : TextClassifier.NO_OP;
    }
}
