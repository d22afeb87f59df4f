// Stand-in for appcompat's AppLocalesMetadataHolderService with its obfuscated static field.
package androidx.appcompat.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class AppLocalesMetadataHolderService extends Service {
    public static int a;

    @Override
    public IBinder onBind(Intent intent) {
        // Null in this stub, whereas the appcompat service throws UnsupportedOperationException
        // here.
        return null;
    }
}
