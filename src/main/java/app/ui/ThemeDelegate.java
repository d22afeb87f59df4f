/*
 * Abstract base for delegates that keeps process-wide static state shared by every instance: a
 * default night-mode value, a locale manager holder, requested and stored locale sets, and a weak
 * registry of live delegates. readAutoStoreLocales reads a boolean flag from the manifest
 * meta-data of AppLocalesMetadataHolderService and caches it in a static field. removeDelegate
 * prunes the registry while holding sActiveDelegatesLock. Subclasses supply the content, title,
 * feature, night-mode and lifecycle methods.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppLocalesMetadataHolderService;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class ThemeDelegate {
    /**
     * Final, so -100 stays fixed for the life of the process.
     */
    public static final int sDefaultNightMode = -100;
    public static final LocaleManagerHolder sLocaleManager = new LocaleManagerHolder(new DefaultManagerFactory());
    public static LocaleSet sRequestedLocales = null;
    public static LocaleSet sStoredLocales = null;
    public static Boolean sAutoStoreLocales = null;
    public static boolean sLocalesStored = false;
    /**
     * Holds weak references, so a delegate whose owner has been collected stays as an empty entry
     * until removeDelegate clears it.
     */
    public static final WeakDelegateSet sActiveDelegates = new WeakDelegateSet();
    public static final Object sActiveDelegatesLock = new Object();
    public static final Object sStoredLocalesLock = new Object();

    public abstract void addContentView(View view, ViewGroup.LayoutParams layoutParams);

    public abstract void initializeDelegate();

    public abstract boolean requestFeature(int i);

    public abstract void setContentView(View view);

    public abstract void setTitle(CharSequence charSequence);

    public static boolean readAutoStoreLocales(Context context) {
        // Cached after the first lookup that yields a value. A missing meta-data bundle leaves it
        // null (read as false), so the lookup repeats on the next call.
        if (sAutoStoreLocales == null) {
            try {
                int metadataMarker = AppLocalesMetadataHolderService.a;
                // Below API 24 the fixed value 640 is passed as is.
                int flags = 640;
                if (Build.VERSION.SDK_INT >= 24) {
                    // extra lookup flags combined with the meta-data flag
                    flags = ServiceLookupFlags.extraFlags() | PackageManager.GET_META_DATA;
                }
                Bundle bundle = context.getPackageManager().getServiceInfo(new ComponentName(context, AppLocalesMetadataHolderService.class), flags).metaData;
                if (bundle != null) {
                    // A bundle without the key yields false, and that value is cached, so later
                    // calls skip the lookup.
                    sAutoStoreLocales = Boolean.valueOf(bundle.getBoolean("autoStoreLocales"));
                }
            } catch (PackageManager.NameNotFoundException unused) {
                // A missing service entry is cached as false, so the exception is thrown and
                // caught at most once.
                sAutoStoreLocales = Boolean.FALSE;
            }
        }
        // A still-null cache reads as false.
        return sAutoStoreLocales != null && sAutoStoreLocales.booleanValue();
    }

    /**
     * A single pass removes every entry that refers to the given delegate or has lost its
     * referent, and the return exits the loop and releases the lock once the iterator runs out.
     */
    public static void removeDelegate(ThemeDelegateImpl delegateImpl) {
        synchronized (sActiveDelegatesLock) {
            Iterator it = sActiveDelegates.iterator();
            while (true) {
                WeakIterator weakIterator = (WeakIterator) it;
                if (weakIterator.hasNext()) {
                    WeakReference weakReference = (WeakReference) weakIterator.next();
                    ThemeDelegate delegate = (ThemeDelegate) weakReference.get();
                    // Compared by identity, so a different but equal delegate is kept, and
                    // collected entries are cleared on every call.
                    if (delegate == delegateImpl || delegate == null) {
                        weakIterator.remove();
                    }
                } else {
                    return;
                }
            }
        }
    }

    public abstract void refreshState();

    public abstract void releaseResources();

    public abstract void setLocalNightMode(int i);
}
