// Stand-in for the core ContentInfoCompat read-side interface that CompatWrapper implements.
package app.ui;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoAccess {
    ClipData getClip2();

    int getFlags2();

    int getSource2();

    ContentInfo unwrap();
}
