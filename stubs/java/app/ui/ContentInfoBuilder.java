// Stand-in for the core ContentInfoCompat builder interface that CompatWrapper implements.
package app.ui;

import android.net.Uri;
import android.os.Bundle;

public interface ContentInfoBuilder {
    ContentPayload build();

    void setExtras(Bundle extras);

    void setLinkUri(Uri uri);

    void setFlags(int flags);
}
