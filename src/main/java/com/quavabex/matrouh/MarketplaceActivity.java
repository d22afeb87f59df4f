/*
 * Shows the marketplace screen as a row of category chips plus a list filled by a background
 * fetch. selectedSection starts empty, may be replaced by the intent's "section" extra, and
 * decides both which chip is highlighted and which section FetchTask requests. Fetched results
 * come back through a ResultHandler bound to this activity, and chip taps pass the category key to
 * PropertyClickListener2. All four public fields are assigned in onCreate, and renderChips relies
 * on chipContainer being set first.
 */
package com.quavabex.matrouh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.ResultHandler;
import app.ui.MarketplaceClickListener;
import app.ui.FetchTask;
import app.ui.PropertyClickListener2;
import app.ui.NetworkUtils;
import app.ui.SessionUtils;

/**
 * سوق مطروح 🛒 — تصنيفات وقائمة الأنشطة
 * ملحوظة: زرار إضافة نشاط يظهر لأصحاب الأنشطة فقط.
 */
public class MarketplaceActivity extends QuavabexActivity {

    public LinearLayout listContainer;
    public LinearLayout chipContainer;
    public LayoutInflater inflater;
    public String selectedSection = "";

    /**
     * The first column is the key compared with selectedSection and passed on tap; the second is
     * the visible label. The empty key is the "all" entry and matches the default selectedSection.
     */
    public static final String[][] categories = {
        {"", "الكل"},
        {"pharmacies", "صيدليات"},
        {"restaurants", "مطاعم"},
        {"markets", "سوبرماركت"},
        {"services", "خدمات"},
        {"transport", "مواصلات وسفر"},
        {"rides", "مشاوير"},
        {"marine", "يخوت ورحلات"}
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketplace);

        inflater = LayoutInflater.from(this);

        if (getIntent() != null) {
            String incomingSection = getIntent().getStringExtra("section");
            // A missing extra keeps the empty "all" section. Any non-null string is accepted, even
            // one not in categories, and then no chip is highlighted.
            if (incomingSection != null) {
                selectedSection = incomingSection;
            }
        }

        // Back button
        ImageView btnBack = findViewById(R.id.btn_market_back);
        btnBack.setOnClickListener(new MarketplaceClickListener(this, 0));

        // Add business button
        Button btnAddBiz = findViewById(R.id.btn_market_add_biz);
        // Calling equals on the literal keeps a null role from throwing. The button is shown only
        // for the "business_owner" role or admin access, yet its listener is set even when it is
        // hidden.
        boolean isLoggedOwner = "business_owner".equals(SessionUtils.getSession(this).role) || SessionUtils.hasAdminAccess(this);
        if (!isLoggedOwner) {
            btnAddBiz.setVisibility(View.GONE);
        }
        btnAddBiz.setOnClickListener(new MarketplaceClickListener(this, 1));

        listContainer = findViewById(R.id.market_container_list);
        chipContainer = findViewById(R.id.market_container_chips);

        // This must run after chipContainer is assigned. The fetch then runs on the shared
        // NetworkUtils executor for the section chosen at that moment.
        renderChips();
        NetworkUtils.EXECUTOR.execute(new FetchTask(selectedSection, new ResultHandler(this, 8), 2));
    }

    public final void renderChips() {
        // Clearing first lets renderChips run again after a selection change without duplicating
        // chips.
        chipContainer.removeAllViews();
        for (String[] cat : categories) {
            String catVal = cat[0];
            String catName = cat[1];

            Button chip = new Button(this);
            chip.setText(catName);
            chip.setTextSize(12);
            chip.setAllCaps(false);
            chip.setPadding(28, 8, 28, 8);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 10, 0);
            chip.setLayoutParams(params);

            // For example, when selectedSection is "markets", only the "سوبرماركت" chip gets the
            // filled background and on-brand text color; all the others are outlined.
            boolean active = selectedSection.equals(catVal);
            chip.setBackgroundResource(active ? R.drawable.bg_button_whatsapp : R.drawable.bg_button_outline);
            chip.setTextColor(resolveColor(active ? R.color.on_brand : R.color.text_primary));

            chip.setOnClickListener(new PropertyClickListener2(this, catVal, 5));

            chipContainer.addView(chip);
        }
    }
}
