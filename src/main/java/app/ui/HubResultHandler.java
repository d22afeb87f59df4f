/*
 * Shows the results of the main screen's requests and location checks inside the MainActivity
 * passed in at construction. One instance is made per request, and its fixed mode picks the branch
 * that onResult and onError run. Most onResult branches clear the host's contentContainer, store
 * the received list or alerts in host fields, add cards through MainActivity's static helpers, and
 * finish with prepareContainer and playLayoutAnimation. onLocationSelected opens a dialog whose
 * buttons pass this handler to listener objects, and onAddressChanged shows the message as a long
 * toast.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavabex.matrouh.MainActivity;
import com.quavabex.matrouh.QuavabexActivity;
import com.quavabex.matrouh.R;
import com.quavabex.matrouh.model.Beach;
import com.quavabex.matrouh.model.Business;
import com.quavabex.matrouh.model.FeedPost;
import com.quavabex.matrouh.model.Property;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HubResultHandler implements LocationSelectionListener, MessageCallback, ResultCallback2 {
   // Selects which request's result this handler processes.
   public final int mode;
   public final MainActivity activity;

   public HubResultHandler(MainActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   private final void onIgnoredError(Exception error) {
   }

   private final void onSilentError(Exception error) {
   }

   @Override
   public void onLocationSelected(double latitude, double longitude, boolean insideRegion) {
      // Both links are built before the region check, but only the in-region dialog uses them: the
      // share button gets both links, and the map button gets the raw coordinates.
      String mapsUrl = CoordinateUtils.buildGoogleMapsUrl(latitude, longitude);
      String osmUrl = CoordinateUtils.buildOpenStreetMapUrl(latitude, longitude);
      QuavabexActivity host = this.activity;
      if(insideRegion) {
         host.createDialogBuilder().setTitle("موقعك في مرسى مطروح").setMessage("تم تحديد موقعك بدقة داخل نطاق مرسى مطروح:\n" + mapsUrl + "\n\nرابط بديل بدون جوجل:\n" + osmUrl + "\n\nيمكنك الآن مشاركة الرابط مع أصحاب المطاعم والدليفري والمضيفين لباب الشاليه مباشرة!").setPositiveButton("مشاركة الموقع", new LocationShareListener(this, mapsUrl, osmUrl, 0)).setNeutralButton("افتح على الخريطة", new OpenMapListener(this, latitude, longitude)).setNegativeButton("إغلاق", null).show();
      } else {
         // Outside the region the dialog has one button with a null listener, which only dismisses
         // it; nothing is shared or opened.
         host.createDialogBuilder().setTitle("تنبيه النطاق الجغرافي").setMessage("أنت حالياً خارج نطاق محافظة مرسى مطروح.\nخدمات التوصيل وتحديد الموقع الحي تعمل داخل مطروح فقط، ولكن يمكنك تصفح الشاليهات والأسعار وحجز مصيفك من أي مكان!").setPositiveButton("حسناً", null).show();
      }
   }

   @Override
   public void onError(Exception error) {
      MainActivity host = this.activity;
      // The branches differ in how much UI they reset: modes 2 and 3 ignore the error, modes 1, 4,
      // 5 and 6 only report it and leave the loading state and current views as they are, and the
      // default branch also stops loading and empties the container before reporting.
      switch(this.mode) {
      case 1:
         MainActivity.showError(host, error);
         return;
      case 2:
      case 3:
         break;
      case 4:
         MainActivity.showError(host, error);
         // Ending with break instead of return has the same effect here, because nothing follows
         // the switch.
         break;
      case 5:
         MainActivity.showError(host, error);
         return;
      case 6:
         MainActivity.showError(host, error);
         return;
      default: {
         host.setLoadingState(false);
         host.contentContainer.removeAllViews();
         MainActivity.showError(host, error);
         return;
      }
      }
   }

   @Override
   public void onAddressChanged(String message) {
      Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
   }

   @Override
   public void onResult(Object result) {
      MainActivity host = this.activity;
      switch(this.mode) {
      case 1: {
         // The posts are appended without removeAllViews, so they are added after whatever the
         // container already holds.
         List posts = (List)result;
         host.setLoadingState(false);
         if(posts != null && !posts.isEmpty()) {
            Iterator iterator = posts.iterator();

            while(iterator.hasNext()) {
               MainActivity.addFeedCard(host, (FeedPost)iterator.next());
            }

            ActivityDelegateBase.prepareContainer(host.contentContainer);
            MainActivity.playLayoutAnimation(host);
            return;
         }

         TextView emptyView = new TextView(host);
         emptyView.setText("مفيش منشورات حتى الآن في مجتمع مطروح.\nكن أول واحد يشارك تجربته مع المصيفين!");
         emptyView.setTextColor(host.resolveColor(R.color.text_secondary));
         emptyView.setTextSize(14.0F);
         emptyView.setGravity(Gravity.CENTER);
         // These padding values are raw pixels and are not scaled by screen density, unlike the
         // share button's height in mode 4.
         emptyView.setPadding(32, 64, 32, 64);
         host.contentContainer.addView(emptyView);
         return;
      }
      case 2: {
         // optJSONObject gives null when "user" is missing or is not an object, and then nothing
         // is saved. The cast throws if the result is not a JSONObject.
         JSONObject user = ((JSONObject)result).optJSONObject("user");
         if(user != null) {
            SessionUtils.saveUser(this.activity, user);
            return;
         }

         return;
      }
      case 3:
         // The whole response goes to showWeather here, while mode 4 passes only its "weather"
         // member, which may be null.
         MainActivity.showWeather(this.activity, (JSONObject)result);
         return;
      case 4: {
         JSONObject hub = (JSONObject)result;
         host.setLoadingState(false);
         // The views are cleared before any section is built, so each load of the hub replaces the
         // previous one and does not add to it.
         host.contentContainer.removeAllViews();
         MainActivity.showWeather(host, hub.optJSONObject("weather"));
         JSONArray alerts = hub.optJSONArray("safety_alerts");
         // Kept even when empty, so the alert centre never lists alerts of an earlier load.
         host.safetyAlerts = alerts;
         // If the first element is not an object, the banner is still shown, but its title and
         // body keep the text from an earlier load.
         if(alerts != null && alerts.length() > 0) {
            host.safetyAlertBanner.setVisibility(View.VISIBLE);
            JSONObject firstAlert = alerts.optJSONObject(0);
            if(firstAlert != null) {
               String warningTitle = MainActivity.cleanText(firstAlert.optString("warning_title", ""));
               String beachName = MainActivity.cleanText(firstAlert.optString("beach_name_ar", ""));
               String note = MainActivity.cleanText(firstAlert.optString("note_ar", ""));
               String title;
               // A non-empty warning_title is used as given. Otherwise the flag picks the title:
               // only the exact value "red" gives the no-swimming title, and any other value,
               // including a missing flag, gives the swim-with-care title.
               if(warningTitle.isEmpty()) {
                  String flag = MainActivity.cleanText(firstAlert.optString("flag", ""));
                  if("red".equals(flag)) {
                     title = "تحذير: ممنوع السباحة";
                  } else {
                     title = "تنبيه: اسبح بحذر";
                  }
               } else {
                  title = warningTitle;
               }

               host.alertTitle.setText(title);
               // The body joins beach name and note with a dash when both are present, falls back
               // to whichever one is non-empty, and otherwise uses a fixed hint that points to the
               // beaches tab.
               if(!beachName.isEmpty() && !note.isEmpty()) {
                  host.alertBody.setText(beachName + " — " + note);
               } else if(!beachName.isEmpty()) {
                  host.alertBody.setText(beachName);
               } else if(!note.isEmpty()) {
                  host.alertBody.setText(note);
               } else {
                  host.alertBody.setText("راجع حالة الرايات في تبويب الشواطئ");
               }
            }

            // The dot appears only while the "safety_alerts_seen" preference is false. In the else
            // branch below it is hidden whether or not the alerts were seen.
            if(!host.getSharedPreferences("quavabex_notifications_prefs", Context.MODE_PRIVATE).getBoolean("safety_alerts_seen", false)) {
               View badgeDot = host.notifBadgeDot;
               if(badgeDot != null) {
                  badgeDot.setVisibility(View.VISIBLE);
               }
            }
         } else {
            host.safetyAlertBanner.setVisibility(View.GONE);
            View badgeDot = host.notifBadgeDot;
            if(badgeDot != null) {
               badgeDot.setVisibility(View.GONE);
            }
         }

         JSONObject promo = hub.optJSONObject("promo_banner");
         // Without a promo card nothing here runs, so promoVisible and promoLink keep their
         // earlier values.
         if(host.promoBannerCard != null) {
            if(promo == null) {
               host.promoVisible = false;
               host.promoLink = "";
               host.updatePromoVisibility();
            } else {
               String imageUrl = MainActivity.cleanText(promo.optString("image_url", ""));
               // promoLink is set before updatePromoVisibility, and "href" is preferred over
               // "link". When the image URL is empty the banner is hidden, yet promoLink still
               // holds the link.
               host.promoLink = MainActivity.cleanText(promo.optString("href", promo.optString("link", "")));
               if(imageUrl.isEmpty()) {
                  host.promoVisible = false;
                  host.updatePromoVisibility();
               } else {
                  // promoVisible becomes true even when the image view or image loader is null, so
                  // the card can be shown without an image being requested.
                  ImageView bannerImage = host.promoBannerImage;
                  if(bannerImage != null) {
                     ResultHandler2 imageLoader = host.imageLoader;
                     if(imageLoader != null) {
                        imageLoader.loadImage(imageUrl, bannerImage, 0);
                     }
                  }

                  host.promoVisible = true;
                  host.updatePromoVisibility();
               }
            }
         }

         // The header card is added on every successful hub load, whatever sections follow it. Its
         // padding and margins are in pixels.
         LinearLayout headerCard = new LinearLayout(host);
         headerCard.setOrientation(LinearLayout.VERTICAL);
         headerCard.setBackgroundResource(R.drawable.bg_hub_card);
         headerCard.setPadding(20, 20, 20, 20);
         ViewGroup.MarginLayoutParams headerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         headerParams.setMargins(0, 4, 0, 16);
         headerCard.setLayoutParams(headerParams);
         TextView headerTitle = new TextView(host);
         headerTitle.setText("مرسى مطروح — الآن أجمل");
         headerTitle.setTextSize(17.0F);
         headerTitle.setTextColor(host.resolveColor(R.color.text_primary));
         headerTitle.setTypeface(ActivityDelegateBase.loadTypeface(host));
         headerCard.addView(headerTitle);
         TextView headerSubtitle = new TextView(host);
         headerSubtitle.setText("شقق وشاليهات موثقة بالهوية • حالة الرايات والسباحة لحظياً • خدمات وتوصيل مطروح");
         headerSubtitle.setTextSize(12.0F);
         headerSubtitle.setTextColor(host.resolveColor(R.color.text_secondary));
         headerSubtitle.setTypeface(ActivityDelegateBase.loadBodyTypeface(host));
         headerSubtitle.setPadding(0, 6, 0, 0);
         headerCard.addView(headerSubtitle);
         ActivityDelegateBase.prepareContainer(headerCard);
         host.contentContainer.addView(headerCard);
         JSONArray beaches = hub.optJSONArray("beaches");
         if(beaches != null && beaches.length() > 0) {
            host.addSectionHeader("حالة رايات الشواطئ اليوم");

            // At most the first three beaches are turned into cards. For five entries, indices 0
            // to 2 are read, and any of them that Beach.fromJson returns as null is skipped, so
            // fewer than three cards can appear. The show-all button is added only when the array
            // is non-empty.
            for(int index = 0; index < Math.min(3, beaches.length()); ++index) {
               Beach beach = Beach.fromJson(beaches.optJSONObject(index));
               if(beach != null) {
                  MainActivity.addBeachCard(host, beach);
               }
            }

            MainActivity.addPrimaryButton(host, "عرض كل الشواطئ", new HubActionListener(this, 0));
         }

         JSONArray topProperties = hub.optJSONArray("top_properties");
         if(topProperties != null && topProperties.length() > 0) {
            host.addSectionHeader("شقق وشاليهات مميزة موثقة");

            // Unlike beaches, deals and recent feed, top properties have no cap, so every parsable
            // entry becomes a card.
            for(int index = 0; index < topProperties.length(); ++index) {
               Property property = Property.fromJson(topProperties.optJSONObject(index));
               if(property != null) {
                  MainActivity.addPropertyCard(host, property);
               }
            }
         }

         JSONArray deals = hub.optJSONArray("deals");
         if(deals != null && deals.length() > 0) {
            host.addSectionHeader("عروض وتخفيضات مطروح الحصرية");

            // Each deal becomes a Business built from the deal's fields. The id prefers
            // "business_id" over "id", the name prefers "title_ar" over "name_ar" and then a fixed
            // default, and both whatsapp and phone are filled from "whatsapp".
            for(int index = 0; index < Math.min(3, deals.length()); ++index) {
               JSONObject deal = deals.optJSONObject(index);
               if(deal != null) {
                  Business business = new Business();
                  business.id = deal.optString("business_id", deal.optString("id", ""));
                  business.nameAr = deal.optString("title_ar", deal.optString("name_ar", "عرض مطروح"));
                  business.whatsapp = deal.optString("whatsapp", "");
                  business.phone = deal.optString("whatsapp", "");
                  business.discountPercent = deal.optInt("discount_percent", 0);
                  business.category = "market";
                  StringBuilder builder;
                  String description;
                  // A positive discount gives a description made of the fixed prefix and the
                  // number with a percent sign; for example, 20 yields the prefix followed by
                  // "20%". A zero, negative or missing discount leaves the description empty.
                  if(business.discountPercent > 0) {
                     builder = new StringBuilder();
                     builder.append("خصم ");
                     int discount = business.discountPercent;
                     builder.append(discount);
                     builder.append("%");
                     description = builder.toString();
                  } else {
                     description = "";
                  }

                  business.descriptionAr = description;
                  MainActivity.addBusinessCard(host, business);
               }
            }
         }

         host.addSectionHeader("مجتمع وتجارب زوار ومصيّفي مطروح");
         Button shareButton = new Button(host);
         shareButton.setText("شارك تجربتك أو سؤالك مع المصيفين الآن");
         shareButton.setTextSize(13.0F);
         shareButton.setTextColor(host.resolveColor(R.color.on_brand));
         shareButton.setBackgroundResource(R.drawable.bg_button_primary);
         // The height is 44 density-independent pixels turned into pixels; at density 2.0 that is
         // (int)(44 × 2.0) = 88 px.
         ViewGroup.MarginLayoutParams shareParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(44.0F * host.getResources().getDisplayMetrics().density));
         shareParams.setMargins(0, 4, 0, 16);
         shareButton.setLayoutParams(shareParams);
         // The share button is added even when there is no recent feed. The three
         // HubActionListener codes used in this branch are 0 for the beaches button, 1 for this
         // button and 2 for the feed button.
         HubActionListener shareListener = new HubActionListener(this, 1);
         shareButton.setOnClickListener(shareListener);
         host.contentContainer.addView(shareButton);
         JSONArray recentFeed = hub.optJSONArray("recent_feed");
         if(recentFeed != null && recentFeed.length() > 0) {
            // As with beaches, at most three feed posts are shown, and the show-all button appears
            // only when the feed array is non-empty.
            for(int index = 0; index < Math.min(3, recentFeed.length()); ++index) {
               FeedPost post = FeedPost.fromJson(recentFeed.optJSONObject(index));
               if(post != null) {
                  MainActivity.addFeedCard(host, post);
               }
            }

            MainActivity.addPrimaryButton(host, "عرض كل منشورات وتجارب المجتمع", new HubActionListener(this, 2));
         }

         ActivityDelegateBase.prepareContainer(host.contentContainer);
         MainActivity.playLayoutAnimation(host);
         return;
      }
      case 5: {
         List properties = (List)result;
         host.setLoadingState(false);
         host.contentContainer.removeAllViews();
         // The list is stored on the host before it is checked. The list must not be null here,
         // because isEmpty is called on it without a null check.
         host.properties = properties;
         if(properties.isEmpty()) {
            // On an empty list only the message is added, and prepareContainer and the layout
            // animation are not run.
            MainActivity.addEmptyMessage(host, host.getString(R.string.empty_properties));
         } else {
            // The header embeds the list size; for example, seven properties put 7 in the header
            // text.
            host.addSectionHeader("عثرنا على " + properties.size() + " شاليه متاح للحجز");
            Iterator iterator = properties.iterator();

            while(iterator.hasNext()) {
               MainActivity.addPropertyCard(host, (Property)iterator.next());
            }

            ActivityDelegateBase.prepareContainer(host.contentContainer);
            MainActivity.playLayoutAnimation(host);
            return;
         }

         return;
      }
      case 6: {
         List beaches = (List)result;
         host.setLoadingState(false);
         host.contentContainer.removeAllViews();
         host.beaches = beaches;
         // A null or empty list shows the empty-beaches message instead of cards.
         if(beaches != null && !beaches.isEmpty()) {
            host.addSectionHeader("حالة البحر ورايات الأمان والأسعار (" + beaches.size() + " شاطئ)");
            Iterator iterator = beaches.iterator();

            while(iterator.hasNext()) {
               MainActivity.addBeachCard(host, (Beach)iterator.next());
            }

            ActivityDelegateBase.prepareContainer(host.contentContainer);
            MainActivity.playLayoutAnimation(host);
            return;
         }

         MainActivity.addEmptyMessage(host, host.getString(R.string.empty_beaches));
         return;
      }
      default: {
         // The default branch treats the result as the business list, and stores it on the host
         // even when it is null or empty.
         List businesses = (List)result;
         host.setLoadingState(false);
         host.contentContainer.removeAllViews();
         host.businesses = businesses;
         // The market button is always added first, so it stays at the top whether or not any
         // businesses follow. Its listener opens the host's menu entry 14.
         Button marketButton = new Button(host);
         marketButton.setText("كل أقسام السوق — مطاعم وكافيهات وسوبر ماركت وخدمات");
         marketButton.setTextSize(13.0F);
         marketButton.setTextColor(host.resolveColor(R.color.on_brand));
         marketButton.setAllCaps(false);
         marketButton.setBackgroundResource(R.drawable.bg_button_primary);
         ViewGroup.MarginLayoutParams marketParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         marketParams.setMargins(0, 8, 0, 4);
         marketButton.setLayoutParams(marketParams);
         MainMenuClickListener marketListener = new MainMenuClickListener(host, 14);
         marketButton.setOnClickListener(marketListener);
         host.contentContainer.addView(marketButton);
         if(businesses != null && !businesses.isEmpty()) {
            // The count in the header is the full list size; for example, twelve businesses show
            // "(12)". An empty or null list skips the header and cards and shows the empty-deals
            // message below the button.
            host.addSectionHeader("دليل مطاعم وأنشطة وعروض مطروح (" + businesses.size() + ")");
            Iterator iterator = businesses.iterator();

            while(iterator.hasNext()) {
               MainActivity.addBusinessCard(host, (Business)iterator.next());
            }

            ActivityDelegateBase.prepareContainer(host.contentContainer);
            MainActivity.playLayoutAnimation(host);
            return;
         }

         MainActivity.addEmptyMessage(host, host.getString(R.string.empty_deals));
         return;
      }
      }
   }
}
