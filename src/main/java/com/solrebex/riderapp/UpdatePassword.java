/*
 * Lets the user set a new password for the user id and api key passed in the launching intent.
 * Both password fields strip spaces as the user types and flag an error when they do. Tapping save
 * disables the button and validates the two fields together. If they pass, it posts the new
 * password to the profile-update endpoint. On success it clears the task and opens the sign-in
 * screen; on failure it shows a toast and enables save again.
 */
package com.solrebex.riderapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.riderapp.service.SignInSignUpMainActivity;
import com.solrebex.riderapp.utils.Validations;

import java.util.HashMap;
import java.util.Map;

public class UpdatePassword extends BaseCompatActivity {
    private Controller controller;

    EditText edit_confirm_password, edit_new_password;
    BTextView edit_bt_save;
    TextView textView14;

    /**
     * Both default to empty strings, so when the intent lacks an extra the request sends "" rather
     * than null. They are read only once, in onCreate.
     */
    String user_id = "";
    String apiKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);

        controller = (Controller) getApplication();
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());

        edit_confirm_password = (EditText) findViewById(R.id.edit_confirm_password);
        edit_new_password = (EditText) findViewById(R.id.edit_new_password);
        edit_bt_save = (BTextView) findViewById(R.id.edit_bt_save);
        textView14 = (TextView) findViewById(R.id.textView14);

        if (getIntent().hasExtra("user_id")) {
            user_id = getIntent().getStringExtra("user_id");
        }
        if (getIntent().hasExtra("api_key")) {
            apiKey = getIntent().getStringExtra("api_key");
        }

        edit_bt_save.setOnClickListener(this::saveProfile);
        // The two watchers below are identical apart from the field they act on, so a change to
        // one should usually be copied to the other.
        edit_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (str.length() > 0) {
                    if (str.contains(" ")) {
                        edit_new_password.setError(Localizer.getLocalizerString("k_7_s1_psd_space_nt_allowed"));
                        // Calling setText inside afterTextChanged fires this watcher again. The
                        // second pass finds no space and does nothing, so it stops after one extra
                        // call. For example, pasting "ab c" ends as "abc" with the error shown.
                        str = str.replaceAll(" ", "");
                        edit_new_password.setText(str);
                    }
                }
            }
        });
        edit_confirm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (str.length() > 0) {
                    if (str.contains(" ")) {
                        edit_confirm_password.setError(Localizer.getLocalizerString("k_7_s1_psd_space_nt_allowed"));
                        str = str.replaceAll(" ", "");
                        edit_confirm_password.setText(str);
                    }
                }
            }
        });

        textView14.setText(Localizer.getLocalizerString("k_19_s6_update_password"));
        edit_bt_save.setText(Localizer.getLocalizerString("k_34_s6_save"));

        edit_new_password.setHint(Localizer.getLocalizerString("k_21_s6_new_password"));
        edit_confirm_password.setHint(Localizer.getLocalizerString("k_14_s2_confirm_password_hint"));
    }

    public void saveProfile(View v) {
        // The button is disabled before validation so repeated taps can't send several requests.
        // It is enabled again either on a validation failure below or in the request callback.
        edit_bt_save.setEnabled(false);
        if (Validations.isValidateUpdatePassword(UpdatePassword.this, edit_new_password, edit_confirm_password)) {
            updateProfile();
        } else {
            edit_bt_save.setEnabled(true);
        }
    }

    private void updateProfile() {
        showProgressBar();

        Map<String, String> data = new HashMap<>();
        data.put(Constants.Keys.API_KEY, apiKey);
        // The password is sent exactly as it sits in the field, which the watchers have already
        // stripped of spaces. is_send_email is always sent as "0".
        data.put("u_password", edit_new_password.getText().toString());
        data.put("user_id", user_id);
        data.put("is_send_email", String.valueOf(0));

        Log.e("updatePASSWORD", "user_id: " + user_id);

        WebService.executeRequest(this, data, Constants.Urls.URL_USER_UPDEATE_PROFILE, new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object response, boolean status, VolleyError error) {
                hideProgressBar();
                edit_bt_save.setEnabled(true);
                // Any non-success status shows the generic internet-error text, including a
                // request the server rejected.
                if (status) {
                    Intent intent = new Intent(UpdatePassword.this, SignInSignUpMainActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity in the task. Back
                    // from the sign-in screen then can't return to screens that used the old
                    // credentials.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    UpdatePassword.this.finish();
                    // The toast uses the application context because this activity has just been
                    // finished.
                    Toast.makeText(getApplication(), Localizer.getLocalizerString("k_r35_s1_updated_success"), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UpdatePassword.this, Localizer.getLocalizerString("k_28_s2_internet_error"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
