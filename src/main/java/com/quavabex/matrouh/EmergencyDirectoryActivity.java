/*
 * Builds a list of emergency and service contacts from a fixed table by inflating one card per row
 * into a container. Each row is read by position: name, description, phone, latitude, longitude
 * and tag. For each card, IntentUtils checks the phone and CoordinateUtils checks the coordinates,
 * and the results set the call and map button labels and opacity. The call, map, share and
 * long-press handlers are all built from the same row values, and cards are added in the table's
 * order.
 */
package com.quavabex.matrouh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.MapClickListener;
import app.ui.EmergencyItemActions;
import app.ui.ItemLongClickListener;
import app.ui.PropertyClickListener2;
import app.ui.ClickListener;
import app.ui.InputHelper;
import app.ui.CoordinateUtils;
import app.ui.IntentUtils;

/**
 * دليل أرقام الطوارئ والخدمات الأساسية 🚨
 */
public class EmergencyDirectoryActivity extends QuavabexActivity {

    /**
     * Each row has six columns: 0 name, 1 description, 2 phone, 3 latitude, 4 longitude and 5 the
     * tag shown on the card. Rows with blank coordinate columns, such as the short national
     * numbers, reach the map check as (0.0, 0.0).
     */
    public static final String[][] emergencyDirectory = {
        {"هيئة الإسعاف المصرية", "الخط الموحد للإسعاف في كل شواطئ وطرق مطروح", "123", "", "", "طوارئ"},
        {"شرطة النجدة", "بلاغات النجدة والتدخل السريع", "122", "", "", "طوارئ"},
        {"الحماية المدنية والمطافئ", "طوارئ الحرائق والإنقاذ", "180", "", "", "طوارئ"},
        {"غرفة عمليات وطوارئ المحافظة", "الخط الساخن للأزمات والبلاغات بمطروح", "114", "31.3512", "27.2338", "طوارئ"},
        {"مستشفى مطروح العام", "طوارئ وعناية مركزة 24 ساعة — شارع الإسكندرية", "0464933355", "31.3534", "27.2378", "24 ساعة"},
        {"مستشفى الأطفال التخصصي", "طوارئ أطفال 24 ساعة — شارع المحطة", "0464932291", "31.3522", "27.2360", "مستشفى"},
        {"مستشفى النساء والتوليد", "طوارئ نساء وصحة إنجابية 24 ساعة — شارع المحطة", "0464938944", "31.3520", "27.2355", "مستشفى"},
        {"صيدلية التهامي (24 ساعة دليفري)", "شارع الإسكندرية بجوار مطعم أبو ربيع", "0464930888", "31.3546", "27.2385", "صيدلية"},
        {"صيدليات الواعي (24 ساعة دليفري)", "حي الزهور — خدمة دليفري وتوصيل سريع", "01018203060", "31.3480", "27.2310", "صيدلية"},
        {"صيدليات العزبي — فرع علم الروم", "شارع علم الروم بجوار مصر الخير — 24 ساعة", "19600", "31.3541", "27.2450", "صيدلية"},
        {"صيدلية أنيس (24 ساعة)", "ميدان عبد المنعم رياض — منطقة المطار", "0464945575", "31.3420", "27.2280", "صيدلية"},
        {"شركة مياه مطروح — الطوارئ", "بلاغات انقطاع أو كسر المياه", "125", "", "", "خدمات"},
        {"شركة الكهرباء — الأعطال", "بلاغات انقطاع التيار وأعطال الشبكة", "121", "", "", "خدمات"},
        {"الغاز الطبيعي — الطوارئ", "بلاغات تسريب الغاز", "129", "", "", "خدمات"},
        {"استعلامات محطة قطار مطروح", "مواعيد وحجز قطارات مطروح / الإسكندرية / القاهرة", "0464932066", "31.3547", "27.2401", "سفر"},
        {"جو باص Go Bus", "حجز رحلات السفر من وإلى مطروح", "19567", "31.3510", "27.2420", "سفر"},
        {"غرب ووسط الدلتا", "محطة الأتوبيسات المركزية بمطروح", "0464934000", "31.3500", "27.2410", "سفر"},
        {"ديوان عام محافظة مطروح", "شكاوى وخدمات المحافظة", "0464930090", "31.3512", "27.2338", "حكومي"},
        {"مكتب تنشيط السياحة بمطروح", "استفسارات وشكاوى الزوار والسياحة", "0464931841", "31.3536", "27.2367", "حكومي"}
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // QuavabexActivity overrides setContentView to style the whole view tree right after the
        // layout is set, so the views looked up below are already inflated and styled.
        setContentView(R.layout.activity_emergency);

        ImageView btnBack = findViewById(R.id.btn_em_back);
        // The back button is optional in the layout, so a missing view just gets no listener. Its
        // handler is a ClickListener built with this activity and 3.
        if (btnBack != null) btnBack.setOnClickListener(new ClickListener(this, 3));

        LinearLayout container = findViewById(R.id.container_emergency_list);
        LayoutInflater inflater = LayoutInflater.from(this);

        for (String[] item : emergencyDirectory) {
            // Inflating with the container as parent but attachToRoot false gives the card the
            // container's layout params without adding it yet. It is added at the end of the loop,
            // after all handlers are wired.
            View card = inflater.inflate(R.layout.item_emergency_card, container, false);

            TextView tvName = card.findViewById(R.id.tv_em_name);
            TextView tvDesc = card.findViewById(R.id.tv_em_desc);
            TextView tvTag = card.findViewById(R.id.tv_em_tag);
            Button btnCall = card.findViewById(R.id.btn_em_call);
            Button btnMap = card.findViewById(R.id.btn_em_map);

            String name = item[0];
            String phone = item[2];
            // A null, blank or unparseable coordinate stays 0.0. Whether (0.0, 0.0) counts as a
            // location is left to CoordinateUtils.isValidCoordinate.
            double lat = 0.0;
            if (item[3] != null && !item[3].trim().isEmpty()) {
                try { lat = Double.parseDouble(item[3].trim()); } catch (NumberFormatException ignored) {}
            }
            double lng = 0.0;
            if (item[4] != null && !item[4].trim().isEmpty()) {
                try { lng = Double.parseDouble(item[4].trim()); } catch (NumberFormatException ignored) {}
            }

            tvName.setText(name);
            tvDesc.setText(item[1]);
            // The tag view is optional in the card layout, unlike the name and description views,
            // which are used without a null check.
            if (tvTag != null) tvTag.setText(item[5]);

            boolean hasPhone = IntentUtils.isValidPhone(phone);
            boolean hasMap = CoordinateUtils.isValidCoordinate(lat, lng);

            // When isValidPhone accepts the number, the label is the prefix followed by the
            // number, for example "اتصال — 122". Otherwise the card shows a fixed no-number label
            // and is dimmed to 0.45. The listener is attached in both cases and always receives
            // the raw phone string.
            btnCall.setText(hasPhone ? InputHelper.concat("اتصال — ", phone) : "لا يوجد رقم");
            btnCall.setAlpha(hasPhone ? 1.0f : 0.45f);
            btnCall.setOnClickListener(new PropertyClickListener2(this, phone, 2));

            // If the coordinates are rejected, the button keeps a general Matrouh-map label at 0.6
            // alpha. It still gets a MapClickListener, which receives the parsed (possibly 0.0)
            // coordinates and the name.
            btnMap.setText(hasMap ? "الخريطة" : "مطروح على الخريطة");
            btnMap.setAlpha(hasMap ? 1.0f : 0.6f);
            btnMap.setOnClickListener(new MapClickListener(this, lat, lng, name));

            // زر المشاركة والضغط المطوّل على الكارت يستخدمان نفس إجراءات الجهة
            EmergencyItemActions itemCallback = new EmergencyItemActions(this, name, phone, lat, lng);
            Button btnShare = card.findViewById(R.id.btn_em_share);
            if (btnShare != null) {
                // The share button is optional in the card layout. When present, it reuses the
                // card's shared callback with code 4.
                btnShare.setOnClickListener(new ClickListener(itemCallback, 4));
            }

            // The long press on the whole card goes to the same EmergencyItemActions instance as
            // share, here with code 0.
            card.setOnLongClickListener(new ItemLongClickListener(itemCallback, 0));

            container.addView(card);
        }
    }
}
