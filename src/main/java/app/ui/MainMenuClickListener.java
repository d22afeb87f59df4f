/*
 * Routes every main-menu click through a single listener class, where actionId, fixed at
 * construction, picks the branch in onClick. Each branch acts on the held MainActivity: it
 * switches tabs, starts the marketplace, emergency or settings screens, shows dialogs, asks for
 * location, refreshes weather or opens the promo link. Several ids share one behaviour, such as 1
 * and 9 for tab 1, 2 and 12 for tab 4, 3 and 14 for the marketplace, and 13 and 20 for the post
 * dialog. Any id without its own case reloads the current tab.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.quavabex.matrouh.EmergencyDirectoryActivity;
import com.quavabex.matrouh.MainActivity;
import com.quavabex.matrouh.MarketplaceActivity;
import com.quavabex.matrouh.PropertyDetailActivity;
import com.quavabex.matrouh.SettingsActivity;

public final class MainMenuClickListener implements View.OnClickListener {
  /**
   * i becomes actionId and is read on every click; the same MainActivity can own many listeners
   * with different ids.
   */
  public MainMenuClickListener(MainActivity mainActivity, int i) {
    this.actionId = i;
    this.activity = mainActivity;
  }

  public final int actionId;

  public final MainActivity activity;

  @Override
  public final void onClick(View view) {
    switch (this.actionId) {
      case 0:
        MainActivity mainActivity = this.activity;
        // Notification posting needs a runtime permission from API 33 on, so it is requested only
        // there and only when the permission state is non-zero.
        if (Build.VERSION.SDK_INT >= 33
            && PermissionUtils.getPermissionState(mainActivity) != 0) {
          PermissionUtils.requestPermissions(
              mainActivity, new String[] { "android.permission.POST_NOTIFICATIONS" });
        }
        View badgeDot = mainActivity.notifBadgeDot;
        if (badgeDot != null) {
          // 8 is View.GONE, so the badge stops taking layout space.
          badgeDot.setVisibility(8);
        }
        // Mode 0 is MODE_PRIVATE; the seen flag is saved asynchronously before the alerts are
        // shown.
        mainActivity
            .getSharedPreferences("quavabex_notifications_prefs", 0)
            .edit()
            .putBoolean("safety_alerts_seen", true)
            .apply();
        MainActivity.showSafetyAlerts(mainActivity);
        return;
      case 1:
        MainActivity.selectTab(this.activity, 1);
        return;
      case 2:
        MainActivity.selectTab(this.activity, 4);
        return;
      case 3:
        MainActivity marketplaceHost = this.activity;
        marketplaceHost.startActivity(new Intent(marketplaceHost, MarketplaceActivity.class));
        return;
      case 4:
        MainActivity transportHost = this.activity;
        Intent transportIntent = new Intent(transportHost, MarketplaceActivity.class);
        // The "section" extra opens the same screen as case 3 with a section chosen; case 5
        // differs only in its value.
        transportIntent.putExtra("section", "transport");
        transportHost.startActivity(transportIntent);
        return;
      case 5:
        MainActivity ridesHost = this.activity;
        Intent ridesIntent = new Intent(ridesHost, MarketplaceActivity.class);
        ridesIntent.putExtra("section", "rides");
        ridesHost.startActivity(ridesIntent);
        return;
      case 6:
        MainActivity emergencyHost = this.activity;
        emergencyHost.startActivity(new Intent(emergencyHost, EmergencyDirectoryActivity.class));
        return;
      case 7:
        MainActivity gpsActivity = this.activity;
        // Duration 0 is Toast.LENGTH_SHORT; the location result arrives later through the handler.
        Toast.makeText(gpsActivity, "جاري تحديد موقعك بالـ GPS في مطروح مجاناً…", 0).show();
        CoordinateUtils.requestCurrentLocation(gpsActivity, new HubResultHandler(gpsActivity, 0));
        return;
      case 8:
        MainActivity.selectTab(this.activity, 0);
        return;
      case 9:
        MainActivity.selectTab(this.activity, 1);
        return;
      case 10:
        MainActivity.selectTab(this.activity, 2);
        return;
      case 11:
        MainActivity.selectTab(this.activity, 3);
        return;
      case 12:
        MainActivity.selectTab(this.activity, 4);
        return;
      case 13:
        MainActivity.showCreatePostDialog(this.activity);
        return;
      case 14:
        MainActivity marketHost = this.activity;
        marketHost.startActivity(new Intent(marketHost, MarketplaceActivity.class));
        return;
      case 15:
        MainActivity weatherActivity = this.activity;
        HubResultHandler weatherRefresh = new HubResultHandler(weatherActivity, 3);
        // The refresh runs on the shared executor, so the toast below reads weatherText as it was
        // before the refresh. Example: "  24°C " trims to "24°C" and is appended to the prefix,
        // while null or blank text gives the updating message.
        NetworkUtils.EXECUTOR.execute(new TaskRunnable(weatherRefresh, 17));
        String rawWeather = weatherActivity.weatherText;
        String weather = "";
        if (rawWeather != null) {
          weather = rawWeather.trim();
        }
        String message;
        if (weather.isEmpty()) {
          message = "جاري تحديث طقس مرسى مطروح…";
        } else {
          message = "طقس مرسى مطروح الآن: ".concat(weather);
        }
        Toast.makeText(weatherActivity, message, 0).show();
        return;
      case 16:
        MainActivity settingsHost = this.activity;
        settingsHost.startActivity(new Intent(settingsHost, SettingsActivity.class));
        return;
      case 17:
        MainActivity dialogActivity = this.activity;
        ConfirmClickListener itemListener = new ConfirmClickListener(this, 3);
        AlertDialog.Builder builder = dialogActivity.createDialogBuilder();
        builder.setTitle("إرفاق صورة للمنشور");
        // Choice index 0 (camera) or 1 (gallery) is passed to the ConfirmClickListener built with
        // this listener and 3.
        builder.setItems(new String[] {"التقاط صورة بالكاميرا فوراً", "الاختيار من معرض الصور"}, itemListener)
            .show();
        return;
      case 18:
        MainActivity adActivity = this.activity;
        String link = adActivity.promoLink;
        if (link != null) {
          link = link.trim();
          if (!link.isEmpty()) {
            // A null, blank or literal "null" link (any case) does nothing.
            if ("null".equalsIgnoreCase(link)) return;
            try {
              // Property links open inside the app; everything else goes to a browser
              if (link.startsWith("/properties/") || link.contains("/property/")) {
                // "/properties/42?x=1" becomes "42". When the pattern fails, replaceAll returns
                // the link unchanged, so the equality check sends it on to the browser path.
                String propertyId = link.replaceAll(".*/(?:properties|property)/([^/?#]+).*", "$1");
                if (!propertyId.isEmpty() && !propertyId.equals(link)) {
                  Intent detailIntent = new Intent(adActivity, PropertyDetailActivity.class);
                  detailIntent.putExtra("property_id", propertyId);
                  adActivity.startActivity(detailIntent);
                  return;
                }
              }
              if (link.startsWith("/")) {
                link = "https://portal.example".concat(link);
              }
              // If no app handles ACTION_VIEW, startActivity throws and the catch shows a failure
              // toast instead.
              adActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
              return;
            } catch (Exception e) {
              Toast.makeText(adActivity, "تعذر فتح رابط الإعلان", 0).show();
            }
          }
        }
        return;
      case 19:
        MainActivity.showSafetyAlerts(this.activity);
        return;
      case 20:
        MainActivity.showCreatePostDialog(this.activity);
        return;
      default:
        // Negative ids and ids above 20 land here.
        MainActivity tabActivity = this.activity;
        tabActivity.loadCurrentTab();
        return;
    }
  }
}
