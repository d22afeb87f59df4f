/*
 * Runs the account screen: it shows either the signed-in profile or the login and registration
 * forms, and turns picked or captured images into a new avatar or into identity-verification
 * photos. onCreate binds every view field, attaches numbered AccountClickListener and
 * SpinnerSelectionListener handlers, fills the role spinner and then calls refreshAccountState.
 * That method picks which container is visible and, for a signed-in user, calls bindProfile.
 * bindProfile reads the AuthHelper profile to set the name, avatar, badge, role label and
 * role-specific buttons. onActivityResult handles request code 101 as the avatar and 201 to 206 as
 * the card front, card back and selfie, keeping the encoded images in fields.
 */
package com.quavabex.matrouh;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quavabex.matrouh.util.AuthManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.ui.AccountClickListener;
import app.ui.ActionBarBase;
import app.ui.ApprovalsCallback;
import app.ui.AuthHelper;
import app.ui.CompatWrapper;
import app.ui.BackgroundTask;
import app.ui.NetworkUtils;
import common.PhotoChoiceListener;
import app.ui.ResultHandler2;
import app.ui.SpinnerSelectionListener;
import app.ui.StringSpinnerAdapter;

public class AccountActivity extends QuavabexActivity {
    /**
     * Registration role; holds "guest" until something assigns another value.
     */
    public String selectedRole = "guest";
    public LinearLayout loggedInContainer;
    public LinearLayout authFormsContainer;
    public LinearLayout loginContainer;
    public LinearLayout registerContainer;
    public LinearLayout beachInputContainer;
    public Button loginTabButton, registerTabButton;

    public ImageView avatarImage, editAvatarButton, verifiedBadge, badgeImage;
    public TextView nameText, phoneText, rolePillText;
    public Button superAdminButton, beachManagerButton, addPropertyButton, addBusinessButton, verifyNationalIdButton, logoutButton;
    
    public EditText loginPhoneInput, loginPasswordInput, beachCustomNameInput;
    public Button submitLoginButton;
    
    public Spinner roleSpinner;
    public EditText authNameInput, authPhoneInput, authPasswordInput;
    public Button submitAuthButton;

    public AlertDialog dialog;
    /**
     * Encoded upload strings for the three verification photos. An empty string means that photo
     * has not been prepared yet; onActivityResult fills them for request codes 201 to 206.
     */
    public String cardFrontImageData = "";
    public String cardBackImageData = "";
    public String selfieImageData = "";
    /**
     * The verification views below are never assigned in onCreate, so onActivityResult null-checks
     * each one before touching it.
     */
    public ImageView cardFrontImage, cardBackImage, selfieImage;
    public TextView cardFrontStatusText, cardBackStatusText, selfieStatusText;
    public TextView cardFrontCheckmark, cardBackCheckmark, selfieCheckmark;
    public ProgressBar progressBar;
    public Button secondaryButton;

    /**
     * Must run after onCreate has bound the view fields, because both branches dereference them.
     */
    public final void refreshAccountState() {
        if (AuthHelper.isLoggedIn(this)) {
            authFormsContainer.setVisibility(View.GONE);
            loggedInContainer.setVisibility(View.VISIBLE);
            AuthManager.UserProfile profile = AuthHelper.getProfile(this);
            bindProfile(profile);
            // A profile with a null or empty token still gets its cached data shown, but no
            // network request is made for it.
            if (profile.authToken != null && !profile.authToken.isEmpty()) {
                NetworkUtils.requestAsync(profile.authToken, new CompatWrapper(this, 4));
            }
        } else {
            loggedInContainer.setVisibility(View.GONE);
            authFormsContainer.setVisibility(View.VISIBLE);
            // Whenever the forms become visible, the login tab is reset to be the selected one.
            selectAuthTab(true);
        }
    }

    /**
     * Fills the profile card from the stored profile and shows only the action buttons for the
     * first role that matches.
     */
    public final void bindProfile(AuthManager.UserProfile profile) {
        // A null or empty name falls back to a fixed default label instead of leaving the view
        // blank.
        nameText.setText(profile.name != null && !profile.name.isEmpty() ? profile.name : "مستخدم مرسى");
        phoneText.setText(profile.phone);

        // Avatar precedence: the locally cached bitmap wins, then the remote URL, then the bundled
        // default drawable.
        Bitmap cachedAvatar = AuthHelper.getAvatarBitmap(this);
        if (cachedAvatar != null) {
            avatarImage.setImageBitmap(ResultHandler2.roundCorners(cachedAvatar, 200));
        } else if (profile.avatarUrl != null && !profile.avatarUrl.isEmpty() && !"null".equals(profile.avatarUrl)) {
            ResultHandler2.getInstance(this).loadImage(profile.avatarUrl, avatarImage, 200);
        } else {
            avatarImage.setImageResource(R.drawable.ic_avatar_default);
        }

        // The separate verified badge is always hidden here; verification is shown through
        // badgeImage instead.
        if (verifiedBadge != null) {
            verifiedBadge.setVisibility(View.GONE);
        }

        if (badgeImage != null) {
            // Either a super admin or a profile whose phone passes isValidPhone counts as a
            // verified admin for the badge.
            boolean isVerifiedAdmin = AuthHelper.isSuperAdmin(this) ||
                    (profile.phone != null && AuthHelper.isValidPhone(profile.phone));
            ActionBarBase.applyVerifiedBadge(this, badgeImage, profile.badgeLabel, profile.verified, isVerifiedAdmin);
        }

        // The branch order sets role priority. A super admin who is also a beach manager gets the
        // super admin branch. Each branch sets all four buttons' visibility, so a state left by an
        // earlier call is always overwritten.
        if (AuthHelper.isSuperAdmin(this)) {
            rolePillText.setText("المدير العام المعتمد");
            superAdminButton.setVisibility(View.VISIBLE);
            beachManagerButton.setVisibility(View.VISIBLE);
            addPropertyButton.setVisibility(View.VISIBLE);
            addBusinessButton.setVisibility(View.VISIBLE);
            addBusinessButton.setText("إضافة محل وأصناف");
        } else if (AuthHelper.isBeachManager(this)) {
            // An empty managed beach name falls back to a fixed default place name in the label.
            rolePillText.setText("إدارة شاطئ " + (profile.managedBeachName.isEmpty() ? "مطروح" : profile.managedBeachName));
            superAdminButton.setVisibility(View.GONE);
            beachManagerButton.setVisibility(View.VISIBLE);
            addPropertyButton.setVisibility(View.GONE);
            addBusinessButton.setVisibility(View.GONE);
        } else if ("chalet_owner".equals(profile.role) || AuthHelper.isChaletOwner(this)) {
            rolePillText.setText(profile.verified ? "صاحب شاليه / سمسار موثق" : "صاحب شاليه / سمسار");
            superAdminButton.setVisibility(View.GONE);
            beachManagerButton.setVisibility(View.GONE);
            addPropertyButton.setVisibility(View.VISIBLE);
            addBusinessButton.setVisibility(View.VISIBLE);
            addBusinessButton.setText("طلبات الحجز على شقي");
        } else if ("business_owner".equals(profile.role)) {
            rolePillText.setText(profile.verified ? "صاحب متجر / مطعم موثق" : "صاحب متجر / مطعم");
            superAdminButton.setVisibility(View.GONE);
            beachManagerButton.setVisibility(View.GONE);
            addPropertyButton.setVisibility(View.GONE);
            addBusinessButton.setVisibility(View.VISIBLE);
            addBusinessButton.setText("لوحة إدارة متجري وقائمة الأصناف");
        } else if ("delivery".equals(profile.role)) {
            rolePillText.setText("كابتن دليفري مطروح");
            superAdminButton.setVisibility(View.GONE);
            beachManagerButton.setVisibility(View.GONE);
            addPropertyButton.setVisibility(View.GONE);
            addBusinessButton.setVisibility(View.GONE);
        } else {
            rolePillText.setText(profile.verified ? "مصيّف موثق" : "حساب مصيّف");
            superAdminButton.setVisibility(View.GONE);
            beachManagerButton.setVisibility(View.GONE);
            addPropertyButton.setVisibility(View.GONE);
            addBusinessButton.setVisibility(View.GONE);
        }
    }

    /**
     * The two branches mirror each other: the selected tab gets the brand background and text
     * colour, the other gets the idle style, and only the matching form container is shown.
     */
    public final void selectAuthTab(boolean isLogin) {
        if (isLogin) {
            loginTabButton.setBackgroundResource(R.drawable.bg_button_whatsapp);
            loginTabButton.setTextColor(resolveColor(R.color.on_brand));
            registerTabButton.setBackgroundResource(R.drawable.bg_tab_idle);
            registerTabButton.setTextColor(resolveColor(R.color.text_secondary));
            loginContainer.setVisibility(View.VISIBLE);
            registerContainer.setVisibility(View.GONE);
        } else {
            registerTabButton.setBackgroundResource(R.drawable.bg_button_whatsapp);
            registerTabButton.setTextColor(resolveColor(R.color.on_brand));
            loginTabButton.setBackgroundResource(R.drawable.bg_tab_idle);
            loginTabButton.setTextColor(resolveColor(R.color.text_secondary));
            loginContainer.setVisibility(View.GONE);
            registerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first option is the camera and the second is the gallery. Both request codes go to
     * PhotoChoiceListener, so callers pass each verification slot's code pair, such as 201 and
     * 202.
     */
    public static void showPhotoChoiceDialog(AccountActivity activity, String title, int galleryReqCode, int cameraReqCode) {
        String[] options = {"التقاط صورة بالكاميرا فوراً", "الاختيار من معرض الصور"};
        AlertDialog.Builder builder = activity.createDialogBuilder();
        builder.setTitle(title);
        builder.setItems(options, new PhotoChoiceListener(activity, galleryReqCode, cameraReqCode));
        builder.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results with no Intent are dropped before any request code is
        // looked at.
        if (resultCode != RESULT_OK || data == null) return;

        try {
            // Request 101: new profile avatar picked from the gallery
            if (requestCode == 101 && data.getData() != null) {
                InputStream imageStream = getContentResolver().openInputStream(data.getData());
                // The full-size image is decoded here, not a scaled one, and the same bitmap is
                // cached, previewed and uploaded.
                Bitmap selectedBitmap = BitmapFactory.decodeStream(imageStream);
                if (imageStream != null) imageStream.close();
                if (selectedBitmap != null) {
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // The cached copy is JPEG at quality 85, Base64 encoded into preferences.
                        // A failure here is swallowed, so the preview and upload still go ahead.
                        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                        String encodedImage = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
                        AuthHelper.getPrefs(this).edit().putString("user_avatar_base64", encodedImage).apply();
                    } catch (Exception ignored) {}

                    avatarImage.setImageBitmap(ResultHandler2.roundCorners(selectedBitmap, 200));
                    Toast.makeText(this, "تم تحديث صورة البروفايل بنجاح!", Toast.LENGTH_SHORT).show();

                    // Upload the new avatar in the background when the user has a token
                    AuthManager.UserProfile profile = AuthHelper.getProfile(this);
                    if (profile.authToken != null && !profile.authToken.isEmpty()) {
                        // The upload runs on the shared executor, off the UI thread, and happens
                        // only when the profile has a non-empty token.
                        NetworkUtils.EXECUTOR.execute(new BackgroundTask(
                                ActionBarBase.encodeBitmap(selectedBitmap),
                                profile.authToken,
                                new ApprovalsCallback(this, profile, 2),
                                7
                        ));
                    }
                }
                // Returning here keeps an avatar result from also being treated as a verification
                // photo.
                return;
            }

            Bitmap selectedBitmap = null;
            String encodedImage = "";

            // Two sources are handled. A URI is decoded twice: once capped at 800 by 800 for the
            // upload string, and once at 120 by 120 for the preview. An inline "data" extra bitmap
            // is encoded as is and scaled to 120 for the preview.
            if (data.getData() != null) {
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    try {
                        Bitmap fullSizeBitmap = ActionBarBase.loadScaledBitmap(this, imageUri, 800, 800);
                        if (fullSizeBitmap != null) {
                            encodedImage = ActionBarBase.encodeBitmapForUpload(fullSizeBitmap);
                        }
                    } catch (Exception ignored) {}
                }
                // The preview decode runs even if the upload decode failed or threw, but the empty
                // check below still stops the result.
                selectedBitmap = ActionBarBase.loadScaledBitmap(this, imageUri, 120, 120);
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                Bitmap fullBitmap = (Bitmap) data.getExtras().get("data");
                if (fullBitmap != null) {
                    encodedImage = ActionBarBase.encodeBitmapForUpload(fullBitmap);
                    selectedBitmap = ActionBarBase.scaleBitmap(fullBitmap, 120.0f);
                }
            }

            // Without an upload string nothing is stored or shown, even when a preview bitmap was
            // decoded.
            if (encodedImage.isEmpty()) return;

            // 201/202: card front, 203/204: card back, 205/206: selfie
            if (requestCode == 201 || requestCode == 202) {
                cardFrontImageData = encodedImage;
                if (cardFrontImage != null && selectedBitmap != null) {
                    cardFrontImage.setImageBitmap(selectedBitmap);
                    cardFrontImage.setPadding(0, 0, 0, 0);
                }
                if (cardFrontStatusText != null) cardFrontStatusText.setText("تم التقاط وجه البطاقة بنجاح ✓");
                if (cardFrontCheckmark != null) cardFrontCheckmark.setVisibility(View.VISIBLE);
                Toast.makeText(this, "تم تجهيز وجه البطاقة بنجاح", Toast.LENGTH_SHORT).show();
            } else if (requestCode == 203 || requestCode == 204) {
                cardBackImageData = encodedImage;
                if (cardBackImage != null && selectedBitmap != null) {
                    cardBackImage.setImageBitmap(selectedBitmap);
                    cardBackImage.setPadding(0, 0, 0, 0);
                }
                if (cardBackStatusText != null) cardBackStatusText.setText("تم التقاط ظهر البطاقة بنجاح ✓");
                if (cardBackCheckmark != null) cardBackCheckmark.setVisibility(View.VISIBLE);
                Toast.makeText(this, "تم تجهيز ظهر البطاقة بنجاح", Toast.LENGTH_SHORT).show();
            } else if (requestCode == 205 || requestCode == 206) {
                selfieImageData = encodedImage;
                if (selfieImage != null && selectedBitmap != null) {
                    selfieImage.setImageBitmap(selectedBitmap);
                    selfieImage.setPadding(0, 0, 0, 0);
                }
                if (selfieStatusText != null) selfieStatusText.setText("تم التقاط السيلفي بنجاح ✓");
                if (selfieCheckmark != null) selfieCheckmark.setVisibility(View.VISIBLE);
                Toast.makeText(this, "تم تجهيز صورة السيلفي بنجاح", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
            Toast.makeText(this, "حدث خطأ أثناء معالجة الصورة", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // AccountClickListener chooses its action from the integer: 6 here is the back button, 9
        // and 10 the tabs, 11 to 16 the profile actions, 0 favourites, 1 logout, 2 login and 3
        // registration.
        findViewById(R.id.btn_account_back).setOnClickListener(new AccountClickListener(this, 6));

        loggedInContainer = findViewById(R.id.container_logged_in_profile);
        authFormsContainer = findViewById(R.id.container_auth_forms);
        loginContainer = findViewById(R.id.container_sub_login);
        registerContainer = findViewById(R.id.container_sub_register);
        beachInputContainer = findViewById(R.id.container_beach_input);
        loginTabButton = findViewById(R.id.tab_btn_login);
        registerTabButton = findViewById(R.id.tab_btn_register);
        loginTabButton.setOnClickListener(new AccountClickListener(this, 9));
        registerTabButton.setOnClickListener(new AccountClickListener(this, 10));

        avatarImage = findViewById(R.id.img_profile_avatar);
        editAvatarButton = findViewById(R.id.btn_edit_avatar);
        verifiedBadge = findViewById(R.id.badge_profile_verified);
        nameText = findViewById(R.id.tv_profile_name);
        badgeImage = findViewById(R.id.img_profile_badge);
        phoneText = findViewById(R.id.tv_profile_phone);
        rolePillText = findViewById(R.id.tv_profile_role_pill);
        superAdminButton = findViewById(R.id.btn_open_super_admin);
        beachManagerButton = findViewById(R.id.btn_open_beach_manager);
        addPropertyButton = findViewById(R.id.btn_open_add_property);
        addBusinessButton = findViewById(R.id.btn_open_add_business);
        verifyNationalIdButton = findViewById(R.id.btn_verify_national_id);
        logoutButton = findViewById(R.id.btn_logout);

        loginPhoneInput = findViewById(R.id.input_login_phone);
        loginPasswordInput = findViewById(R.id.input_login_password);
        submitLoginButton = findViewById(R.id.btn_submit_login);

        roleSpinner = findViewById(R.id.spinner_auth_role);
        beachCustomNameInput = findViewById(R.id.input_beach_custom_name);
        authNameInput = findViewById(R.id.input_auth_name);
        authPhoneInput = findViewById(R.id.input_auth_phone);
        authPasswordInput = findViewById(R.id.input_auth_password);
        submitAuthButton = findViewById(R.id.btn_submit_auth);

        editAvatarButton.setOnClickListener(new AccountClickListener(this, 11));
        superAdminButton.setOnClickListener(new AccountClickListener(this, 12));
        beachManagerButton.setOnClickListener(new AccountClickListener(this, 13));
        addPropertyButton.setOnClickListener(new AccountClickListener(this, 14));
        addBusinessButton.setOnClickListener(new AccountClickListener(this, 15));
        verifyNationalIdButton.setOnClickListener(new AccountClickListener(this, 16));

        // The favourites button is optional in the layout, so it is null-checked, unlike the other
        // buttons.
        Button myFavoritesBtn = findViewById(R.id.btn_my_favorites);
        if (myFavoritesBtn != null) {
            myFavoritesBtn.setOnClickListener(new AccountClickListener(this, 0));
        }
        
        logoutButton.setOnClickListener(new AccountClickListener(this, 1));
        submitLoginButton.setOnClickListener(new AccountClickListener(this, 2));
        submitAuthButton.setOnClickListener(new AccountClickListener(this, 3));

        // Five role labels in fixed order; the spinner listener receives the selected position
        // within this array.
        String[] roleLabels = new String[]{
                "مصيّف / نزيل (حجوزات وتوصيل)",
                "صاحب شاليه / عقار (إضافة شاليهات)",
                "صاحب سوبرماركت / مطعم / خدمة",
                "كابتن دليفري وتوصيل",
                "إدارة شاطئ (تعديل رايات وأسعار)"
        };
        StringSpinnerAdapter adapter = new StringSpinnerAdapter(this, roleLabels);
        roleSpinner.setAdapter(adapter);
        roleSpinner.setPopupBackgroundResource(R.drawable.bg_spinner_popup);
        roleSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));

        // Decides the initial visible container only after every view and listener is set up.
        refreshAccountState();
    }

}
