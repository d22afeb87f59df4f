// Stand-in for the core InputContentInfoCompat API 25 implementation that ResultHandler keeps.
package app.ui;

import android.content.ClipDescription;
import android.net.Uri;

public class ModernClipHelper {
    /**
     * Ignores its arguments, where core wraps a platform InputContentInfo built from them.
     */
    public ModernClipHelper(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
