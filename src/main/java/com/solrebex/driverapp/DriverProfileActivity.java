/*
 * Shows the logged-in driver's profile so they can edit their name, email or phone, password and
 * optional bank details, change the profile picture, open document upload, or request account
 * deletion. onCreate binds the views, applies localized labels and fills the fields from the
 * Controller's logged driver. The save button runs Validations, then validateBankInfo, before
 * updateProfileApi posts the form. Picked or camera images go through cropping, and the crop
 * result is shown and uploaded by profileImageUpload. Profile update and account deletion share
 * the isUpdatingProfile flag, so only one of those two requests runs at a time; any response
 * parsed into a DriverModel replaces the Controller's stored driver.
 */
package com.solrebex.driverapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.solrebex.driverapp.app.ServerApiCall;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.utils.Validations;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.DeleteAccountView;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.grepixutils.CloudResponse;
import com.solrebex.merged.common.grepixutils.ErrorJsonParsing;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.DriverModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * The DeleteAccountView built in onCreate receives this activity as its callback, so
 * onValidLast4DigitPhoneEnteredForDeleteAccount is where the deletion request is sent.
 */
public class DriverProfileActivity extends BaseCompatActivity implements DeleteAccountView.TripOtpViewCallBack {
    private static final String TAG = DriverProfileActivity.class.getSimpleName();
    /**
     * Clicking this view opens selectImage. It is also updated from the cropped file and again
     * from the upload response.
     */
    private SimpleDraweeView profileimagezoom;
    private EditText edit_mail, etfname, etlname;
    /**
     * Despite its name, fillDriverDetails puts the driver's first and last name here, not the
     * email.
     */
    private TextView etemail;
    /**
     * Stays editable only under USE_EMAIL_AUTH. Otherwise it is disabled and shows the country
     * code and phone together.
     */
    private EditText etMob;
    /**
     * Each of these fields has a watcher in onCreate that strips out any space the user types.
     */
    private EditText etOldPswd, etNewPswd, etConfirmPswd;
    private LinearLayout linearChangePswd;
    private Controller controller;
    private Switch switchChngPswd;
    private Button btnChange;
    private TextView tvUploadDoc;

    private Switch switch_bank_info;
    private LinearLayout layoutBankInfo;
    private EditText bank_name;
    private EditText bank_user_name;
    private EditText bank_account_number;
    private EditText bank_IFSC_code;
    private RatingBar ratingBar1;
    private Button btnDeleteAccount;
    private DeleteAccountView deleteAccountView;
    /**
     * fillDriverDetails fills this view, but onCreate always hides the city row and its separator.
     */
    private BTextView tvCity;
    private View sepratorCity, layoutCity;

    /**
     * Returns true at once when WebService.check("ebi") fails or the switch is off. Otherwise it
     * checks the four trimmed fields in order and stops at the first empty one, showing its hint
     * as a toast and focusing it. For example, a filled bank name with an empty holder name gives
     * the holder-name toast and false, and the account and IFSC fields are not checked. An
     * unchecked switch skips these checks, yet updateProfileApi still sends the bank fields
     * whenever the check passes.
     */
    private boolean validateBankInfo(Switch bank_info) {
        if (WebService.check("ebi")) {
            if (!bank_info.isChecked()) {
                return true;
            }
            String bank_name = this.bank_name.getText().toString().trim();
            String bank_user_name = this.bank_user_name.getText().toString().trim();
            String bank_account_number = this.bank_account_number.getText().toString().trim();
            String bank_IFSC_code = this.bank_IFSC_code.getText().toString().trim();

            if (bank_name.length() == 0) {
                Toast.makeText(this, Localizer.getLocalizerString("k_2_s2_bank_name_hint"), Toast.LENGTH_LONG).show();
                this.bank_name.requestFocus();
                return false;
            }
            if (bank_user_name.length() == 0) {
                Toast.makeText(this, Localizer.getLocalizerString("k_2_s2_bank_user_name_hint"), Toast.LENGTH_LONG).show();
                this.bank_user_name.requestFocus();
                return false;
            }
            if (bank_account_number.length() == 0) {
                Toast.makeText(this, Localizer.getLocalizerString("k_2_s2_bank_account_number_hint"), Toast.LENGTH_LONG).show();
                this.bank_account_number.requestFocus();
                return false;
            }
            if (bank_IFSC_code.length() == 0) {
                Toast.makeText(this, Localizer.getLocalizerString("k_2_s2_bank_ifsc_code_hint"), Toast.LENGTH_LONG).show();
                this.bank_IFSC_code.requestFocus();
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_layout);

        profileimagezoom = findViewById(R.id.profile_img);
        tvCity = findViewById(R.id.tvCity);
        sepratorCity = findViewById(R.id.sepratorCity);
        layoutCity = findViewById(R.id.layoutCity);

        ratingBar1 = findViewById(R.id.ratingBar1);
        edit_mail = findViewById(R.id.edit_email1);
        etfname = findViewById(R.id.firstname1);
        etlname = findViewById(R.id.lastname1);
        etemail = findViewById(R.id.emailadd);
        etMob = findViewById(R.id.et_mobile);
        // The application object must be a Controller or this cast throws. It supplies the logged
        // driver, the preferences and the document flag.
        controller = (Controller) getApplicationContext();
        //getting rating bar and setting progress drawable color
        LayerDrawable stars = (LayerDrawable) ratingBar1.getProgressDrawable();
        // Only layers 0 and 2 of the rating drawable are tinted; layer 1 keeps its own color.
        stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.permanent_grey), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.yellow_color), PorterDuff.Mode.SRC_ATOP);


        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Must run before the listeners below, because they dereference switchChngPswd,
        // switch_bank_info, the password fields and btnChange, which stay null until bindActivity
        // assigns them.
        bindActivity();
        // Exactly one contact field is locked. With email auth the email is fixed and the phone
        // can be edited, which matches updateProfileApi sending d_phone. Otherwise the phone is
        // fixed, and the password section is shown only when LOGIN_WITH_PASSWORD is set.
        if (Constants.Values.USE_EMAIL_AUTH) {
            edit_mail.setClickable(false);
            edit_mail.setEnabled(false);
        } else {
            etMob.setEnabled(false);
            findViewById(R.id.layoutPassword).setVisibility(Constants.Values.LOGIN_WITH_PASSWORD ? View.VISIBLE : View.GONE);
        }
        setLocalizerString();
        fillDriverDetails();

        profileimagezoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                selectImage();
            }
        });
        // The password inputs are visible only while the switch is on. updateProfileApi reads the
        // same switch to choose the password URL.
        switchChngPswd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchChngPswd.isChecked()) {
                    linearChangePswd.setVisibility(View.VISIBLE);
                } else {
                    linearChangePswd.setVisibility(View.GONE);

                }
            }
        });
        switch_bank_info.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switch_bank_info.isChecked()) {
                    layoutBankInfo.setVisibility(View.VISIBLE);
                } else {
                    layoutBankInfo.setVisibility(View.GONE);
                }
            }
        });


        // When the text contains a space, this shows an error and writes the text back with every
        // space removed, so "ab c" becomes "abc". The setText call fires this watcher again, but
        // the new value has no spaces, so it stops there. The two watchers below do the same for
        // the other password fields.
        etNewPswd.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (value.length() > 0 && value.contains(" ")) {
                    etNewPswd.setError(Localizer.getLocalizerString("k_7_s1_psd_space_nt_allowed"));
                    value = value.replaceAll(" ", "");
                    etNewPswd.setText(value);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        etOldPswd.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (value.length() > 0 && value.contains(" ")) {
                    etOldPswd.setError(Localizer.getLocalizerString("k_7_s1_psd_space_nt_allowed"));
                    value = value.replaceAll(" ", "");
                    etOldPswd.setText(value);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        etConfirmPswd.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (value.length() > 0 && value.contains(" ")) {
                    etConfirmPswd.setError(Localizer.getLocalizerString("k_7_s1_psd_space_nt_allowed"));
                    value = value.replaceAll(" ", "");
                    etConfirmPswd.setText(value);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        layoutCity.setVisibility(View.GONE);
        sepratorCity.setVisibility(View.GONE);
        // Without the "ebi" check the whole bank section is hidden. This matches validateBankInfo
        // and updateProfileApi, which also skip the bank data in that case.
        if (!WebService.check("ebi")) {
            findViewById(R.id.layoutBankParnetInfo).setVisibility(View.GONE);
        }
        btnChange.setOnClickListener(changProfile);
        tvUploadDoc.setText(Localizer.getLocalizerString("k_3_s6_upload_doc"));
        tvUploadDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The doc-update flag is set on the shared Controller before DocUploadActivity
                // starts. This screen then finishes, so it is not left on the back stack.
                controller.setDocUpdate(true);
                Intent intent = new Intent(getApplicationContext(), DocUploadActivity.class);
                startActivity(intent);
                finish();
            }
        });
        btnDeleteAccount = findViewById(R.id.btnDeleteAccount);
        btnDeleteAccount.setText(Localizer.getLocalizerString("k_s7_dte_ac"));
        // The view is built over delete_account_layout, with this activity as both its context and
        // its callback.
        deleteAccountView = new DeleteAccountView(this, this, findViewById(R.id.delete_account_layout));
        btnDeleteAccount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showDeleteAccountPopup();
            }
        });
    }

    /**
     * Opens a confirmation that can only be closed by its buttons. "Yes" shows the delete-account
     * overlay, and both buttons hide the progress bar.
     */
    public void showDeleteAccountPopup() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(Localizer.getLocalizerString("k_s7_dte_ac_alrt"));// AlertMessage
        alertDialogBuilder.setCancelable(false);// the dialog can only be closed through its buttons
        alertDialogBuilder.setPositiveButton(Localizer.getLocalizerString("k_21_s4_yes"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                hideProgressBar();
                if (deleteAccountView != null) {
                    deleteAccountView.show();
                }
            }
        });

        alertDialogBuilder.setNegativeButton(Localizer.getLocalizerString("k_22_s4_no"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                hideProgressBar();
            }
        });

        alertDialogBuilder.show();// To show the alert box on the application screen
    }

    /**
     * Set just before a profile-update or delete request starts and cleared at the start of its
     * callback. A repeated tap while a request is pending returns early, and profileImageUpload
     * does not look at this flag.
     */
    private boolean isUpdatingProfile = false;

    @Override
    public void onValidLast4DigitPhoneEnteredForDeleteAccount() {
        if (isUpdatingProfile) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("api_key", controller.getLoggedUser().getApiKey());
        param.put("user_id", controller.getLoggedUser().getUserId());
        param.put("is_delete", "1");
        showProgressBar();
        isUpdatingProfile = true;
        WebService.executeRequest(this, param, Constants.Urls.URL_USER_UPDEATE_PROFILE, new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object json, boolean isConnectionError, VolleyError error) {
                hideProgressBar();
                isUpdatingProfile = false;
                if (isConnectionError) {
                    controller.forceLogoutRider();
                } else {
                    try {
                        String errorMessage = new String(error.networkResponse.data);
                        // Falls back to the localized internet-error text when the body has no
                        // "message". A missing networkResponse or a non-JSON body throws instead,
                        // and the catch below only prints the trace.
                        String message = new JSONObject(errorMessage).optString("message", Localizer.getLocalizerString("k_28_s2_internet_error"));
                        if (message != null) {
                            Toast.makeText(DriverProfileActivity.this, Localizer.getLocalizerString(message), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (deleteAccountView != null && deleteAccountView.isShowing()) {
            deleteAccountView.hide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Looks up the views again in local variables that shadow the fields of the same names.
     * Several are cast to BTextView, BEditText or BButton, so the layout must use those custom
     * types or the cast throws. It then sets the labels and hints from Localizer keys, and several
     * hints reuse the label keys.
     */
    private void setLocalizerString() {
        BTextView tvHeader = findViewById(R.id.textView14);
        BTextView refId = findViewById(R.id.refId);
        BTextView mobile_title = findViewById(R.id.mobile_title);
        BTextView tv_upload_documents = findViewById(R.id.tv_upload_documents);
        BTextView tv_first_name = (BTextView) findViewById(R.id.tv_first_name);
        BTextView tv_last_name = (BTextView) findViewById(R.id.tv_last_name);
        BTextView tv_email = (BTextView) findViewById(R.id.tv_email);
        BTextView tv_mobile_number = (BTextView) findViewById(R.id.tv_mobile_number);
        BEditText et_mobile = (BEditText) findViewById(R.id.et_mobile);
        BTextView tv_city = findViewById(R.id.tv_city);
        BTextView tv_update_password = (BTextView) findViewById(R.id.tv_update_password);
        BTextView tv_current_password = (BTextView) findViewById(R.id.tv_current_password);
        BTextView tv_new_password = (BTextView) findViewById(R.id.tv_new_password);
        BTextView tv_confirm_password = (BTextView) findViewById(R.id.tv_confirm_password);

        BEditText etfname = (BEditText) findViewById(R.id.firstname1);
        BEditText etlname = (BEditText) findViewById(R.id.lastname1);
        BEditText edit_mail = (BEditText) findViewById(R.id.edit_email1);
        BEditText etOldPswd = (BEditText) findViewById(R.id.et_old_pswd1);
        BEditText etNewPswd = (BEditText) findViewById(R.id.et_new_pswd1);
        BEditText etConfirmPswd = (BEditText) findViewById(R.id.et_confirm_pswd1);

        TextView tv_bank_info = findViewById(R.id.tv_bank_info);
        EditText bank_name = findViewById(R.id.bank_name);
        EditText bank_user_name = findViewById(R.id.bank_user_name);
        EditText bank_account_number = findViewById(R.id.bank_account_number);
        EditText bank_IFSC_code = findViewById(R.id.bank_IFSC_code);

        TextView tv_bank_name = findViewById(R.id.tv_bank_name);
        TextView tv_bank_user_name = findViewById(R.id.tv_bank_user_name);
        TextView tv_bank_account_number = findViewById(R.id.tv_bank_account_number);
        TextView tv_bank_IFSC_code = findViewById(R.id.tv_bank_IFSC_code);

        BButton btn_change = (BButton) findViewById(R.id.btn_change);
        btn_change.setText(Localizer.getLocalizerString("k_34_s6_save"));
        tvHeader.setText(Localizer.getLocalizerString("k_1_s6_edit_profile"));
        tv_upload_documents.setText(Localizer.getLocalizerString("k_3_s6_upload_doc"));
        tv_first_name.setText(Localizer.getLocalizerString("k_1_s2_fname"));
        tv_last_name.setText(Localizer.getLocalizerString("k_3_s2_lname"));
        tv_email.setText(Localizer.getLocalizerString("k_13_s1_email"));
        tv_mobile_number.setText(Localizer.getLocalizerString("k_2_s1_mobile_number_hint"));
        tv_city.setText(Localizer.getLocalizerString("k_18_s6_city"));
        tv_update_password.setText(Localizer.getLocalizerString("k_19_s6_update_password"));
        tv_current_password.setText(Localizer.getLocalizerString("k_20_s6_current_password"));
        tv_new_password.setText(Localizer.getLocalizerString("k_21_s6_new_password"));
        tv_confirm_password.setText(Localizer.getLocalizerString("k_13_s2_confirm_password"));

        etfname.setHint(Localizer.getLocalizerString("k_1_s2_fname"));
        etlname.setHint(Localizer.getLocalizerString("k_3_s2_lname"));
        edit_mail.setHint(Localizer.getLocalizerString("k_13_s1_email"));
        et_mobile.setHint(Localizer.getLocalizerString("k_2_s1_mobile_number_hint"));
        tvCity.setHint(Localizer.getLocalizerString("k_18_s6_city"));

        etOldPswd.setHint(Localizer.getLocalizerString("k_20_s6_current_password"));
        etNewPswd.setHint(Localizer.getLocalizerString("k_21_s6_new_password"));
        etConfirmPswd.setHint(Localizer.getLocalizerString("k_13_s2_confirm_password"));
        bank_name.setHint(Localizer.getLocalizerString("k_2_s2_bank_name_hint"));
        bank_user_name.setHint(Localizer.getLocalizerString("k_2_s2_bank_user_name_hint"));
        bank_account_number.setHint(Localizer.getLocalizerString("k_2_s2_bank_account_number_hint"));
        bank_IFSC_code.setHint(Localizer.getLocalizerString("k_2_s2_bank_ifsc_code_hint"));
        tv_bank_name.setText(Localizer.getLocalizerString("k_2_s2_bank_name"));
        tv_bank_user_name.setText(Localizer.getLocalizerString("k_2_s2_bank_user_name"));
        tv_bank_account_number.setText(Localizer.getLocalizerString("k_2_s2_bank_account_number"));
        tv_bank_IFSC_code.setText(Localizer.getLocalizerString("k_2_s2_bank_ifsc_code"));
        tv_bank_info.setText(Localizer.getLocalizerString("k_2_s2_bank_info"));
    }

    private void fillDriverDetails() {
        // Assumes a driver is logged in, since the driver is used on the next line.
        DriverModel driver = controller.getLoggedDriver();
        etfname.setText(driver.getD_fname());
        etlname.setText(driver.getD_lname());
        etemail.setText(String.format("%s %s", driver.getD_fname(), driver.getD_lname()));
        if (Constants.Values.USE_EMAIL_AUTH) {
            etMob.setText(driver.getdPhone());
        } else {
            // Without email auth the phone is shown as "+", then the country code, then the
            // number; for example code 91 with 9876543210 gives "+919876543210".
            etMob.setText(String.format("+%s%s", driver.getcCode(), driver.getdPhone()));
        }
        edit_mail.setText(driver.getdEmail());
        tvCity.setText(controller.getCityName(driver.getCityId()));
        String bank_info = driver.getdBankInfo();
        // The stored bank info is a JSON string with bank_name, user_name, account_number and
        // ifsc_code. getString throws on the first missing key, so with only bank_name and
        // user_name present those two are filled and the last two keep their previous text, and
        // the exception is logged.
        if (bank_info != null) {
            try {
                JSONObject jsonObject = new JSONObject(bank_info);
                bank_name.setText(jsonObject.getString("bank_name"));
                bank_user_name.setText(jsonObject.getString("user_name"));
                bank_account_number.setText(jsonObject.getString("account_number"));
                bank_IFSC_code.setText(jsonObject.getString("ifsc_code"));
            } catch (Exception e) {
                Log.e(TAG, "updateProfileApi: " + e.getMessage(), e);
            }
        }

        driver.getCompany_id();
        String rating = Objects.requireNonNull(driver).getD_rating();
        // A null or empty rating leaves the bar unchanged. Otherwise the text is parsed, so "4.5"
        // shows four and a half stars.
        if (rating != null && rating.length() != 0) {
            float driverRating = Float.parseFloat(rating);
            ratingBar1.setRating(driverRating);
        }
        if (driver.isProfileImagePathEmpty()) {
            String DRIVER_IMAGE_URL = Constants.Urls.IMAGE_BASE_URL
                    + driver.getdProfileImagePath();
            profileimagezoom.setImageURI(DRIVER_IMAGE_URL);
        }

    }

    /**
     * Both checks must pass before any request is sent. Validations gets the fields, the password
     * switch and the password stored in the Controller's preferences, and the bank check runs only
     * after it succeeds.
     */
    private final View.OnClickListener changProfile = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Validations.isValidateUpdateProfile(getApplicationContext(), etfname, etlname, edit_mail, switchChngPswd, etOldPswd, etNewPswd, etConfirmPswd, controller.pref.getPASSWORD())) {
                if (validateBankInfo(switch_bank_info))
                    updateProfileApi();
            }
        }
    };

    /***
     * Method call for edit user profile, and update profile
     */

    private void updateProfileApi() {
        // Returns at once while a profile-update or delete request is pending.
        if (isUpdatingProfile) {
            return;
        }
        // This local variable shadows the field, but both come from the same application context.
        Controller controller = (Controller) getApplicationContext();
        Map<String, String> params = new HashMap<>();
        String bank_name = this.bank_name.getText().toString().trim();
        String bank_user_name = this.bank_user_name.getText().toString().trim();
        String bank_account_number = this.bank_account_number.getText().toString().trim();
        String bank_IFSC_code = this.bank_IFSC_code.getText().toString().trim();

        params.put("d_fname", etfname.getText().toString().trim());
        params.put("d_lname", etlname.getText().toString().trim());
        // Sends only the contact field that is editable in the current auth mode: the phone under
        // email auth, otherwise the email.
        if (Constants.Values.USE_EMAIL_AUTH) {
            params.put("d_phone", etMob.getText().toString().trim());
        } else {
            params.put("d_email", edit_mail.getText().toString().trim());
        }
        if (WebService.check("ebi")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("bank_name", bank_name);
                jsonObject.put("user_name", bank_user_name);
                jsonObject.put("account_number", bank_account_number);
                jsonObject.put("ifsc_code", bank_IFSC_code);
            } catch (Exception e) {
                Log.e(TAG, "updateProfileApi: " + e.getMessage(), e);
            }
            // With the "ebi" check, the bank fields go as one JSON string under d_bank_info, using
            // the keys that fillDriverDetails reads back. They are sent even when the bank switch
            // is off.
            params.put("d_bank_info", jsonObject.toString());
        }


        String url = Constants.Urls.UPDATE_PROFILE;
        // With the password switch on, the request goes to UPDATE_PASSWORD and carries the old and
        // new passwords untrimmed, unlike the other fields. The confirm field is not sent.
        if (switchChngPswd.isChecked()) {
            params.put("d_password", etOldPswd.getText().toString());
            params.put("new_password", etNewPswd.getText().toString());
            url = Constants.Urls.UPDATE_PASSWORD;
        }
        Log.e("paramas", "" + params.keySet());
        // The device type is the build brand, product and model joined by single spaces, and the
        // device version is the SDK level as a string.
        params.put(Constants.Keys.DEV_TYPE, Build.BRAND + " " + Build.PRODUCT + " " + Build.MODEL);
        params.put(Constants.Keys.DEVICE_VERSION, Build.VERSION.SDK_INT + "");
        params.put(Constants.Keys.APP_VERSION, "1.0.59");
        params.put("usr_ref_id", controller.getLoggedDriver().getUsrRefId());
        showProgressBar();

        isUpdatingProfile = true;
        ServerApiCall.callWithApiKeyAndDriverIdWithNoAlert(DriverProfileActivity.this, params, url, new WebService.DeviceTokenServiceListener() {

            @Override
            public void onUpdateDeviceTokenOnServer(Object json, boolean isConnectionError, VolleyError error) {
                // The flag is cleared first, so a later tap can send again whichever branch runs.
                hideProgressBar();
                isUpdatingProfile = false;
                String response;
                if (isConnectionError) {
                    response = json.toString();
                    Log.e("update Profile Response", "" + response);
                    // The new password is saved to preferences and the three fields are cleared
                    // before the response is parsed. The switch stays on, so the toast choice
                    // below still sees it.
                    if (switchChngPswd.isChecked()) {
                        controller.pref.setPASSWORD(etNewPswd.getText().toString());
                        etNewPswd.setText("");
                        etOldPswd.setText("");
                        etConfirmPswd.setText("");
                    }
                    // The driver is stored and the form refilled only when parsing gives a model;
                    // a null result shows no toast.
                    DriverModel userResponse = DriverModel.parseResponseModel(response, DriverModel.class);
                    if (userResponse != null) {
                        controller.setLoggedDriver(userResponse);
                        fillDriverDetails();
                        if (switchChngPswd.isChecked()) {
                            Toast.makeText(getApplication(), Localizer.getLocalizerString("k_c_s1_update_password"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplication(), Localizer.getLocalizerString("k_24_s6_profile_updated_sucessfully"), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // "Password Not Match", compared case-insensitively, maps to the
                    // wrong-old-password text, and any other message is used as a Localizer key. A
                    // body without "message", a non-JSON body or a missing networkResponse throws
                    // into the catch, which shows the generic internet-error text.
                    String errorResponse = null;
                    try {
                        errorResponse = new String(error.networkResponse.data);
                        String message = new JSONObject(errorResponse).getString("message");
                        if (message != null) {
                            if (message.equalsIgnoreCase("Password Not Match")) {
                                Toast.makeText(DriverProfileActivity.this, Localizer.getLocalizerString("k_43_s6_old_Password_is_not_currect"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(DriverProfileActivity.this, Localizer.getLocalizerString(message), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (switchChngPswd.isChecked()) {
                                Toast.makeText(DriverProfileActivity.this, Localizer.getLocalizerString("k_43_s6_old_Password_is_not_currect"), Toast.LENGTH_LONG).show();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(DriverProfileActivity.this, Localizer.getLocalizerString("k_28_s2_internet_error"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Assigns the fields that onCreate's listeners depend on. It runs again in onResume and
     * reassigns the same view references from the current layout.
     */
    private void bindActivity() {
        linearChangePswd = findViewById(R.id.linear_change_pswd);
        etOldPswd = findViewById(R.id.et_old_pswd1);
        etNewPswd = findViewById(R.id.et_new_pswd1);
        etConfirmPswd = findViewById(R.id.et_confirm_pswd1);
        switchChngPswd = findViewById(R.id.switch_chng_pswd);
        btnChange = findViewById(R.id.btn_change);
        tvUploadDoc = findViewById(R.id.tv_upload_documents);
        switch_bank_info = findViewById(R.id.switch_bank_info);
        layoutBankInfo = findViewById(R.id.layoutBankInfo);
        bank_name = findViewById(R.id.bank_name);
        bank_user_name = findViewById(R.id.bank_user_name);
        bank_account_number = findViewById(R.id.bank_account_number);
        bank_IFSC_code = findViewById(R.id.bank_IFSC_code);
    }

    /**
     * Compresses the bitmap to JPEG, Base64-encodes it and posts it under the profile-image key to
     * UPDATE_PROFILE with the same device fields as updateProfileApi. It neither checks nor sets
     * isUpdatingProfile.
     */
    private void profileImageUpload(Bitmap bitmap) {

        showProgressBar();
        String base64Image = Utils.getEncoded64ImageStringFromBitmap(bitmap, Bitmap.CompressFormat.JPEG);

        final Map<String, String> params = new HashMap<>();
        params.put("image_type", "jpg");
        params.put(Constants.D_PROFILE_IMAGE_PATH, base64Image);
        params.put(Constants.Keys.DEV_TYPE, Build.BRAND + " " + Build.PRODUCT + " " + Build.MODEL);
        params.put(Constants.Keys.DEVICE_VERSION, Build.VERSION.SDK_INT + "");
        params.put(Constants.Keys.APP_VERSION, "1.0.59");
        params.put("usr_ref_id", controller.getLoggedDriver().getUsrRefId());
        String url = Constants.Urls.UPDATE_PROFILE;
        ServerApiCall.callWithApiKeyAndDriverId(DriverProfileActivity.this, params, url, new WebService.DeviceTokenServiceListener() {

            @Override
            public void onUpdateDeviceTokenOnServer(Object json, boolean isConnectionError, VolleyError error) {
                String response;
                if (isConnectionError) {
                    hideProgressBar();
                    response = json.toString();
                    CloudResponse res = new ErrorJsonParsing().getCloudResponse("" + response);
                    // The parsed CloudResponse status decides the branch. On false, the server's
                    // error text is shown as is, without a Localizer lookup.
                    if (res.isStatus()) {
                        DriverModel userResponse = DriverModel.parseResponseModel(response,
                                DriverModel.class);

                        if (userResponse != null) {
                            controller.setLoggedDriver(userResponse);
                        }
                        // The driver is stored before the image check. A null parse result is
                        // neither stored nor shown.
                        if (userResponse != null && userResponse.isProfileImagePathEmpty()) {
                            String DRIVER_IMAGE_URL = Constants.Urls.IMAGE_BASE_URL
                                    + userResponse.getdProfileImagePath();
                            profileimagezoom.setImageURI(DRIVER_IMAGE_URL);
                        }
                    } else {
                        hideProgressBar();
                        Toast.makeText(getApplicationContext(), res.getError(), Toast.LENGTH_LONG).show();
                    }


                } else {
                    hideProgressBar();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the view lookups so the fields point at the current layout's views when the
        // activity returns to the foreground.
        bindActivity();
    }

    @Override
    public void onStorageImageResult(Uri uri) {
        if (getPictureBitmap() != null) {
            cropImage(false, uri);
        }
    }

    @Override
    public void onCameraImageResult() {
        if (getPictureBitmap() != null) {
            if (getTempCameraImagePath() != null) {
                cropImage(true, null);
            }
        }
    }

    @Override
    public void onCropImageResult() {
        if (getPictureBitmap() != null) {
            if (getTempCameraImagePath() != null) {
                profileimagezoom
                        .setImageURI(Uri.fromFile(new File(getTempCameraImagePath())));
                profileImageUpload(getPictureBitmap());
            }
        }
    }

}
