/*
 * Lets the logged-in rider edit their name, email or phone and password, change the profile photo,
 * and delete the account. onCreate binds the views, fills them from the UserModel held by the
 * Controller application via setUserInfo, and attaches the listeners. Saving runs Validations and
 * then posts the form either to the profile-update URL or, when the password switch is on, to the
 * password URL. A successful reply is parsed into a new UserModel, which replaces the logged user
 * and refills the views. Photo changes pass through inherited image callbacks (pick or camera,
 * then crop) before a Base64 upload. Account deletion goes from a confirmation dialog to
 * DeleteAccountView, which calls back here to send the delete request and force a logout.
 */
package com.solrebex.riderapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.DeleteAccountView;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.utils.Validations;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EditProfileActivity extends BaseCompatActivity implements DeleteAccountView.TripOtpViewCallBack {

    protected static final String TAG = "EditProfileActivity";
    private BTextView tvCity;
    private View layoutCity, sepratorCity;
    /**
     * Application-wide object that holds the logged user, the city list and the stored password;
     * it is cast from getApplication in onCreate.
     */
    private Controller controller;
    /**
     * Local copy of the logged user that setUserInfo reads; it is swapped for the parsed server
     * reply after each successful update.
     */
    private UserModel userInfo;
    LinearLayout cahnegPasswordLayout;
    EditText firstName, lastName, edit_email,
            oldPassword, newPassword, confirmPassword;
    Switch editSwitch;
    EditText mobile;
    TextView mobile_title;
    TextView email;
    private SimpleDraweeView profileImage;
    RatingBar ratingBar1;
    /**
     * Mirrors the password switch and is passed to validation so the password fields are checked
     * only when a change is requested.
     */
    private boolean isPasswordChange;
    TextView tvUploadDoc;
    /**
     * Set only by the delete-account request, so a second confirmation cannot send a duplicate
     * request while one is in flight.
     */
    private boolean isUpdatingProfile = false;
    private Button btnDeleteAccount;
    private DeleteAccountView deleteAccountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // Routing cancel through onBackPressed means an open delete-account view is closed first
        // instead of leaving the screen.
        findViewById(R.id.recancel).setOnClickListener(view -> onBackPressed());


        editSwitch = (Switch) findViewById(R.id.edit_switch);
        firstName = (EditText) findViewById(R.id.edit_first_name);
        lastName = (EditText) findViewById(R.id.edit_last_name);
        email = (TextView) findViewById(R.id.edit_email);
        mobile = (EditText) findViewById(R.id.edit_mobile);
        mobile_title = (TextView) findViewById(R.id.mobile_title);
        oldPassword = (EditText) findViewById(R.id.edit_old_password);
        newPassword = (EditText) findViewById(R.id.edit_new_password);
        confirmPassword = (EditText) findViewById(R.id.edit_confirm_password);
        ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
        edit_email = (EditText) findViewById(R.id.edit_email1);
        cahnegPasswordLayout = (LinearLayout) findViewById(R.id.edit_change_password_layout);
        tvCity = (BTextView) findViewById(R.id.tvCity);
        sepratorCity = (View) findViewById(R.id.sepratorCity);
        layoutCity = (View) findViewById(R.id.layoutCity);

        profileImage = (SimpleDraweeView) findViewById(R.id.profile_img);
        profileImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectImage();
            }
        });


        // Password fields start hidden, matching the switch's initial unchecked state; the
        // listener below shows them only while the switch is on.
        cahnegPasswordLayout.setVisibility(View.GONE);

        editSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    cahnegPasswordLayout.setVisibility(View.VISIBLE);
                } else {
                    cahnegPasswordLayout.setVisibility(View.GONE);
                }
                // updateProfile reads editSwitch.isChecked() directly, while validation uses this
                // flag; both follow the switch because this listener keeps them in step.
                isPasswordChange = isChecked;
            }
        });


        // Assumes the app's Application class is Controller; any other class would throw
        // ClassCastException here.
        controller = (Controller) getApplication();
        userInfo = controller.getLoggedUser();

        // Must run after controller and userInfo are assigned, because setUserInfo reads both.
        setUserInfo();


        // In email-auth mode the email is the login and is locked. Otherwise the phone is locked,
        // and the password row appears only when password login is configured.
        if (Constants.Values.USE_EMAIL_AUTH) {
            email.setClickable(false);
            edit_email.setEnabled(false);
        } else {
            mobile.setEnabled(false);
            findViewById(R.id.layoutPassword)
                    .setVisibility(Constants.Values.LOGIN_WITH_PASSWORD ? View.VISIBLE : View.GONE);
        }
        // With zero or one known city there is nothing to choose, so the city row and its
        // separator are hidden.
        if (controller.retriveCities().size() <= 1) {
            layoutCity.setVisibility(View.GONE);
            sepratorCity.setVisibility(View.GONE);
        }


        // Each password field strips spaces as they are typed. For example, "ab c" shows the error
        // and becomes "abc". The setText call fires this watcher again, but the second pass finds
        // no space and does nothing, so it cannot loop.
        confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                if (s1.length() > 0 && s1.contains(" ")) {
                    confirmPassword.setError(Localizer.getLocalizerString("k_7_s1_psd_space_nt_allowed"));
                    String st = s1.replaceAll(" ", "");
                    confirmPassword.setText(st);
                }
            }
        });

        // Same space-stripping rule as the confirm field, applied to the new password.
        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                if (s1.length() > 0 && s1.contains(" ")) {
                    newPassword.setError(Localizer.getLocalizerString("k_7_s1_psd_space_nt_allowed"));
                    String st = s1.replaceAll(" ", "");
                    newPassword.setText(st);
                }
            }
        });

        // Same space-stripping rule, applied to the current password, so all three fields compare
        // without spaces.
        oldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                if (s1.length() > 0 && s1.contains(" ")) {
                    oldPassword.setError(Localizer.getLocalizerString("k_7_s1_psd_space_nt_allowed"));
                    String st = s1.replaceAll(" ", "");
                    oldPassword.setText(st);
                }
            }
        });
        // Also attaches the save button's click handler, so the button does nothing until this
        // call has run.
        setLocalizeData();

        tvUploadDoc = (TextView) findViewById(R.id.tv_upload_documents);
        tvUploadDoc.setText(Localizer.getLocalizerString("k_3_s6_upload_doc"));
        tvUploadDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the Controller's document-update flag before opening the upload screen,
                // then finishes this screen so going back does not return here.
                controller.setDocUpdate(true);
                Intent i = new Intent(getApplicationContext(), DocUploadUserActivity.class);

                startActivity(i);
                finish();
            }
        });

        btnDeleteAccount = findViewById(R.id.btnDeleteAccount);
        btnDeleteAccount.setText(Localizer.getLocalizerString("k_s7_dte_ac"));
        // The activity is passed both as context and as the callback that receives the verified
        // last-four-digits event.
        deleteAccountView = new DeleteAccountView(this, this, findViewById(R.id.delete_account_layout));
        btnDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteAccountPopup();
            }
        });
    }

    /**
     * Non-cancelable dialog, so the user must answer yes or no. Both answers hide any progress
     * bar, and only yes opens the delete-account view.
     */
    public void showDeleteAccountPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);
        builder.setMessage(Localizer.getLocalizerString("k_s7_dte_ac_alrt"));
        builder.setCancelable(false);
        builder.setPositiveButton(
                Localizer.getLocalizerString("k_21_s4_yes"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        hideProgressBar();
                        if (deleteAccountView != null) {
                            deleteAccountView.show();
                        }
                    }
                });

        builder.setNegativeButton(
                Localizer.getLocalizerString("k_22_s4_no"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        hideProgressBar();
                    }
                });

        builder.show();
    }

    @Override
    public void onValidLast4DigitPhoneEnteredForDeleteAccount() {
        if (isUpdatingProfile)
            return;
        Map<String, String> params = new HashMap();
        params.put("api_key", controller.getLoggedUser().getApiKey());
        params.put("user_id", controller.getLoggedUser().getUserId());
        params.put("is_delete", "1");
        showProgressBar();

        // The flag is cleared in the callback before the status check, so a failed delete can be
        // retried.
        isUpdatingProfile = true;
        WebService.executeRequest(this, params, Constants.Urls.URL_USER_UPDEATE_PROFILE, new WebService.DeviceTokenServiceListener() {

            @Override
            public void onUpdateDeviceTokenOnServer(Object response, boolean status, VolleyError error) {
                hideProgressBar();
                isUpdatingProfile = false;
                // On failure, a missing error or networkResponse throws inside the try and ends in
                // the same internet-error toast.
                if (status) {
                    controller.forceLogoutRider();
                } else {
                    try {
                        String responseBody = new String(error.networkResponse.data);
                        JSONObject mainObj = new JSONObject(responseBody);
                        // The server's message is used as a localizer key, with the internet-error
                        // key as the fallback when "message" is absent. A failure with no response
                        // body falls into the catch below, which shows the internet-error text.
                        String str = mainObj.optString("message", Localizer.getLocalizerString("k_28_s2_internet_error"));
                        if (str != null) {
                            Toast.makeText(EditProfileActivity.this,Localizer.getLocalizerString(str), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(EditProfileActivity.this, Localizer.getLocalizerString("k_28_s2_internet_error"), Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the delete-account view is showing, back only closes it. Otherwise the normal back
        // behaviour runs.
        if (deleteAccountView != null && deleteAccountView.isShowing()) {
            deleteAccountView.hide();
        } else
            super.onBackPressed();
    }

    /**
     * Fills every label, hint and button text from the Localizer. It looks the same views up again
     * by id, so the EditTexts here are the same widgets as the fields bound in onCreate.
     */
    private void setLocalizeData() {


        BTextView tvFirstName = (BTextView) findViewById(R.id.tvEditProfileFirstName);
        BTextView tvLastName = (BTextView) findViewById(R.id.tvEditProfileLastName);
        BTextView tvEmail = (BTextView) findViewById(R.id.tvEditProfileEmail);
        BTextView tvMobileNo = (BTextView) findViewById(R.id.tvEditProfileMobNo);
        BTextView tvUpdatePassword = (BTextView) findViewById(R.id.tvEditProfileUpdatePass);
        BTextView tvCurrentPassword = (BTextView) findViewById(R.id.tvEditProfileCurrentPass);
        BTextView tvNewPassword = (BTextView) findViewById(R.id.tvEditProfileNewPass);
        BTextView tvConfirmPassword = (BTextView) findViewById(R.id.tvEditProfileConfirmPass);

        BTextView tvCityLabel = (BTextView) findViewById(R.id.tv_city);

        EditText edFirstName = (EditText) findViewById(R.id.edit_first_name);
        EditText edLastName = (EditText) findViewById(R.id.edit_last_name);
        EditText edEmail = (EditText) findViewById(R.id.edit_email1);
        EditText edMobile = (EditText) findViewById(R.id.edit_mobile);
        EditText ed_old_password = (EditText) findViewById(R.id.edit_old_password);
        EditText ed_new_password = (EditText) findViewById(R.id.edit_new_password);
        EditText ed_confirm_password = (EditText) findViewById(R.id.edit_confirm_password);

        BButton edSaveChange = (BButton) findViewById(R.id.edit_bt_save);

        tvCityLabel.setText(Localizer.getLocalizerString("k_18_s6_city"));
        tvCity.setHint(Localizer.getLocalizerString("k_18_s6_city"));
        tvFirstName.setText(Localizer.getLocalizerString("k_1_s2_fname"));
        tvLastName.setText(Localizer.getLocalizerString("k_3_s2_lname"));
        tvEmail.setText(Localizer.getLocalizerString("k_13_s1_email"));
        tvMobileNo.setText(Localizer.getLocalizerString("k_2_s1_mobile_number_hint"));
        tvUpdatePassword.setText(Localizer.getLocalizerString("k_19_s6_update_password"));
        tvCurrentPassword.setText(Localizer.getLocalizerString("k_20_s6_current_password"));
        tvNewPassword.setText(Localizer.getLocalizerString("k_21_s6_new_password"));
        tvConfirmPassword.setText(Localizer.getLocalizerString("k_13_s2_confirm_password"));


        edFirstName.setHint(Localizer.getLocalizerString("k_1_s2_fname"));
        edLastName.setHint(Localizer.getLocalizerString("k_3_s2_lname"));
        edEmail.setHint(Localizer.getLocalizerString("k_13_s1_email"));
        edMobile.setHint(Localizer.getLocalizerString("k_2_s1_mobile_number_hint"));
        ed_old_password.setHint(Localizer.getLocalizerString("k_20_s6_current_password"));
        ed_new_password.setHint(Localizer.getLocalizerString("k_21_s6_new_password"));
        ed_confirm_password.setHint(Localizer.getLocalizerString("k_13_s2_confirm_password"));

        edSaveChange.setText(Localizer.getLocalizerString("k_34_s6_save"));

        // The method reference works because saveProfile takes a View, matching
        // View.OnClickListener.
        edSaveChange.setOnClickListener(this::saveProfile);

    }


    /*  Shows the logged user's info in the views */
    public void setUserInfo() {
        // Any exception, such as a null userInfo, stops filling the remaining views and is only
        // logged, so later fields keep their previous content.
        try {
            firstName.setText(userInfo.getuFname());
            lastName.setText(userInfo.getuLname());
            email.setText(userInfo.getuName());

            tvCity.setText(controller.getCityName(userInfo.getCityId()));

            // In phone mode the country code is put before the number when it is present and not
            // the literal text "null". For example, code "91" and phone "9876543210" give
            // "+919876543210".
            if (!Constants.Values.USE_EMAIL_AUTH) {
                String mob = userInfo.getuPhone();
                String userphone = userInfo.getuPhone();
                if (userInfo.getcCode() != null &&
                        !userInfo.getcCode().equalsIgnoreCase("null") &&
                        !userInfo.getcCode().trim().isEmpty()) {
                    mob = "+" + userInfo.getcCode() + mob;
                    userphone = userInfo.getcCode() + userInfo.getuPhone();
                }
                mobile.setText(mob);
                mobile_title.setText(mob);
            } else {
                // In email mode the phone field shows the bare number and the title row shows the
                // email.
                mobile.setText(userInfo.getuPhone());
                mobile_title.setText(userInfo.getuEmail());
            }
            edit_email.setText(userInfo.getuEmail());
            // The stored image path is relative, so it is joined to the image base URL before
            // Fresco loads it.
            profileImage.setImageURI(Constants.Urls.IMAGE_BASE_URL
                    + userInfo.getuProfileImagePath());
            // parseFloat throws on a missing or non-numeric rating, so the profile image is set
            // before it.
            ratingBar1.setRating(Float.parseFloat(userInfo.getRating()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validation is given the password saved in preferences so it can check the entered current
     * password on the device before any request is sent.
     */
    public void saveProfile(View v) {
        if (Validations.isVaildateEditProfile(this,
                firstName, lastName, edit_email, oldPassword,
                newPassword, confirmPassword, controller.pref.getPassword(), isPasswordChange)) {

            updateProfile();
        }
    }

    /**
     * Shows the progress bar first; every path of the response callback hides it again.
     */
    private void updateProfile() {
        showProgressBar();
        Map<String, String> params = new HashMap();
        params.put(Constants.Keys.API_KEY, controller.getLoggedUser()
                .getApiKey());
        params.put(Constants.Keys.U_FName, firstName
                .getText().toString().trim());
        params.put(Constants.Keys.U_LName, lastName
                .getText().toString().trim());

        // Sends whichever contact field is editable in this mode: the email in phone mode, the
        // phone in email mode.
        if (!Constants.Values.USE_EMAIL_AUTH) {
            params.put(Constants.Keys.EMAIL_KEY, edit_email
                    .getText().toString().trim());
        } else {
            params.put(Constants.Keys.U_PHONE,
                    mobile.getText().toString());
        }

        String url = Constants.Urls.URL_USER_UPDEATE_PROFILE;
        // With the switch on, the request also carries the old and new passwords and goes to the
        // password endpoint instead of the profile endpoint.
        if (editSwitch.isChecked()) {
            params.put("u_password", oldPassword.getText().toString());
            params.put("new_password", newPassword.getText().toString());
            url = Constants.Urls.UPDATE_PASSWORD_USER;
        }
        params.put("user_id", controller.getLoggedUser().getUserId());

        // Device description, SDK level and a fixed app version string are sent with every profile
        // request.
        params.put(Constants.Keys.DEV_TYPE, android.os.Build.BRAND + ' '
                + android.os.Build.PRODUCT + ' ' + android.os.Build.MODEL);
        params.put(Constants.Keys.DEVICE_VERSION, "" + Build.VERSION.SDK_INT);
        params.put(Constants.Keys.APP_VERSION, "1.0.59");

        WebService.executeRequest(this, params, url,
                new WebService.DeviceTokenServiceListener() {

                    @Override
                    public void onUpdateDeviceTokenOnServer(
                            Object responseObj, boolean isSuccess, VolleyError error) {
                        hideProgressBar();
                        // The new password is saved to preferences before the fields are cleared,
                        // since the save reads the field's text; the reverse order would store an
                        // empty string.
                        if (isSuccess) {
                            Log.d(TAG, "updateProfile: " + responseObj.toString());
                            if (editSwitch.isChecked()) {
                                controller.pref.savePassword(newPassword.getText().toString());
                                newPassword.setText("");
                                oldPassword.setText("");
                                confirmPassword.setText("");
                            }
                            // If the reply cannot be parsed into a UserModel, the fields are not
                            // refreshed and no success toast is shown.
                            UserModel userInfo = UserModel.parseResponseModel(
                                    responseObj.toString(), UserModel.class);
                            if (userInfo != null) {
                                EditProfileActivity.this.userInfo = userInfo;
                                controller.setLoggedUser(EditProfileActivity.this.userInfo);
                                setUserInfo();

                                // The toast text depends on whether the request changed the
                                // password or only the profile.
                                if (editSwitch.isChecked()) {
                                    Toast.makeText(
                                            getApplication(),
                                            Localizer.getLocalizerString("k_c_s1_update_password"),
                                            Toast.LENGTH_LONG).show();
                                } else {

                                    Toast.makeText(
                                            getApplication(),
                                            Localizer.getLocalizerString("k_24_s6_profile_updated_sucessfully"),
                                            Toast.LENGTH_LONG).show();

                                }

                            }
                        } else {
                            try {
                                String responseBody = new String(error.networkResponse.data);

                                JSONObject mainObj = new JSONObject(responseBody);
                                // getString throws when "message" is missing, and that case also
                                // ends in the catch below, which shows the internet-error text. "Password Not Match" maps
                                // to the wrong-current-password text; any other message is used as
                                // a localizer key.
                                String str = mainObj.getString("message");
                                if (str != null) {
                                    if (str.equalsIgnoreCase("Password Not Match"))
                                        Toast.makeText(EditProfileActivity.this,
                                                Localizer.getLocalizerString("k_43_s6_old_Password_is_not_currect"), Toast.LENGTH_LONG).show();
                                    else {
                                        Toast.makeText(EditProfileActivity.this,Localizer.getLocalizerString(str), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    if (editSwitch.isChecked()) {
                                        Toast.makeText(EditProfileActivity.this,
                                                Localizer.getLocalizerString("k_43_s6_old_Password_is_not_currect"), Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(EditProfileActivity.this, Localizer.getLocalizerString("k_28_s2_internet_error"), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // done1 and pback are consumed with no action; other items fall through to the default
        // handling.
        if (id == R.id.done1 || id == R.id.pback) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Uploads the photo as Base64 through the profile-update endpoint. The progress bar is shown
     * first and hidden at the start of the callback.
     */
    private void updateProfileImage(Bitmap bitmap) {

        showProgressBar();
        String base64 = convert(bitmap);

        Map<String, String> params = new HashMap<>();

        params.put(Constants.Keys.API_KEY, controller.getLoggedUser()
                .getApiKey());
        params.put("user_image", base64);

        params.put("image_type", "jpg");

        String url = Constants.Urls.URL_USER_UPDEATE_PROFILE;

        params.put("user_id", controller.getLoggedUser().getUserId());

        params.put(Constants.Keys.DEV_TYPE, android.os.Build.BRAND + ' '
                + android.os.Build.PRODUCT + ' ' + android.os.Build.MODEL);
        params.put(Constants.Keys.DEVICE_VERSION, "" + Build.VERSION.SDK_INT);
        params.put(Constants.Keys.APP_VERSION, "1.0.59");

        WebService.executeRequest(this, params, url,
                new WebService.DeviceTokenServiceListener() {

                    @Override
                    public void onUpdateDeviceTokenOnServer(
                            Object responseObj, boolean isSuccess, VolleyError error) {
                        hideProgressBar();
                        if (isSuccess) {
                            // A success with a null response still shows the connection-failed
                            // toast. A failed upload restores the saved photo and shows the same toast.
                            if (responseObj != null) {
                                Log.d(TAG, "updateProfile: updateProfileImage: " + responseObj.toString());

                                UserModel userInfo = UserModel.parseResponseModel(
                                        responseObj.toString(), UserModel.class);
                                if (userInfo != null) {
                                    EditProfileActivity.this.userInfo = userInfo;
                                    controller.setLoggedUser(EditProfileActivity.this.userInfo);
                                    setUserInfo();

                                }
                            } else {
                                Toast.makeText(
                                        getApplication(),
                                        Localizer.getLocalizerString("k_38_s4_internet_connection_failed"),
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Refilling from userInfo puts back the server image URL, replacing
                            // the cropped file shown in onCropImageResult.
                            setUserInfo();
                            Toast.makeText(
                                    getApplication(),
                                    Localizer.getLocalizerString("k_38_s4_internet_connection_failed"),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    @Override
    public void onStorageImageResult(Uri uri) {
        if (getPictureBitmap() != null) {
            cropImage(false, uri);
        }
    }

    @Override
    public void onCameraImageResult() {
        if (getPictureBitmap() != null && getTempCameraImagePath() != null) {
            cropImage(true, null);
        }
    }

    @Override
    public void onCropImageResult() {
        if (getPictureBitmap() != null && getTempCameraImagePath() != null) {
            profileImage.setImageURI(Uri.fromFile(new File(getTempCameraImagePath())));
            updateProfileImage(getPictureBitmap());
        }
    }


    /**
     * Returns the bitmap turned upright. Content URIs read the MediaStore orientation column,
     * which holds degrees. Other URIs read the EXIF tag from the file path, which maps to 90, 180
     * or 270.
     */
    public static Bitmap rotateImageIfRequired(Bitmap img, Context context, Uri selectedImage) throws IOException {

        // Detect rotation
        if (selectedImage.getScheme() != null && selectedImage.getScheme().equals("content")) {
            final String[] orientationColumn = {"orientation"};
            int rotation;
            Cursor cur = context.getContentResolver().query(selectedImage, orientationColumn, null, null, null);
            // The finally block closes the cursor even when rotateImage returns or throws. An
            // empty cursor falls through to return the image unrotated.
            try {
                if (cur != null && cur.moveToFirst()) {
                    rotation = cur.getInt(0);
                    return rotateImage(img, rotation);
                }
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        } else {
            ExifInterface ei = new ExifInterface(selectedImage.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.d("orientation: %s", "->>>>>>>>  " + orientation);
            // Only the three pure rotation tags are handled; flipped or transposed orientations
            // and the normal value return the input unchanged.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return rotateImage(img, 90);
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return rotateImage(img, 180);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return rotateImage(img, 270);
                default:
                    return img;
            }
        }
        return img;
    }

    private static Bitmap rotateImage(Bitmap img, int degree) {
        // Builds a new bitmap through a rotation matrix with filtering on. For example, a
        // 90-degree turn of a 400x300 image gives 300x400. The input bitmap is left as it is.
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        return rotatedImg;
    }

    /**
     * Scales so that the longer side is at most maxSize while keeping the aspect ratio. For
     * 4000x3000 with maxSize 1000, the ratio is 1.333, giving 1000x750. For 3000x4000 the ratio is
     * 0.75, giving 750x1000.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        // A square image has ratio 1.0 and takes the width branch. An image already within maxSize
        // keeps its size, but createScaledBitmap still runs.
        if (bitmapRatio < 1.0F && height > maxSize) {
            width = (int) (maxSize * bitmapRatio);
            height = maxSize;
        } else {
            if (bitmapRatio >= 1.0F && width > maxSize) {
                width = maxSize;
                height = (int) (maxSize / bitmapRatio);
            }
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect. Base64.DEFAULT inserts line
     * breaks into the encoded text, and that text is sent as-is in the upload parameters.
     */
    public static String convert(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

}
