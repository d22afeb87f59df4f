/*
 * Handles clicks on the settings screen, with the action code given at construction choosing the
 * operation on the held SettingsActivity: checking for a browser that can open the homepage link,
 * closing the screen, opening the account screen, sending the user to this app's system settings
 * page, clearing the image caches, or opening a support chat. Cases 3 and 4 catch exceptions and
 * fall back instead of propagating them.
 */
package app.ui;

import com.quavabex.matrouh.AccountActivity;
import com.quavabex.matrouh.SettingsActivity;

public final class SettingsActionListener implements android.view.View.OnClickListener {

    /**
     * Fixed per instance, so each button needs its own listener.
     */
    public final int action;
    public final SettingsActivity activity;

    public SettingsActionListener(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.action) {
            // Checks whether any app can handle a VIEW intent for the homepage link and shows a
            // toast saying no browser exists when none can; a null activity skips this.
            case 0: {
                SettingsActivity activity = this.activity;
                if (activity != null) {
                    android.content.Intent intent = new android.content.Intent(
                            android.content.Intent.ACTION_VIEW,
                            android.net.Uri.parse("https://homepage.example"));
                    if (!app.ui.IntentUtils
                            .canResolveIntent(activity, intent)) {
                        app.ui.IntentUtils
                                .showToast(activity,
                                        "مفيش متصفح على الجهاز لفتح الرابط");
                    }
                }
                return;
            }
            case 1:
                this.activity.finish();
                return;
            case 2:
                this.activity
                        .startActivity(new android.content.Intent(
                                this.activity, AccountActivity.class));
                return;
            case 3: {
                SettingsActivity activity = this.activity;
                if (activity != null) {
                    try {
                        android.content.Intent intent = new android.content.Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(android.net.Uri.parse(
                                "package:" + activity.getPackageName()));
                        // Opens this app's details page in system settings; if starting it throws,
                        // the general settings screen is tried, and a failure there is ignored.
                        activity.startActivity(intent);
                    } catch (java.lang.Exception e) {
                        try {
                            activity.startActivity(new android.content.Intent(
                                    android.provider.Settings.ACTION_SETTINGS));
                        } catch (java.lang.Exception e2) {
                        }
                    }
                }
                // The toast asking the user to choose Unrestricted appears whether or not either
                // settings screen opened.
                android.widget.Toast
                        .makeText(
                                activity,
                                "اختر «بدون قيود / Unrestricted» لضمان وصول التنبيهات دائماً",
                                android.widget.Toast.LENGTH_LONG)
                        .show();
                return;
            }

            case 4: {
                SettingsActivity activity = this.activity;
                try {
                    app.ui.ResultHandler2 cacheHolder = app.ui.ResultHandler2
                            .getInstance(activity);
                    // The in-memory cache is emptied first, and skipped when there is none.
                    app.ui.ImageCache memoryCache = (app.ui.ImageCache) cacheHolder.memoryCache;
                    if (memoryCache != null) {
                        memoryCache.evictAll();
                    }

                    java.io.File cacheDir = (java.io.File) cacheHolder.diskCacheDir;
                    if (cacheDir != null && cacheDir.exists()) {
                        // Deletes the cache directory's direct entries one by one; delete results
                        // are ignored, and an exception on one file does not stop the rest.
                        java.io.File[] listFiles = cacheDir.listFiles();
                        if (listFiles != null) {
                            int length = listFiles.length;
                            for (int i = 0; i < length; i++) {
                                try {
                                    listFiles[i].delete();
                                } catch (java.lang.Exception e3) {
                                }
                            }
                        }
                    }
                    android.widget.Toast
                            .makeText(
                                    activity,
                                    "تم مسح كاش الصور وتحديث الذاكرة بنجاح!",
                                    android.widget.Toast.LENGTH_SHORT).show();
                } catch (java.lang.Exception e4) {
                    // Any failure while clearing, including in getInstance, still ends with a
                    // short toast, just with different text.
                    android.widget.Toast.makeText(activity, "تم تنظيف الذاكرة",
                            android.widget.Toast.LENGTH_SHORT).show();
                }
                return;
            }

            default:

                // Any action code other than 0 to 4 opens a WhatsApp chat with the support number
                // and a preset greeting.
                app.ui.IntentUtils.openWhatsApp(this.activity, "201000000000",
                        "مرحباً، أود التواصل مع إدارة ودعم تطبيق الواحة");
                return;

        }
    }

}
