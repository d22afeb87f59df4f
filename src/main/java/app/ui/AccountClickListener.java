/*
 * Handles every click on the account screen through one listener class whose behaviour is picked
 * by an integer action code fixed at construction, with each code working on the shared
 * AccountActivity. Codes cover showing saved favorites read from SharedPreferences, logging out,
 * validating login and signup input before handing the request to a background task on
 * NetworkUtils.EXECUTOR, choosing identity photos, uploading them, switching auth tabs and opening
 * other activities. Any code outside 0–15 builds the identity-verification dialog. That dialog
 * clears the three image data fields, rebinds the activity's preview, status, progress and submit
 * views to its own layout, and wires its boxes to codes 4, 5 and 7 and its submit button to code
 * 8. Code 8 therefore reads the state that this dialog and the photo codes leave on the activity.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavabex.matrouh.AccountActivity;
import com.quavabex.matrouh.AddBusinessActivity;
import com.quavabex.matrouh.AddPropertyActivity;
import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.MerchantDashboardActivity;
import com.quavabex.matrouh.OwnerBookingsActivity;
import com.quavabex.matrouh.R;
import com.quavabex.matrouh.model.Property;
import com.quavabex.matrouh.util.AuthManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public final class AccountClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 15 each have their own case, and any other value falls
     * to the default branch that opens the verification dialog.
     */
    public final int action;
    public final AccountActivity activity;

    public AccountClickListener(AccountActivity accountActivity, int action) {
        this.action = action;
        this.activity = accountActivity;
    }

    @Override
    public final void onClick(View view) {
        AccountActivity accountActivity = this.activity;
        switch (this.action) {
            case 0: {
                // Favorites are stored as a string set of ids plus one JSON string per id under
                // "fav_data_" + id; a missing set defaults to empty, which leads to the empty-list
                // dialog.
                SharedPreferences sharedPref = accountActivity.getSharedPreferences("quavabex_favorites_pref", Context.MODE_PRIVATE);
                ArrayList<Property> favorites = new ArrayList<>();
                Set<String> ids = sharedPref.getStringSet("favorite_ids", new HashSet<String>());
                for (String id : ids) {
                    String jsonData = sharedPref.getString("fav_data_" + id, null);
                    // Ids with no stored JSON are skipped, and parse failures or a null from
                    // Property.fromJson drop only that entry, so one corrupt record does not hide
                    // the rest.
                    if (jsonData != null) {
                        try {
                            JSONObject obj = new JSONObject(jsonData);
                            Property prop = Property.fromJson(obj);
                            if (prop != null) favorites.add(prop);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // With nothing loaded, a message-only dialog replaces the list, so the scroll view
                // below is built only when there is at least one card.
                if (favorites.isEmpty()) {
                    accountActivity.createDialogBuilder()
                            .setTitle("شاليهاتي المفضلة")
                            .setMessage("لم تقم بحفظ أي شاليهات في المفضلة بعد.\nاضغط على رمز القلب في أي شاليه لحفظه والرجوع إليه بسهولة!")
                            .setPositiveButton("حسناً", null)
                            .show();
                } else {
                    ScrollView scrollView = new ScrollView(accountActivity);
                    scrollView.setVerticalScrollBarEnabled(false);
                    scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    LinearLayout dialogLayout = new LinearLayout(accountActivity);
                    dialogLayout.setOrientation(LinearLayout.VERTICAL);
                    // Converts 16 dp to pixels with the screen density, e.g. a density of 2.0
                    // gives 32 px of padding on each side.
                    int dp16 = (int) (16 * accountActivity.getResources().getDisplayMetrics().density);
                    dialogLayout.setPadding(dp16, dp16, dp16, dp16);
                    scrollView.addView(dialogLayout);
                    for (Property prop : favorites) {
                        // Inflating with the parent but attachToRoot false gives the card proper
                        // layout params while leaving it detached; it is added explicitly at the
                        // end of the loop.
                        View itemView = accountActivity.getLayoutInflater().inflate(R.layout.item_property_card, dialogLayout, false);
                        TextView title = itemView.findViewById(R.id.tv_title);
                        TextView area = itemView.findViewById(R.id.tv_area);
                        TextView price = itemView.findViewById(R.id.tv_price);
                        ImageView image = itemView.findViewById(R.id.img_cover);
                        // Each view lookup is null-checked, so a card layout missing one of these
                        // ids still renders the rest; a null Arabic title falls back to a fixed
                        // label.
                        if (title != null) title.setText(prop.titleAr != null ? prop.titleAr : "شاليه في مطروح");
                        if (area != null) {
                            String slug = prop.areaSlug;
                            // The default label covers a null or unknown slug; calling equals on
                            // the constant keeps a null slug from throwing.
                            String areaTranslated = "مرسى مطروح";
                            if ("al-abyad".equals(slug)) {
                                areaTranslated = "شاطئ الأبيض";
                            } else if ("ageeba".equals(slug)) {
                                areaTranslated = "شاطئ عجيبة";
                            } else if ("al-gharam".equals(slug)) {
                                areaTranslated = "شاطئ الغرام";
                            } else if ("cleopatra".equals(slug)) {
                                areaTranslated = "شاطئ كليوباترا";
                            } else if ("rommel".equals(slug)) {
                                areaTranslated = "شاطئ روميل";
                            } else if ("al-fayrouz".equals(slug)) {
                                areaTranslated = "شاطئ الفيروز";
                            } else if ("downtown".equals(slug)) {
                                areaTranslated = "وسط البلد";
                            } else if ("al-nakhil".equals(slug)) {
                                areaTranslated = "شاطئ النخيل";
                            } else if ("al-boussit".equals(slug)) {
                                areaTranslated = "شاطئ البوسيت";
                            } else if ("al-liddo".equals(slug)) {
                                areaTranslated = "شاطئ الليدو";
                            } else if ("al-awam".equals(slug)) {
                                areaTranslated = "شاطئ العوام";
                            } else if ("alam-elroum".equals(slug)) {
                                areaTranslated = "علم الروم";
                            } else if ("almaza-bay".equals(slug)) {
                                areaTranslated = "ألماظة باي";
                            } else if ("bajush".equals(slug)) {
                                areaTranslated = "باجوش";
                            }
                            area.setText(areaTranslated);
                        }
                        if (price != null) price.setText(prop.pricePerNight + " ج.م / ليلة");
                        // Picks the cover URL first, then the first photo, else an empty string
                        // that skips loading, e.g. an empty coverUrl with photos [a, b] loads a.
                        String imageUrl = (prop.coverUrl != null && !prop.coverUrl.isEmpty()) ? prop.coverUrl 
                                         : ((prop.photos != null && !prop.photos.isEmpty()) ? prop.photos.get(0) : "");
                        if (image != null && !imageUrl.isEmpty()) {
                            ResultHandler2.getInstance(accountActivity).loadImage(imageUrl, image, 12);
                        }
                        // Tapping a card hands its Property to PropertyClickListener2 with action
                        // code 0.
                        itemView.setOnClickListener(new PropertyClickListener2(accountActivity, prop, 0));
                        dialogLayout.addView(itemView);
                    }
                    // The title shows the count of cards actually built, e.g. three parsed
                    // favorites give "(3)", not the size of the stored id set.
                    AlertDialog dialog = accountActivity.createDialogBuilder()
                            .setTitle("شاليهاتي المفضلة (" + favorites.size() + ")")
                            .setView(scrollView)
                            .setNegativeButton("إغلاق", null)
                            .create();
                    dialog.show();
                    // styleDialog runs after show(), on the dialog that is already on screen.
                    accountActivity.styleDialog(dialog);
                }
                break;
            }
            case 1: {
                // Logout clears two stores: the preferences returned by AuthHelper.getPreferences
                // and the named auth preferences on the application context, then
                // refreshAccountState redraws the screen for the logged-out state.
                AuthHelper.getPreferences(accountActivity).edit().clear().apply();
                accountActivity.getApplicationContext().getSharedPreferences("quavabex_auth_prefs", Context.MODE_PRIVATE).edit().clear().apply();
                Toast.makeText(accountActivity, "تم تسجيل الخروج بنجاح", Toast.LENGTH_SHORT).show();
                accountActivity.refreshAccountState();
                break;
            }
            case 2: {
                String phone = InputHelper.textOf(accountActivity.loginPhoneInput);
                String normalizedPhone = AuthHelper.normalizePhone(phone);
                // A normalized result shorter than 11 characters counts as incomplete, e.g. if
                // normalization returns 7 characters, the raw typed text is sent instead.
                boolean isFullMobile = normalizedPhone.length() >= 11;
                // Fall back to the typed number when normalization yields no full mobile number
                String loginPhone = isFullMobile ? normalizedPhone : phone;
                String password = InputHelper.textOf(accountActivity.loginPasswordInput);
                // Both fields must be non-empty; the request runs on the shared executor off the
                // UI thread, and ApprovalsCallback receives the phone that was actually sent.
                if (!loginPhone.isEmpty() && !password.isEmpty()) {
                    Toast.makeText(accountActivity, "جاري التحقق من الخادم السحابي…", Toast.LENGTH_SHORT).show();
                    ApprovalsCallback callback = new ApprovalsCallback(accountActivity, loginPhone, 1);
                    BackgroundTask task = new BackgroundTask(loginPhone, password, callback, 6);
                    NetworkUtils.EXECUTOR.execute(task);
                } else {
                    Toast.makeText(accountActivity, "يرجى كتابة رقم الهاتف وكلمة المرور", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 3: {
                String name = InputHelper.textOf(accountActivity.authNameInput);
                // The phone is read straight from the field and trimmed here, unlike the other
                // inputs, which go through InputHelper.textOf.
                String phone = accountActivity.authPhoneInput.getText().toString().trim();
                String signupPhone = AuthHelper.normalizePhone(phone);
                String signupPassword = InputHelper.textOf(accountActivity.authPasswordInput);
                String beachCustomName = InputHelper.textOf(accountActivity.beachCustomNameInput);
                // Checks run in order and only the first failure is shown: empty fields, then a
                // normalized phone under 11 characters, then a password under 8, e.g. a 10-digit
                // phone with a 5-character password reports only the phone.
                if (name.isEmpty() || signupPhone.isEmpty() || signupPassword.isEmpty()) {
                    Toast.makeText(accountActivity, "يرجى كتابة الاسم، رقم الهاتف، وكلمة المرور", Toast.LENGTH_SHORT).show();
                } else if (signupPhone.length() < 11) {
                    Toast.makeText(accountActivity, "اكتب رقم موبايل مصري صحيح زي 01001234567", Toast.LENGTH_LONG).show();
                } else if (signupPassword.length() < 8) {
                    Toast.makeText(accountActivity, "كلمة المرور لازم ٨ حروف على الأقل — نفس قاعدة الموقع", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(accountActivity, "جاري إنشاء الحساب…", Toast.LENGTH_SHORT).show();
                    // The role code is fixed at 1, while the role string comes from the activity's
                    // current selection; both go to RemoteRequestTask along with the optional
                    // custom beach name.
                    int roleCode = 1;
                    String role = accountActivity.selectedRole;
                    // ResultHandler2 keeps the name, normalized phone and custom beach name for
                    // handling the signup response.
                    ResultHandler2 resultHandler = new ResultHandler2(accountActivity, name, signupPhone, beachCustomName, 1);
                    RemoteRequestTask requestTask = new RemoteRequestTask(roleCode, signupPhone, signupPassword, name, role, beachCustomName, resultHandler);
                    NetworkUtils.EXECUTOR.execute(requestTask);
                }
                break;
            }
            case 4: {
                // Codes 4, 5 and 7 open the same photo-choice dialog, each with its own label and
                // its own pair of request codes so the three results stay distinct.
                AccountActivity.showPhotoChoiceDialog(accountActivity, "وجه بطاقة الرقم القومي", 201, 202);
                break;
            }
            case 5: {
                AccountActivity.showPhotoChoiceDialog(accountActivity, "ظهر بطاقة الرقم القومي", 203, 204);
                break;
            }
            case 6: {
                accountActivity.finish();
                break;
            }
            case 7: {
                AccountActivity.showPhotoChoiceDialog(accountActivity, "صورة سيلفي شخصية واضحة", 205, 206);
                break;
            }
            case 8: {
                // An empty string means that image was not provided; the default branch resets all
                // three fields, so each new dialog starts with every check failing until photos
                // are attached.
                if (accountActivity.cardFrontImageData.isEmpty()) {
                    Toast.makeText(accountActivity, "يرجى تصوير أو إرفاق وجه بطاقة الرقم القومي", Toast.LENGTH_SHORT).show();
                } else if (accountActivity.cardBackImageData.isEmpty()) {
                    Toast.makeText(accountActivity, "يرجى تصوير أو إرفاق ظهر بطاقة الرقم القومي", Toast.LENGTH_SHORT).show();
                } else if (accountActivity.selfieImageData.isEmpty()) {
                    Toast.makeText(accountActivity, "يرجى التقاط صورة سيلفي لتأكيد المصداقية والمطابقة", Toast.LENGTH_SHORT).show();
                } else {
                    // Shows progress and disables the submit button before the upload starts, so
                    // repeated taps cannot queue more uploads while one is running.
                    accountActivity.progressBar.setVisibility(View.VISIBLE);
                    accountActivity.secondaryButton.setEnabled(false);
                    accountActivity.secondaryButton.setText("جاري إرسال المستندات بأمان…");
                    // Name, phone and token come from the stored profile rather than the form, and
                    // the three image strings are read once here and passed to the task.
                    AuthManager.UserProfile profile = AuthHelper.getProfile(accountActivity);
                    String token = profile.authToken;
                    String name = profile.name;
                    String phone = profile.phone;
                    String frontB64 = accountActivity.cardFrontImageData;
                    String backB64 = accountActivity.cardBackImageData;
                    String selfieB64 = accountActivity.selfieImageData;
                    // This listener is wrapped in CompatWrapper with code 5 and given to
                    // UploadTask2 as its callback.
                    CompatWrapper callback = new CompatWrapper(this, 5);
                    UploadTask2 uploadTask2 = new UploadTask2(name, phone, frontB64, backB64, selfieB64, token, callback);
                    NetworkUtils.EXECUTOR.execute(uploadTask2);
                }
                break;
            }
            case 9: {
                // Codes 9 and 10 switch the auth form by passing true or false to selectAuthTab.
                accountActivity.selectAuthTab(true);
                break;
            }
            case 10: {
                accountActivity.selectAuthTab(false);
                break;
            }
            case 11: {
                // Opens the system image picker on external storage images; the result comes back
                // to the activity under request code 101.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                accountActivity.startActivityForResult(photoPickerIntent, 101);
                break;
            }
            case 12: {
                accountActivity.startActivity(new Intent(accountActivity, AdminDashboardActivity.class));
                break;
            }
            case 13: {
                Intent intent = new Intent(accountActivity, AdminDashboardActivity.class);
                // Same dashboard as code 12, but the extra asks it to open on the "beaches" tab.
                intent.putExtra("target_tab", "beaches");
                accountActivity.startActivity(intent);
                break;
            }
            case 14: {
                accountActivity.startActivity(new Intent(accountActivity, AddPropertyActivity.class));
                break;
            }
            case 15: {
                // Logged-out users, admins and business owners enter the first branch, where
                // business owners get the merchant dashboard and the others get
                // AddBusinessActivity, e.g. a logged-out user lands on AddBusinessActivity; every
                // other logged-in user goes to OwnerBookingsActivity.
                if (!AuthHelper.isLoggedIn(accountActivity) || AuthHelper.isAdmin(accountActivity) || "business_owner".equals(AuthHelper.getProfile(accountActivity).role)) {
                    if ("business_owner".equals(AuthHelper.getProfile(accountActivity).role)) {
                        accountActivity.startActivity(new Intent(accountActivity, MerchantDashboardActivity.class));
                    } else {
                        accountActivity.startActivity(new Intent(accountActivity, AddBusinessActivity.class));
                    }
                } else {
                    accountActivity.startActivity(new Intent(accountActivity, OwnerBookingsActivity.class));
                }
                break;
            }
            default: {
                // Clears the image data so code 8 cannot submit photos left over from an earlier
                // dialog.
                accountActivity.cardFrontImageData = "";
                accountActivity.cardBackImageData = "";
                accountActivity.selfieImageData = "";
                // Inflated with no parent because the layout becomes the dialog's content view.
                View dialogLayout = accountActivity.getLayoutInflater().inflate(R.layout.dialog_national_id_verify, null);
                View boxFace = dialogLayout.findViewById(R.id.box_id_front);
                View boxBack = dialogLayout.findViewById(R.id.box_id_back);
                View boxSelfie = dialogLayout.findViewById(R.id.box_selfie);
                // Overwrites the activity's view fields with this dialog's views, replacing any
                // from a previous dialog.
                accountActivity.cardFrontImage = dialogLayout.findViewById(R.id.img_preview_id_front);
                accountActivity.cardBackImage = dialogLayout.findViewById(R.id.img_preview_id_back);
                accountActivity.selfieImage = dialogLayout.findViewById(R.id.img_preview_selfie);
                accountActivity.cardFrontStatusText = dialogLayout.findViewById(R.id.tv_status_id_front);
                accountActivity.cardBackStatusText = dialogLayout.findViewById(R.id.tv_status_id_back);
                accountActivity.selfieStatusText = dialogLayout.findViewById(R.id.tv_status_selfie);
                accountActivity.cardFrontCheckmark = dialogLayout.findViewById(R.id.badge_check_id_front);
                accountActivity.cardBackCheckmark = dialogLayout.findViewById(R.id.badge_check_id_back);
                accountActivity.selfieCheckmark = dialogLayout.findViewById(R.id.badge_check_selfie);
                accountActivity.progressBar = dialogLayout.findViewById(R.id.progress_verify_upload);
                accountActivity.secondaryButton = dialogLayout.findViewById(R.id.btn_submit_verification);
                // The three boxes and the submit button reuse this class with codes 4, 5, 7 and 8,
                // so all verification clicks pass back through this switch.
                boxFace.setOnClickListener(new AccountClickListener(accountActivity, 4));
                boxBack.setOnClickListener(new AccountClickListener(accountActivity, 5));
                boxSelfie.setOnClickListener(new AccountClickListener(accountActivity, 7));
                accountActivity.secondaryButton.setOnClickListener(new AccountClickListener(accountActivity, 8));
                // The created dialog is stored on the activity so other code can reach it after it
                // is shown.
                accountActivity.dialog = accountActivity.createDialogBuilder().setView(dialogLayout)
                        .setNegativeButton("إلغاء", null).create();
                accountActivity.dialog.show();
            }
        }
    }
}
