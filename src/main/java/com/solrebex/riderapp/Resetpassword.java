/*
 * Lets a user start a password reset, either by email or by phone number, depending on
 * Constants.Values.USE_EMAIL_AUTH. onCreate sets up the single input field for the chosen mode,
 * and the reset button calls onResetPassword. In email mode the address goes to the reset URL, and
 * the screen closes once the reply parses. In phone mode the number is first checked with the
 * phone-validate URL. For most replies an OTP is then generated and sent through a Retrofit SMS
 * call, and after that OTPActivity opens with the OTP, user id, api key and phone details.
 */
package com.solrebex.riderapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.UtilsKt;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.custom.hbb20.CountryCodePicker;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.driverapp.webservice.APIClient;
import com.solrebex.driverapp.webservice.APIInterface;
import com.solrebex.riderapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One EditText, etPhone, serves as the email field or the phone field. The isCalling flag lets
 * only one validation request run at a time.
 */
public class Resetpassword extends BaseCompatActivity {

    EditText etPhone;
    /**
     * The Application cast to Controller. It is used for toast contexts and for the phone length
     * limits.
     */
    Controller controller;
    TextView labelField;
    CountryCodePicker ccp;
    protected static final String TAG = Resetpassword.class.getSimpleName();
    /**
     * Set just before a WebService request is sent and cleared first thing in its callback. Taps
     * made while it is true are ignored.
     */
    private boolean isCalling;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.solrebex.driverapp.R.layout.activity_resetpassword);
        // The application object must be a Controller, or this cast throws.
        controller = (Controller) getApplication();
        //Header
        findViewById(com.solrebex.driverapp.R.id.ivBack).setOnClickListener(view -> onBackPressed());

        etPhone = findViewById(com.solrebex.driverapp.R.id.signin_phone);
        labelField = findViewById(com.solrebex.driverapp.R.id.labelField);
        ccp = findViewById(com.solrebex.driverapp.R.id.ccp);

        BTextView tvForgotPassword = findViewById(com.solrebex.driverapp.R.id.tv_forgot_password);
        BButton rpBtResetPassword = findViewById(com.solrebex.driverapp.R.id.rp_bt_reset_password);

        tvForgotPassword.setText(Localizer.getLocalizerString("k_1_s3_forgot_password"));
        rpBtResetPassword.setText(Localizer.getLocalizerString("k_4_s3_reset_password"));

        rpBtResetPassword.setOnClickListener(this::onResetPassword);
        // The mode is fixed at build time. Email mode hides the country picker and switches the
        // keyboard and labels. Phone mode keeps the picker and limits input to digits.
        if (Constants.Values.USE_EMAIL_AUTH) {
            ccp.setVisibility(View.GONE);
            etPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            etPhone.setHint(Localizer.getLocalizerString("k_6_s3_email_address"));
            labelField.setText(Localizer.getLocalizerString("k_13_s1_email"));
        } else {
            etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
            etPhone.setHint(Localizer.getLocalizerString("k_2_s1_mobile_number_hint"));
            // max_phone_length must parse as an int, or parseInt throws here and onCreate fails.
            // The same key also bounds the later length check.
            etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(Controller.getInstance().getConstantsValueForKey("max_phone_length")))});
            labelField.setText(Localizer.getLocalizerString("k_2_s1_mobile_number_hint"));
        }
    }

    public void onResetPassword(View view) {
        // Ignores repeated taps while a validation request is in flight.
        if (isCalling) return;
        String username = etPhone.getText().toString().trim();
        if (Constants.Values.USE_EMAIL_AUTH) {
            // The whole trimmed text must match Android's EMAIL_ADDRESS pattern, so empty input is
            // rejected here.
            if (!android.util.Patterns.EMAIL_ADDRESS.matcher(username).matches()) {
                Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_14_s3_plz_enter_valid_email"), Toast.LENGTH_LONG).show();
                etPhone.requestFocus();
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("u_email", username);
            showProgressBar();
            isCalling = true;
            WebService.executeRequest(Resetpassword.this, params, Constants.Urls.URL_RESET_PASSWORD, new WebService.DeviceTokenServiceListener() {
                @Override
                public void onUpdateDeviceTokenOnServer(Object apiResponse, boolean isSuccess, VolleyError error) {
                    isCalling = false;
                    hideProgressBar();
                    if (isSuccess) {
                        if (apiResponse != null) {

                            try {
                                String response = apiResponse.toString();
                                // A reply containing this exact text counts as an invalid email.
                                // It is checked on the raw string, before any JSON parsing.
                                if (response.contains("Invalid address: You must provide at least one recipient email address.")) {
                                    Toast.makeText(controller, Localizer.getLocalizerString("k_r8_s4_invalid_email"), Toast.LENGTH_SHORT).show();

                                } else {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String message = jsonObject.optString("response");
                                    // optString returns an empty string, not null, when the key is
                                    // missing. So any reply that parses as a JSON object shows the
                                    // link toast and closes the screen.
                                    if (message != null) {
                                        Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_24_s3_forgot_password_link"), Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                }
                            } catch (JSONException e) {
                                // A reply that is neither the known error text nor valid JSON ends
                                // here. The screen stays open so the user can retry.
                                e.printStackTrace();
                                Toast.makeText(Resetpassword.this, Localizer.getLocalizerString("k_10_s3_plz_try_again"), Toast.LENGTH_SHORT).show();
                            }

                        }

                    } else {
                        Toast.makeText(Resetpassword.this, Localizer.getLocalizerString("k_r7_s4_check_ur_emailid"), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {

            // With matches() the whole number must be one or more digits. For example, "98-76"
            // fails.
            Pattern pattern = Pattern.compile("\\d+");
            // Every check below and every later use works on this normalised value, not on the raw
            // input.
            final String mobileNumber = Utils.removedFirstZeroMobileNumber(username);

            // A country code of 0 from the picker counts as "none selected". The number is not
            // checked in that case.
            if (ccp.getSelectedCountryCodeAsInt() == 0) {
                Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_r9_s1_plz_enter_valid_cc"), Toast.LENGTH_LONG).show();
                etPhone.requestFocus();

            } else if ((mobileNumber.length() < Integer.parseInt(controller.getConstantsValueForKey("min_phone_length"))) || (mobileNumber.length() > Integer.parseInt(controller.getConstantsValueForKey("max_phone_length"))) || !pattern.matcher(mobileNumber).matches()) {
                // Reached when the number's length falls outside min_phone_length and
                // max_phone_length, or when it has a non-digit. For example, with limits 7 and 10,
                // "12345" fails on length.
                Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_21_s2_plz_enter_valid_mobile_number"), Toast.LENGTH_LONG).show();
                etPhone.requestFocus();
            } else {


                Map<String, String> params = new HashMap<>();
                params.put(Constants.Keys.USERNAME_KEY, mobileNumber);
                // The country code is sent as a plain decimal string, for example "44".
                params.put(Constants.Keys.COUNTRY_CODE, "" + ccp.getSelectedCountryCodeAsInt());
                System.out.println("Params : " + params);
                isCalling = true;
                showProgressBar();
                WebService.executeRequest(Resetpassword.this, params, Constants.Urls.URL_USER_PHONE_VALIDATE, new WebService.DeviceTokenServiceListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object apiResponse, boolean isSuccess, VolleyError error) {
                        isCalling = false;
                        hideProgressBar();

                        if (isSuccess) {

                            try {
                                // A null apiResponse throws here. Like a JSON error, that falls
                                // into the catch below, which shows the retry toast.
                                JSONObject jsonObject = new JSONObject(apiResponse.toString());

                                String status = jsonObject.has("status")
                                        ? jsonObject.getString("status") : "";
                                if (status != null) status = status.trim();
                                // True only when "response" is the JSON boolean true. A string
                                // "true" or an object gives false.
                                boolean isResponse = jsonObject.has("response")
                                        && !jsonObject.isNull("response")
                                        && (jsonObject.get("response") instanceof Boolean)
                                        && jsonObject.getBoolean("response");
                                // Keeps the "response" object as text so that UserModel can parse
                                // it later. It is empty when the field is missing, null or not an
                                // object.
                                String response = jsonObject.has("response")
                                        && !jsonObject.isNull("response")
                                        && (jsonObject.get("response") instanceof JSONObject)
                                        ? jsonObject.getJSONObject("response").toString() : "";

                                // {"status":"OK","response":true} shows the does-not-exist message
                                // and stops. Any other reply, such as one whose "response" is an
                                // object, goes on to send an OTP.
                                if (((status != null) && status.equalsIgnoreCase("OK")) && isResponse) {

                                    Toast.makeText(Resetpassword.this, Localizer.getLocalizerString("k_17_s3_phone_number_does_not_exists"), Toast.LENGTH_SHORT).show();
                                } else {

                                    // The OTP is made on the device. It is kept here so that
                                    // OTPActivity can compare it with what the user enters.
                                    final String otp = com.solrebex.driverapp.utils.Utils.generateAuthOtp();
                                    // The progress bar is shown again because it was hidden when
                                    // the validation callback started.
                                    showProgressBar();
                                    APIInterface apiService = APIClient.getClient().create(APIInterface.class);
                                    // Joins the int country code and the number as text. For
                                    // example, 91 and "9876543210" give "919876543210".
                                    final String phoneNo = ccp.getSelectedCountryCodeAsInt() + mobileNumber;
                                    final String otpMsg = otpMessage(otp);

                                    Map map = new HashMap<>();
                                    // "e" carries the current GMT time in milliseconds along with
                                    // the message and the phone number.
                                    map.put("e", String.valueOf(UtilsKt.Companion.getCurrentGMTTimeInMills()));
                                    map.put("msg", otpMsg);
                                    map.put("ph", phoneNo);

                                    // The SMS endpoint URL is built from the host, the
                                    // web-services path and a fixed script path.
                                    Call<ResponseBody> call = apiService.sendOtp(Constants.HOST + Constants.Urls.URL_WEB_SERVICES + "tw_sms/index2.php", WebService.getBodyParams(map));
                                    // Copies the user JSON into a separate local, because the
                                    // Retrofit callback's parameter is also named response and
                                    // hides the outer variable.
                                    String finalResponse = response;
                                    call.enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            hideProgressBar();
                                            // isSuccessful covers HTTP 2xx only. Any other status
                                            // takes the else branch, even though a body arrived.
                                            if (response.isSuccessful()) {
                                                Toast.makeText(Resetpassword.this, Localizer.getLocalizerString("k_9_s3_messege_sent_successfull"), Toast.LENGTH_SHORT).show();
                                                UserModel userModel = UserModel.parseModel(finalResponse, UserModel.class);
                                                // If the saved JSON is empty or has no user id, only
                                                // the toast appears and the screen stays put.
                                                if (userModel != null && userModel.getUserId() != null) {
                                                    Intent intent = new Intent(Resetpassword.this, OTPActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("otp", otp);
                                                    bundle.putString("user_id", userModel.getUserId());
                                                    bundle.putString("api_key", userModel.getApiKey());
                                                    // Tells OTPActivity that the flow comes from a
                                                    // password reset. The other extras identify the user
                                                    // and the phone being verified.
                                                    bundle.putBoolean("isFromResetPassword", true);
                                                    bundle.putString("u_country_code", "" + ccp.getSelectedCountryCodeAsInt());
                                                    bundle.putString("iso_code", "" + ccp.getSelectedCountryNameCode());
                                                    bundle.putString("u_phone", mobileNumber);
                                                    intent.putExtras(bundle);
                                                    // This activity is not finished, so going back from
                                                    // OTPActivity returns here.
                                                    startActivity(intent);
                                                }
                                            } else {
                                                Log.e("responseError", "" + response.errorBody().toString());
                                                Toast.makeText(Resetpassword.this, Localizer.getLocalizerString("k_10_s3_plz_try_again"), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            // Network or conversion failures also show the retry
                                            // toast and hide the progress bar.
                                            t.printStackTrace();
                                            Toast.makeText(Resetpassword.this, Localizer.getLocalizerString("k_10_s3_plz_try_again"), Toast.LENGTH_SHORT).show();
                                            hideProgressBar();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Catches JSON and null errors from the validation reply. It hides
                                // the progress bar in case the OTP branch had shown it again.
                                Log.e(TAG, "onUpdateDeviceTokenOnServer: " + e.getMessage(), e);
                                hideProgressBar();
                                Toast.makeText(Resetpassword.this, Localizer.getLocalizerString("k_10_s3_plz_try_again"), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // An internet-error toast appears only when no VolleyError is
                            // supplied. Failures that do carry an error show nothing here.
                            if (error == null) {
                                Toast.makeText(Resetpassword.this, Localizer.getLocalizerString("k_28_s2_internet_error"), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }
        }
    }

    private String otpMessage(String otp) {
        // The localized template gets two arguments in order, the OTP and then the app name, so
        // its placeholders must match that order.
        return String.format(Localizer.getLocalizerString("k_r25_s2_reset_otp_message"), otp, getString(com.solrebex.driverapp.R.string.app_name));
    }
}
