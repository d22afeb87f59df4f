/*
 * Shows one rental property's details. It fills the header, main card, amenities, host block and
 * reviews list from a Property, and wires each button to a PropertyActionListener with its own
 * numeric code. onCreate first looks up every view and creates favorites and imageLoader, because
 * bindProperty reads both. It then binds the Property passed in the intent, or starts a background
 * ApiTask when only an id was passed, or finishes. contactHost and bindTotalPrice work from the
 * property field, which is set only from the intent extra here.
 */
package com.quavabex.matrouh;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavabex.matrouh.model.Property;
import com.quavabex.matrouh.util.AuthManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.ui.IntentUtils;
import app.ui.ActionBarBase;
import app.ui.ActionClickListener2;
import app.ui.NetworkUtils;
import app.ui.AuthHelper;
import app.ui.ResultHandler;
import app.ui.FavoriteManager;
import app.ui.ApiTask;
import app.ui.PropertyActionListener;
import app.ui.ResultHandler2;

public class PropertyDetailActivity extends QuavabexActivity {

    /**
     * Comes from the intent's "property" extra in onCreate. The reviews list in bindProperty and
     * both pricing paths read this field rather than a parameter.
     */
    public Property property;
    /**
     * Its prefs hold the "favorite_ids" string set that bindProperty checks to pick the heart
     * icon.
     */
    public FavoriteManager favorites;
    /**
     * Shared loader from ResultHandler2.getInstance. It loads a URL into an ImageView with a third
     * int argument: 200 for the host avatar, ZERO_VALUE for the main image.
     */
    public ResultHandler2 imageLoader;

    // Header views
    public ImageView backButton;
    public ImageView shareButton;
    public ImageView favButton;

    // Main card views
    public ImageView mainImage;
    public TextView titleText;
    public TextView priceText;
    public TextView areaText;
    public TextView verifiedText;
    public TextView roomsText;
    public TextView bathsText;
    public TextView guestsText;
    public TextView descText;
    public TextView amenitiesText;
    public TextView hostNameText;
    public TextView hostStatusText;

    // Bottom bar views
    public Button mapButton;
    public Button bookButton;
    public ImageButton callButton;
    public ImageButton whatsAppButton;

    /**
     * Passed as the third loadImage argument for the main image only.
     */
    public static final int ZERO_VALUE = 0;

    /* ═══════════════════════ Contact helper ═══════════════════════ */

    public static void contactHost(PropertyDetailActivity activity, String message) {
        // A static method that takes the activity explicitly. Without a property it returns
        // silently. The WhatsApp number is preferred, and an empty string counts the same as null,
        // so hostPhone is used whenever hostWhatsapp is null or "".
        if (activity.property == null) return;
        String phone = activity.property.hostWhatsapp;
        
        // Fall back to the secondary phone number
        if (phone == null || phone.isEmpty()) {
            phone = activity.property.hostPhone;
        }
        
        // With neither number there is nothing to send to, so a long toast explains this and no
        // intent is sent.
        if (phone == null || phone.isEmpty()) {
            Toast.makeText(activity, "صاحب الشاليه لم يضف رقم تواصل بعد. جرّب شاليه آخر أو تواصل مع الإدارة.", Toast.LENGTH_LONG).show();
            return;
        }

        // The fallback text quotes the Arabic title and the priceLabel() string on separate lines.
        String defaultMessage = "مرحباً، بستفسر بخصوص الشاليه المعروض في تطبيق مطروح الروح:\n" +
                                "\"" + activity.property.titleAr + "\"\n" +
                                "السعر: " + activity.property.priceLabel();
                                
        // The caller's text wins unless it is null or empty, so contactHost(a, "") sends the
        // default message.
        String customMessage = (message != null && !message.isEmpty()) ? message : defaultMessage;
        
        IntentUtils.sendMessage(activity, phone, customMessage);
    }

    /* ═══════════════════════ UI binding ═══════════════════════ */

    public final void bindProperty(Property p) {
        // Falls back to titleEn when titleAr is null or empty.
        titleText.setText((p.titleAr == null || p.titleAr.isEmpty()) ? p.titleEn : p.titleAr);
        priceText.setText(p.priceLabel());
        areaText.setText(p.areaName());

        // Verified badge
        boolean isVerified = p.verified;
        // Only the visibility depends on verified. Text, background and colour are always set, so
        // the badge is styled whenever it appears.
        verifiedText.setVisibility(isVerified ? View.VISIBLE : View.GONE);
        verifiedText.setText("موثق ✓");
        verifiedText.setBackgroundResource(R.drawable.bg_badge_verified);
        verifiedText.setTextColor(Color.WHITE);

        // Raw numbers are glued to the Arabic labels, so rooms = 3 shows as "3 غرف نوم".
        roomsText.setText(p.rooms + " غرف نوم");
        bathsText.setText(p.baths + " حمام");
        guestsText.setText("حتى " + p.maxGuests + " ضيوف");

        // A null or empty Arabic description falls back to the description_empty string resource.
        // titleEn is never used here.
        if (p.descriptionAr != null && !p.descriptionAr.isEmpty()) {
            descText.setText(p.descriptionAr);
        } else {
            descText.setText(R.string.description_empty);
        }

        // The section may be missing from the layout, so every use of it is null-checked.
        View amenitiesSection = findViewById(R.id.detail_amenities_section);
        if (p.amenities != null && !p.amenities.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < p.amenities.size(); i++) {
                if (i > 0) sb.append('\n');
                sb.append("✓  ");
 // Known keys are matched after trimming and lowercasing with Locale.US, so " WiFi " matches
 // "wifi". An unknown key shows its original entry with underscores turned into spaces, untrimmed
 // and in its original case: "Roof_Garden" becomes "Roof Garden". A null entry leaves key as "",
 // so that line shows only the check mark.
 String key = p.amenities.get(i) == null ? "" : p.amenities.get(i).trim().toLowerCase(Locale.US);
 if (key.equals("sea_direct")) key = "صف أول مباشر على البحر";
 else if (key.equals("sea_view")) key = "إطلالة وفيو بانورامي على البحر";
 else if (key.equals("ac_all") || key.equals("ac")) key = "تكييفات بكل الغرف والصالة";
 else if (key.equals("wifi")) key = "واي فاي وإنترنت سريع";
 else if (key.equals("kitchen_full") || key.equals("kitchen")) key = "مطبخ مجهز بالكامل (بوتاجاز وثلاجة)";
 else if (key.equals("microwave")) key = "ميكروويف وغلاية شاي";
 else if (key.equals("washer")) key = "غسالة ملابس أوتوماتيك";
 else if (key.equals("pool")) key = "حمام سباحة خاص / بالقرية";
 else if (key.equals("elevator")) key = "أسانسير / مصعد بالعمارة";
 else if (key.equals("parking")) key = "جراج / باركينج خاص للسيارات";
 else if (key.equals("smart_tv") || key.equals("tv")) key = "شاشة سمارت ودش وقنوات فضائية";
 else if (key.equals("terrace") || key.equals("balcony")) key = "بلكونة / تراس واسع للجلوس";
 else if (key.equals("bbq")) key = "ركن شواية وباربيكيو";
 else if (key.equals("garden_roof")) key = "حديقة خاصة أو رووف مستقل";
 else if (key.equals("family_friendly")) key = "مناسب جداً للعائلات والأطفال";
 else if (key.equals("hotel_furniture")) key = "فرش وأثاث فندقي حديث ونظيف";
 else if (key.equals("security")) key = "أمن وحراسة 24 ساعة وكاميرات";
 else if (key.equals("hot_water")) key = "سخان مياه ومياه عذبة نقية";
 else if (key.equals("beach_gear")) key = "كراسي وشمسية شاطئ خاصة";
 else if (key.equals("near_services")) key = "قريب من المطاعم والأسواق والسوبرماركت";
 else if (p.amenities.get(i) != null) key = p.amenities.get(i).replace('_', ' ');
sb.append(key);
            }
            // Lines are joined with '\n', with no separator before the first line.
            amenitiesText.setText(sb.toString());
            if (amenitiesSection != null) amenitiesSection.setVisibility(View.VISIBLE);
        } else {
            amenitiesText.setText(R.string.amenities_empty);
            // The section stays visible when the list is empty, showing the amenities_empty
            // resource instead of hiding.
            if (amenitiesSection != null) amenitiesSection.setVisibility(View.VISIBLE);
        }

        // Sponsored banner visibility
View sponsoredBanner = findViewById(R.id.banner_property_sponsored);
if (sponsoredBanner != null) {
    // The sponsored banner is shown only when p.sponsored is true.
    sponsoredBanner.setVisibility(p.sponsored ? View.VISIBLE : View.GONE);
}

        // Host Info
        if (p.hostName != null && !p.hostName.isEmpty()) {
            // With no host name, hostNameText keeps whatever it already shows.
            hostNameText.setText("صاحب الشاليه: " + p.hostName);
        }

        ImageView hostAvatar = findViewById(R.id.detail_img_host_avatar);
        ImageView hostVerifiedBadge = findViewById(R.id.badge_host_verified);
        ImageView hostImgBadge = findViewById(R.id.detail_img_host_badge);
        Button hostChatBtn = findViewById(R.id.detail_btn_host_chat);

        // This badge is always hidden here. Verification and official status reach the UI through
        // applyHostBadge on the other badge view.
        if (hostVerifiedBadge != null) hostVerifiedBadge.setVisibility(View.GONE);
        
        if (hostImgBadge != null) {
            // Official status comes from the host's badge, which only the administration grants,
            // never from the name the host chooses.
            boolean isOfficialStatus = (p.hostBadge != null && p.hostBadge.contains("الإدارة"));
            ActionBarBase.applyHostBadge(this, hostImgBadge, p.hostBadge, p.verified, isOfficialStatus);
        }

        if (hostAvatar != null) {
            if (p.hostAvatar != null && !p.hostAvatar.isEmpty()) {
                imageLoader.loadImage(p.hostAvatar, hostAvatar, 200);
            } else {
                hostAvatar.setImageResource(R.drawable.ic_avatar_default);
            }
        }

        if (hostChatBtn != null) {
            // The chat button uses action code 0, which none of the buttons wired in onCreate use.
            hostChatBtn.setOnClickListener(new PropertyActionListener(this, 0));
        }

if (hostStatusText != null) {
            // First removes symbol and emoji code points (for example "⭐"; emoji are in So, and
            // Java 17's regex knows no Extended_Pictographic), then leading and
            // trailing whitespace, bullets, hyphens and dashes. "• Superhost ⭐" becomes
            // "Superhost".
            String badgeText = p.hostBadge == null ? "" : p.hostBadge.replaceAll("[\\p{So}\\p{Cn}\\p{Cs}]", "")
                    .replaceAll("^[\\s•\\-—]+|[\\s•\\-—]+$", "").trim();
            // If stripping leaves nothing, or the literal text "null" in any case, a generic
            // registered-host label in the secondary colour is shown. Otherwise the cleaned badge
            // plus the platform suffix is shown in on_ok.
            if (badgeText.isEmpty() || "null".equalsIgnoreCase(badgeText)) {
                hostStatusText.setText("مضيف مسجل في منصة مطروح الروح");
                hostStatusText.setTextColor(resolveColor(R.color.text_secondary));
            } else {
                hostStatusText.setText(badgeText + " في منصة مطروح الروح");
                hostStatusText.setTextColor(resolveColor(R.color.on_ok));
            }
        }

        // Image loading
        String imgUrl = null;
        // The first gallery image wins over coverUrl. With neither, the main image and its
        // click listener are left untouched.
        if (p.photos != null && !p.photos.isEmpty()) {
            imgUrl = p.photos.get(0);
        } else if (p.coverUrl != null && !p.coverUrl.isEmpty()) {
            imgUrl = p.coverUrl;
        }

        if (imgUrl != null && !imgUrl.isEmpty()) {
            imageLoader.loadImage(imgUrl, mainImage, ZERO_VALUE);
            // The listener gets the chosen URL, the property and code 6.
            mainImage.setOnClickListener(new ActionClickListener2(this, imgUrl, p, 6));
        }

        // Favourites are stored as a set of property ids
        boolean isFavorite;
        if (p.id == null) {
            isFavorite = false;
        } else {
            // A missing preference yields an empty set, so the property is not a favourite. A null
            // id is never looked up.
            isFavorite = favorites.prefs.getStringSet("favorite_ids", new HashSet<>()).contains(p.id);
        }
        favButton.setImageResource(
                isFavorite
                        ? R.drawable.ic_heart_filled
                        : R.drawable.ic_heart_outline);

        // This block reads the property field, not p, and is skipped while that field is null.
        if (property != null) {
            LinearLayout listView = findViewById(R.id.container_property_reviews_list);
            if (listView != null) {
                // The list is cleared first so that binding again does not duplicate the cards.
                listView.removeAllViews();
                // Reviews embedded in the property are used when present. Otherwise
                // AuthHelper.getReviews fetches them by property id.
                List<AuthManager.ReviewItem> reviews = (property.reviews != null && !property.reviews.isEmpty()) 
                    ? property.reviews 
                    : AuthHelper.getReviews(this, property.id);
                // With no reviews, one grey placeholder line replaces the cards.
                if (reviews.isEmpty()) {
                    TextView emptyText = new TextView(this);
                    emptyText.setText("كن أول من يقيّم هذا الشاليه بعد إتمام إقامتك الممتعة!");
                    emptyText.setTextColor(resolveColor(R.color.text_secondary));
                    emptyText.setTextSize(12f);
                    emptyText.setPadding(0, 10, 0, 10);
                    listView.addView(emptyText);
                } else {
                    for (AuthManager.ReviewItem review : reviews) {
                        // Each review becomes a vertical card with a bold header and a comment
                        // line. The padding and margins are raw pixel values.
                        LinearLayout reviewCard = new LinearLayout(this);
                        reviewCard.setOrientation(LinearLayout.VERTICAL);
                        reviewCard.setBackgroundColor(resolveColor(R.color.alert_row_bg));
                        reviewCard.setPadding(14, 14, 14, 14);
                        android.widget.LinearLayout.LayoutParams cardParams = new android.widget.LinearLayout.LayoutParams(
                                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        cardParams.setMargins(0, 0, 0, 10);
                        reviewCard.setLayoutParams(cardParams);

                        TextView header = new TextView(this);
                        StringBuilder stars = new StringBuilder();
                        // One star is added per rating point, so rating 4 gives "★★★★". A rating
                        // of zero or below gives no stars.
                        for (int i = 0; i < review.rating; i++) stars.append("★");
                        header.setText(stars.toString() + " " + review.guestName + " (تقييم موثق ✓)");
                        header.setTextColor(resolveColor(R.color.on_ok));
                        header.setTextSize(13f);
                        header.setTypeface(null, android.graphics.Typeface.BOLD);
                        reviewCard.addView(header);

                        TextView comment = new TextView(this);
                        comment.setText(review.comment);
                        comment.setTextColor(resolveColor(R.color.text_primary));
                        comment.setTextSize(13f);
                        comment.setPadding(0, 4, 0, 0);
                        reviewCard.addView(comment);

                        listView.addView(reviewCard);
                    }
                }
            }
        }
    }

    public final void bindTotalPrice(String checkIn, String checkOut, TextView textView) {
        // Any parse failure or other exception is swallowed and ends in the per-night label after
        // the try.
        try {
            SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Read in UTC, so a daylight-saving change between the dates leaves whole days.
            dateFmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date start = dateFmt.parse(checkIn);
            Date end = dateFmt.parse(checkOut);
            // A total is shown only when checkout is strictly after check-in. Equal or reversed
            // dates fall through to the per-night label.
            if (start != null && end != null && end.after(start)) {
                long diff = end.getTime() - start.getTime();
                // Whole days are counted by integer division with a floor of one. A three-day gap
                // is 259,200,000 ms, giving 3 nights; at pricePerNight 1500 the total is 4500.
                long nights = Math.max(1L, diff / 86400000L);
                long total = nights * property.pricePerNight;
                textView.setText("إجمالي الحجز: " + total + " ج.م (" + nights + " ليالي)");
                return;
            }
        } catch (Exception _ex) {
        }
        // Shows the per-night price when no valid date range could be priced.
        textView.setText("السعر لليلة: " + property.pricePerNight + " ج.م");
    }


    /* ═══════════════════════ Lifecycle ═══════════════════════ */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_detail);

        // These two are created before any binding because bindProperty depends on both.
        favorites = new FavoriteManager(this);
        imageLoader = ResultHandler2.getInstance(this);

        // Bind views
        mainImage = findViewById(R.id.detail_img_main);
        backButton = findViewById(R.id.detail_btn_back);
        shareButton = findViewById(R.id.detail_btn_share);
        favButton = findViewById(R.id.detail_btn_fav);
        titleText = findViewById(R.id.detail_tv_title);
        priceText = findViewById(R.id.detail_tv_price);
        areaText = findViewById(R.id.detail_tv_area);
        verifiedText = findViewById(R.id.detail_tv_verified);
        roomsText = findViewById(R.id.detail_tv_rooms);
        bathsText = findViewById(R.id.detail_tv_baths);
        guestsText = findViewById(R.id.detail_tv_guests);
        descText = findViewById(R.id.detail_tv_desc);
        amenitiesText = findViewById(R.id.detail_tv_amenities);
        hostNameText = findViewById(R.id.detail_tv_host_name);
        hostStatusText = findViewById(R.id.detail_tv_host_status);
        mapButton = findViewById(R.id.detail_btn_map);
        callButton = findViewById(R.id.detail_btn_call);
        whatsAppButton = findViewById(R.id.detail_btn_wa);
        bookButton = findViewById(R.id.detail_btn_book);

        // Listeners
        backButton.setOnClickListener(new PropertyActionListener(this, 1));
        shareButton.setOnClickListener(new PropertyActionListener(this, 2));
        favButton.setOnClickListener(new PropertyActionListener(this, 3));
        callButton.setOnClickListener(new PropertyActionListener(this, 4));
        whatsAppButton.setOnClickListener(new PropertyActionListener(this, 5));
        mapButton.setOnClickListener(new PropertyActionListener(this, 6));
        bookButton.setOnClickListener(new PropertyActionListener(this, 7));

        Button btnAddReview = findViewById(R.id.btn_add_property_review);
        btnAddReview.setOnClickListener(new PropertyActionListener(this, 8));

        Intent intent = getIntent();
        // A full Property in the intent takes precedence over "property_id".
        property = (Property) intent.getSerializableExtra("property");
        String id = intent.getStringExtra("property_id");

        if (property != null) {
            bindProperty(property);
        } else if (id != null) {
            // Load the property by id in the background
            ResultHandler callback = new ResultHandler(this, 17);
            ApiTask task = new ApiTask(id, callback, 16);
            NetworkUtils.EXECUTOR.execute(task);
        } else {
            // With neither extra there is nothing to show, so a short toast appears and the
            // activity closes.
            Toast.makeText(this, "عفواً، تعذر تحميل بيانات العقار", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
