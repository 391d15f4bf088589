/*
 * Runs the rider registration screen. It collects a name, email, phone number with country code,
 * an optional password and an optional referral id, and validates them. With USE_EMAIL_AUTH off,
 * the server checks the phone number, a one-time code is made and sent by SMS when the config asks
 * for it, and OTPActivity receives the form data. With it on, the fragment signs in to Firebase
 * through the Controller and posts the registration with the Firebase uid. A parsed user model is
 * then stored as the logged-in user and MainScreenActivity opens. The isCalling flag, shared by
 * the click path and the callbacks, stops a second submission while the validation or registration
 * request is pending.
 */
package com.solrebex.riderapp;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.utils.FirebaseLoginResponseListener;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.BaseCompatActivity;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.MyClickableSpan;
import com.solrebex.merged.common.UtilsKt;
import com.solrebex.merged.common.WebPageActivity;
import com.solrebex.merged.common.custom.hbb20.CountryCodePicker;
import com.solrebex.merged.common.grepixutils.ConnectionManager;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.driverapp.webservice.APIClient;
import com.solrebex.driverapp.webservice.APIInterface;
import com.solrebex.riderapp.utils.Utils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosted by a BaseCompatActivity. showProgressBar and hideProgressBar only have an effect when the
 * host is of that type.
 */
public class RegisterFragment extends Fragment {

    /**
     * Log tag for the referral-error, parse-error and Firebase-failure messages below.
     */
    private static final String TAG = "RegisterActivity";

    /**
     * newInstance stores its two strings in the argument bundle under these keys, and onCreate
     * reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set to a fixed value in onViewCreated and sent to MainScreenActivity as the "whologin"
     * extra.
     */
    String WhoLogin;

    CountryCodePicker ccp;
    /**
     * Bound in onViewCreated. login_Progress reads email and password again after registration, so
     * these fields must still hold the submitted values at that point.
     */
    EditText f_name, l_name, email, mobileNo, password, repassword, refId;
    private Controller controller;
    /**
     * Set just before the phone-validation request or the Firebase login starts. Each completion
     * path clears it, and joinButtonClicked returns at once while it is true.
     */
    boolean isCalling;
    /**
     * Only layoutPassword is changed by this code. Its visibility follows LOGIN_WITH_PASSWORD.
     */
    LinearLayout layoutPassword, layoutPhoneNumber, layoutCurrency;
    View separatorCurrency;

    CheckBox cbTermsConditions;


    public RegisterFragment() {
        // Required empty public constructor
    }


    /**
     * Puts both strings into a new Bundle and attaches it with setArguments. The framework keeps
     * arguments when it recreates the fragment, so values passed this way survive recreation.
     */
    public static RegisterFragment newInstance(String param1, String param2) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor and not
        // through newInstance.
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_register_rider, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before any view is bound, so the offline dialog can appear first. The result is
        // ignored and setup always continues.
        net_connection_check();

        // setLocalizeData reads controller for max_phone_length, so it has to be assigned before
        // setLocalizeData runs.
        if (getActivity() != null) {
            controller = Controller.getInstance();
        }

        // Replaces this thread's StrictMode policy with one that permits everything. StrictMode
        // then reports no disk or network access made on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        WhoLogin = "SingIn";


        TextView reg_bt_join = view.findViewById(R.id.reg_bt_join);
        ccp = view.findViewById(R.id.ccp);

        layoutPhoneNumber = view.findViewById(R.id.layoutPhoneNumber);


        f_name = view.findViewById(R.id.f_name);
        l_name = view.findViewById(R.id.l_name);
        email = view.findViewById(R.id.email);
        mobileNo = view.findViewById(R.id.mobile_no);
        cbTermsConditions = view.findViewById(R.id.cbTermsConditions);
        refId = view.findViewById(R.id.refId);
        password = view.findViewById(R.id.password);
        repassword = view.findViewById(R.id.confirm_password_reg);

        separatorCurrency = view.findViewById(R.id.separatorCurrency);
        layoutCurrency = view.findViewById(R.id.layoutCurrency);
        layoutPassword = view.findViewById(R.id.layoutPassword);
        // With password login off, the password row is hidden and its fields stay empty. The
        // password checks in joinButtonClicked are skipped in that case as well.
        layoutPassword.setVisibility(Constants.Values.LOGIN_WITH_PASSWORD ? View.VISIBLE : View.GONE);
        // When the "erf" check fails, the referral row is hidden and refId stays empty, so the
        // join click goes straight to joinButtonClicked without validating a referral.
        if (!(WebService.check("erf"))) {
            view.findViewById(R.id.layoutReferral).setVisibility(View.GONE);
        }

        // Removes spaces as they are typed. setText re-enters this watcher, but the second pass
        // finds no space and stops. For example, "ab c" becomes "abc" and the field shows the
        // error hint.
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                String pass = text.toString();
                if (pass.length() > 0) {
                    if (pass.contains(" ")) {
                        password.setError(Localizer.getLocalizerString("k_7_s1_psd_space_nt_allowed"));
                        pass = pass.replaceAll(" ", "");
                        password.setText(pass);
                    }
                }
            }
        });
        // Applies the same space stripping to the confirmation field, so both fields compare
        // without spaces.
        repassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                String pass = text.toString();
                if (pass.length() > 0) {
                    if (pass.contains(" ")) {
                        repassword.setError(Localizer.getLocalizerString("k_7_s1_psd_space_nt_allowed"));
                        pass = pass.replaceAll(" ", "");
                        repassword.setText(pass);
                    }
                }
            }
        });

        // A non-empty referral id is checked with the server first. Registration continues only if
        // that check succeeds, and any other outcome leaves an error on the referral field.
        reg_bt_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ref_id = refId.getText().toString().trim();
                if (!ref_id.isEmpty()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("ref_id", ref_id);
                    WebService.executeRequestWithNoAlert(getActivity(), params, Constants.Urls.URL_VALIDATE_REFERAL_CODE, new WebService.DeviceTokenServiceListener() {
                        @Override
                        public void onUpdateDeviceTokenOnServer(Object response, boolean isResponse, VolleyError error) {
                            if (isResponse) {
                                refId.setError(null);
                                try {
                                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                                    // Only an object under "response" counts as a valid referral.
                                    // For example, {"response":{...}} continues, while
                                    // {"response":false} or a reply with no "response" key marks
                                    // the field invalid.
                                    if (jsonObject.has("response") && !jsonObject.isNull("response") && jsonObject.get("response") instanceof JSONObject) {
                                        joinButtonClicked(ref_id);
                                    } else {
                                        refId.setError(Localizer.getLocalizerString("k_30_s2_invalid_refrel"));
                                    }
                                } catch (Exception e) {
                                    refId.setError(Localizer.getLocalizerString("k_30_s2_invalid_refrel"));
                                }
                            } else {
                                refId.setError(Localizer.getLocalizerString("k_30_s2_invalid_refrel"));
                                // Logs the raw HTTP error body as text, which is only available
                                // when the error carries a network response.
                                if (error != null && error.networkResponse != null)
                                    Log.d(TAG, "onUpdateDeviceTokenOnServer: ValideRefIdError: " + new String(error.networkResponse.data));
                            }
                        }
                    });
                } else {
                    // An empty referral id is passed along as "", and it is later sent as ref_id
                    // in the email-auth request.
                    joinButtonClicked(ref_id);
                }
            }
        });


        setLocalizeData(view);

        // Pre-filling the email is the last step, so returning early when the accounts permission
        // is missing skips nothing else.
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Account[] accounts = AccountManager.get(getActivity()).getAccounts();
        for (Account account : accounts) {
            // Each device account whose name looks like an email overwrites the field, so the last
            // match in the returned order remains.
            if (emailPattern.matcher(account.name).matches()) {
                String email1 = account.name;
                email.setText(email1);
            }
        }
    }


    /**
     * Fills the labels and hints from Localizer, limits the mobile field to digits up to the
     * configured maximum, and builds the terms sentence with two tappable phrases. It must run
     * after the fields are bound and after controller is set.
     */
    private void setLocalizeData(View view) {

        TextView btvRegisterFirstName = view.findViewById(R.id.btvRegisterFirstName);
        TextView btvRegisterLastName = view.findViewById(R.id.btvRegisterLastName);
        TextView btvMobileNumber = view.findViewById(R.id.btvMobileNumber);
        TextView btvRegisterCurrency = view.findViewById(R.id.btvRegisterCurrency);
        TextView btvEmailId = view.findViewById(R.id.btvEmailId);
        TextView btvRegisterPass = view.findViewById(R.id.btvRegisterPass);
        TextView btvRegisterConfirmPass = view.findViewById(R.id.btvRegisterConfirmPass);
        TextView btvRegisterReferralID = view.findViewById(R.id.btvRegisterReferralID);
        TextView regBtJoin = view.findViewById(R.id.reg_bt_join);
        TextView tvTermsConditions = view.findViewById(R.id.tvTermsConditions);

        btvRegisterFirstName.setText(Localizer.getLocalizerString("k_1_s2_fname"));
        btvRegisterLastName.setText(Localizer.getLocalizerString("k_3_s2_lname"));
        btvMobileNumber.setText(Localizer.getLocalizerString("k_2_s1_mobile_number_hint"));
        btvRegisterCurrency.setText(Localizer.getLocalizerString("k_18_s6_city"));
        btvEmailId.setText(Localizer.getLocalizerString("k_r8_s2_email"));
        btvRegisterPass.setText(Localizer.getLocalizerString("k_11_s2_password"));
        btvRegisterConfirmPass.setText(Localizer.getLocalizerString("k_13_s2_confirm_password"));
        btvRegisterReferralID.setText(Localizer.getLocalizerString("k_15_s2_referral_id"));
        regBtJoin.setText(Localizer.getLocalizerString("k_16_s2_register"));
        tvTermsConditions.setText(Localizer.getLocalizerString("k_16_s2_register"));

        f_name.setHint(Localizer.getLocalizerString("k_2_s2_fname_hint"));
        l_name.setHint(Localizer.getLocalizerString("k_4_s2_lname_hint"));
        email.setHint(Localizer.getLocalizerString("k_6_s3_email_address"));
        password.setHint(Localizer.getLocalizerString("k_4_s1_enter_password_hint"));
        repassword.setHint(Localizer.getLocalizerString("k_14_s2_confirm_password_hint"));
        refId.setHint(Localizer.getLocalizerString("k_15_s2_referral_id"));

        mobileNo.setHint(Localizer.getLocalizerString("k_r6_s2_enter_mob_no"));

        // A number-only keyboard helps the digit check in joinButtonClicked pass. Pasted text can
        // still contain other characters, so that check is still required.
        mobileNo.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The typing cap uses the same max_phone_length as the upper bound in joinButtonClicked.
        // Integer.parseInt throws NumberFormatException if the configured value is not an integer.
        mobileNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(controller.getConstantsValueForKey("max_phone_length")))});


        // Shows the terms row only when the "tnc" check passes, otherwise the layout's own
        // visibility applies. joinButtonClicked still requires cbTermsConditions to be checked in
        // either case.
        if (WebService.check("tnc")) {
            view.findViewById(R.id.layoutTermsConditions).setVisibility(View.VISIBLE);
        }
        // Opens the URL stored under the "tnc" setting in WebPageActivity, titled with the terms
        // heading.
        MyClickableSpan tncClick = new MyClickableSpan(true, true, Color.BLUE) {

            @Override
            public void onClick(View widget) {
                if (isClickable()) {
                    startActivity(new Intent(getActivity(), WebPageActivity.class)
                            .putExtra("url", Controller.getInstance().getSettingsValueForKeyEmpty("tnc"))
                            .putExtra("title", Localizer.getLocalizerString("k_6_s12_terms_and_conditions_title")));
                }
            }
        };

        // Opens the URL stored under the "enable_pp" setting in WebPageActivity, titled with the
        // privacy heading.
        MyClickableSpan pPolicyClick = new MyClickableSpan(true, true, Color.BLUE) {
            @Override
            public void onClick(View widget) {
                if (isClickable()) {
                    startActivity(new Intent(getActivity(), WebPageActivity.class)
                            .putExtra("title", Localizer.getLocalizerString("k_r2_s3_privacy_policy"))
                            .putExtra("url", controller.getSettingsValueForKeyEmpty("enable_pp")));
                }
            }
        };

        // The second array lists the substrings to make tappable and the third lists their
        // handlers, matched by position: the terms title goes to tncClick and the privacy title
        // goes to pPolicyClick. The substrings must appear in the formatted sentence to be found.
        UtilsKt.Companion.customTextView(tvTermsConditions,
                String.format("%s %s %s %s",
                        Localizer.getLocalizerString("k_6_s12_i_read_and_agree"),
                        Localizer.getLocalizerString("k_6_s12_terms_and_conditions_title"),
                        Localizer.getLocalizerString("k_2_s4_and"),
                        Localizer.getLocalizerString("k_r2_s3_privacy_policy")),
                new String[]{
                        Localizer.getLocalizerString("k_6_s12_terms_and_conditions_title"),
                        Localizer.getLocalizerString("k_r2_s3_privacy_policy")},
                new MyClickableSpan[]{
                        tncClick, pPolicyClick});


    }

    /**
     * Creating an new account.
     */
    public void joinButtonClicked(String ref_id) {

        // Stops a second tap from starting another request while isCalling is set by a pending
        // one.
        if (isCalling)
            return;

        String firstName = f_name.getText().toString().trim();
        String lastName = l_name.getText().toString().trim();
        String emailText = email.getText().toString().trim();
        String mobileNumberText = mobileNo.getText().toString().trim();
        // The value returned by Utils.removedFirstZeroMobileNumber, not the raw text, is what gets
        // length-checked, sent to the server and passed to OTPActivity.
        String mobileNumber = Utils.removedFirstZeroMobileNumber(mobileNumberText);
        // The password is not trimmed but the confirmation is. The watchers already strip spaces
        // as they are typed, so both usually hold the same characters.
        String passwordText = password.getText().toString();
        String confirmPassword = repassword.getText().toString().trim();

        // matches() requires the whole string to be digits with at least one present. "0123"
        // passes, while "" and "12-3" fail.
        Pattern numberPattern = Pattern.compile("\\d+");

        // Checks run in a fixed order. The first failure shows a toast and focuses its field, and
        // every later check is skipped.
        if (firstName.length() == 0) {
            Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_18_s2_plz_enter_first_name"), Toast.LENGTH_LONG).show();
            f_name.requestFocus();
        } else if (firstName.contains("  ")) {
            Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_32_s2_spaces"), Toast.LENGTH_LONG).show();
            f_name.requestFocus();
        } else if (lastName.length() == 0) {
            Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_19_s2_plz_enter_last_name"), Toast.LENGTH_LONG).show();
            l_name.requestFocus();
        } else if (lastName.contains("  ")) {
            Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_32_s2_spaces"), Toast.LENGTH_LONG).show();
            l_name.requestFocus();
        } else if (!Constants.Values.USE_EMAIL_AUTH && (ccp.getSelectedCountryCodeAsInt() == 0)) {
            Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_10_s1_plz_sel_country_code"), Toast.LENGTH_LONG).show();
            mobileNo.requestFocus();
        } else if (!((mobileNumber.length() >= Integer.parseInt(controller.getConstantsValueForKey("min_phone_length"))) &&
                (mobileNumber.length() <= Integer.parseInt(controller.getConstantsValueForKey("max_phone_length")))
                && (numberPattern.matcher(mobileNumber).matches()))) {
            Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_21_s2_plz_enter_valid_mobile_number"), Toast.LENGTH_LONG).show();
            mobileNo.requestFocus();
        } else if (emailText.trim().length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
            Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_14_s3_plz_enter_valid_email"), Toast.LENGTH_LONG).show();
            email.requestFocus();
        } else if (Constants.Values.LOGIN_WITH_PASSWORD && passwordText.trim().length() < Integer.parseInt(controller.getConstantsValueForKey("min_password_length"))) {
            String message = String.format(Locale.ENGLISH, Localizer.getLocalizerString("k_41_s6_Password_should_be_at_least_4_char"), Integer.parseInt(controller.getConstantsValueForKey("min_password_length")));
            Toast.makeText(Controller.getInstance(), message, Toast.LENGTH_LONG).show();
            password.requestFocus();
        } else if (Constants.Values.LOGIN_WITH_PASSWORD && confirmPassword.trim().length() < Integer.parseInt(controller.getConstantsValueForKey("min_password_length"))) {
            Toast.makeText(getActivity(), Localizer.getLocalizerString("k_23_s2_plz_enter_confirm_password"), Toast.LENGTH_LONG).show();
            repassword.requestFocus();
        } else if (Constants.Values.LOGIN_WITH_PASSWORD && !passwordText.equals(confirmPassword)) {
            Toast.makeText(getActivity(), Localizer.getLocalizerString("k_25_s2_password_not_match"), Toast.LENGTH_LONG).show();
            password.requestFocus();
        } else if (!cbTermsConditions.isChecked()) {
            Toast.makeText(getActivity(), Localizer.getLocalizerString("k_6_s12_please_terms_and_conditions"), Toast.LENGTH_LONG).show();
        } else if (!isCalling) {

            // The phone-auth path asks the server whether this phone number can be used before any
            // code is sent.
            if (!Constants.Values.USE_EMAIL_AUTH) {

                Map<String, String> params = new HashMap<String, String>();
                params.put(Constants.Keys.U_PHONE, mobileNumber);
                params.put(Constants.Keys.EMAIL_KEY, emailText);
                // The country code is sent as its integer digits, for example "91".
                params.put(Constants.Keys.COUNTRY_CODE, "" + ccp.getSelectedCountryCodeAsInt());

                System.out.println("Params : " + params);

                // The flag is set before the request is queued, and the callback clears it on
                // every attached response.
                isCalling = true;
                showProgressBar();
                // A local copy for openOtpActivity. Inside the callback it hides the email field.
                String email = emailText;
                WebService.executeRequest(getActivity(),
                        params, Constants.Urls.URL_USER_PHONE_VALIDATE,
                        new WebService.DeviceTokenServiceListener() {
                            @Override
                            public void onUpdateDeviceTokenOnServer(Object response, boolean isResponse, VolleyError error) {
                                // When the fragment is no longer attached, the callback returns
                                // before touching views or isCalling.
                                if (!isAdded()) return;

                                isCalling = false;
                                hideProgressBar();

                                if (isResponse) {
                                    try {
                                        JSONObject jObj = new JSONObject(response.toString());
                                        // A missing status becomes "", which fails the "OK"
                                        // comparison below.
                                        String status = jObj.has("status") ? jObj.getString("status") : "";
                                        // If the reply has no message, the localized phone-exists
                                        // text is shown on rejection instead.
                                        String msg = jObj.has("message") ? jObj.getString("message") : Localizer.getLocalizerString("k_41_s2_phone_no_exist");
                                        if (status != null) {
                                            status = status.trim();
                                        }
                                        // Only a JSON boolean true counts.
                                        // {"status":"OK","response":true} continues, while
                                        // "response":"true" is a string, not a Boolean, so it is
                                        // rejected.
                                        boolean isValidPhoneNumber = (jObj.has("response") && !jObj.isNull("response") && jObj.get("response") instanceof Boolean) && jObj.getBoolean("response");

                                        if (status != null && status.equalsIgnoreCase("OK") && isValidPhoneNumber) {
                                            // The code is created on the device and passed to
                                            // OTPActivity in the bundle, whether or not an SMS is
                                            // sent.
                                            final String otp = com.solrebex.driverapp.utils.Utils.generateAuthOtp();

                                            // Sends the SMS only when otp_off is "0". Any other
                                            // value opens OTPActivity straight away.
                                            if (controller.getConstantsValueForKey("otp_off").equalsIgnoreCase("0")) {
                                                // Shown again because it was hidden when the
                                                // validation reply arrived.
                                                showProgressBar();
                                                APIInterface apiService =
                                                        APIClient.getClient().create(APIInterface.class);

                                                // The country digits and the number are joined with
                                                // no separator, for example 91 and 9876543210 become
                                                // "919876543210".
                                                String phnoe_no = ccp.getSelectedCountryCodeAsInt() + mobileNumber;

                                                String message = otpMessage(otp);

                                                // The raw SMS fields are the current GMT time in
                                                // milliseconds, the message text and the full
                                                // number. WebService.getBodyParams turns them into
                                                // the body that is actually posted.
                                                Map<String, String> params = new HashMap<String, String>();
                                                params.put("e", String.valueOf(UtilsKt.Companion.getCurrentGMTTimeInMills()));
                                                params.put("msg", message);
                                                params.put("ph", phnoe_no);
                                                Map<String, String> finalParams = WebService.getBodyParams(params);
                                                // The endpoint is built from the host, the services
                                                // path and a fixed script path.
                                                Call<ResponseBody> sendOtp = apiService.sendOtp(Constants.HOST + Constants.Urls.URL_WEB_SERVICES + "tw_sms/index2.php", finalParams);

                                                sendOtp.enqueue(new Callback<ResponseBody>() {
                                                    @Override
                                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                        if (!isAdded()) return;
                                                        // Only a successful HTTP status opens the OTP
                                                        // screen. Any other status logs the error body and
                                                        // asks the user to retry.
                                                        if (response.isSuccessful()) {
                                                            hideProgressBar();
                                                            Toast.makeText(getActivity(), Localizer.getLocalizerString("k_9_s3_messege_sent_successfull"), Toast.LENGTH_SHORT).show();
                                                            openOtpActivity(otp, firstName, lastName, email, ref_id, mobileNumber, passwordText);
                                                        } else {
                                                            Log.e("responseError", "" + response.errorBody().toString());
                                                            Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                                                            hideProgressBar();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                        // Network failures show the same retry toast, and
                                                        // the user stays on this screen.
                                                        if (!isAdded()) return;
                                                        t.printStackTrace();
                                                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                                                        hideProgressBar();
                                                    }
                                                });
                                            } else {
                                                // With SMS sending turned off, OTPActivity still
                                                // receives the generated code.
                                                openOtpActivity(otp, firstName, lastName, email, ref_id, mobileNumber, passwordText);
                                            }
                                        } else {
                                            // The server's message, or the default text, explains
                                            // why the number was rejected.
                                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        // Parse errors are only logged. The progress bar was
                                        // already hidden above and isCalling was cleared.
                                        Log.e(TAG, "onUpdateDeviceTokenOnServer: " + e.getMessage(), e);
                                    }
                                } else if (error == null) {
                                    Toast.makeText(getActivity(), Localizer.getLocalizerString("k_28_s2_internet_error"), Toast.LENGTH_LONG).show();
                                }

                            }
                        });
            } else {
                // Holds every registration field. It is final because the Firebase listener
                // captures it, and afterFirebaseRegister adds the Firebase keys before posting it.
                final Map<String, String> params = new HashMap<String, String>();
                params.put("u_fname", firstName);
                params.put("u_lname", lastName);
                params.put("u_email", emailText);
                params.put("u_phone", mobileNumber);
                params.put("ref_id", ref_id);
                // This path sends the picker's country code string, while the phone path sends its
                // integer form.
                params.put(Constants.Keys.COUNTRY_CODE, ccp.getSelectedCountryCode());
                params.put("u_password", passwordText);
                // Without a stored push token, neither u_device_token nor u_device_type is sent.
                String tokenString = getSaveDiceToken();
                if (tokenString != null) {
                    params.put("u_device_token", tokenString);
                    params.put("u_device_type", "Android");
                }

                // Describes the device as brand, product and model joined by spaces, with the SDK
                // level as a number string.
                params.put(Constants.Keys.DEV_TYPE, Build.BRAND + " " + Build.PRODUCT + " " + Build.MODEL);
                params.put(Constants.Keys.DEVICE_VERSION, "" + Build.VERSION.SDK_INT);
                params.put(Constants.Keys.APP_VERSION, "1.0.59");
                params.put("is_user_login", "1");

                // Only the keys are printed, the values hold the password and device token
                System.out.println("Params : " + params.keySet());

                // The flag is cleared in afterFirebaseRegister's callback or in the failure branch
                // below.
                isCalling = true;
                showProgressBar();

                // Firebase login uses the email. It falls back to an address built from the phone
                // number when the email is blank or the literal text "null".
                String userPrefferedEmail = emailText.trim().isEmpty()
                        || emailText.equalsIgnoreCase("null") ? mobileNumber + "@gmail.com" : emailText;

                // The server registration runs only after Firebase login succeeds, because it
                // needs the Firebase uid.
                controller.firebaseLogin(userPrefferedEmail, new FirebaseLoginResponseListener() {
                    @Override
                    public void onResponseSuccess(FirebaseAuth task) {
                        afterFirebaseRegister(task, params);
                    }

                    @Override
                    public void onResponseFailure(Exception task) {
                        isCalling = false;
                        hideProgressBar();
                        if (task != null)
                            Log.e(TAG, "onComplete: " + task.getMessage(), task);
                        Toast.makeText(controller, "Authentication failed.",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Bundles the form data for OTPActivity. The country code and ISO code are read from the
     * picker when this runs, and the password is added only when password login is on.
     */
    private void openOtpActivity(String otp, String firstName, String lastName, String email, String ref_id, String mobileNumber, String passwordText) {
        Intent intent = new Intent(getActivity(), OTPActivity.class);
        Bundle b = new Bundle();
        b.putString("otp", otp);
        b.putString("u_fname", firstName);
        b.putString("u_lname", lastName);
        b.putString("u_email", email);
        b.putString("ref_id", ref_id);
        b.putString("u_country_code", "" + ccp.getSelectedCountryCodeAsInt());
        b.putString("iso_code", "" + ccp.getSelectedCountryNameCode());
        b.putString("u_phone", mobileNumber);
        if (Constants.Values.LOGIN_WITH_PASSWORD) {
            b.putString("u_password", passwordText);
        }
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Fills the localized template with the code first and the app name second. For example, with
     * a template "%s is your %s code" and otp "4821", the result is "4821 is your <app name>
     * code".
     */
    private String otpMessage(String otp) {
        String string = Localizer.getLocalizerString("k_r25_s2_otp_message");
        String message_otp = String.format(string, otp, getString(R.string.app_name));
        return message_otp;
    }

    /**
     * Returns the push token saved under "regId" in the "ah_firebase" preferences, or null when
     * none has been stored.
     */
    private String getSaveDiceToken() {
        SharedPreferences pref = Controller.getInstance().getSharedPreferences("ah_firebase", 0); // 0 - for private mode
        String tokenString = pref.getString("regId", null);
        return tokenString;
    }

    /**
     * Parses a login reply, signs in to Firebase with the user's email or the phone-based
     * fallback, then passes the reply to afterFirebaseSignIn. Nothing happens when the reply does
     * not parse into a model.
     */
    private void updateprofile(final String loginResponse) {

        final UserModel model = UserModel.parseResponseModel(loginResponse, UserModel.class);
        if (model != null) {
            final String deviceToken = getSaveDiceToken();
            showProgressBar();
            String email = model.getuEmail();
            String userPrefferedEmail = email.trim().isEmpty()
                    || email.equalsIgnoreCase("null") ? model.getuPhone() + "@gmail.com" : email;
            controller.firebaseLogin(userPrefferedEmail, new FirebaseLoginResponseListener() {
                @Override
                public void onResponseSuccess(FirebaseAuth task) {
                    hideProgressBar();
                    afterFirebaseSignIn(task, deviceToken, loginResponse);
                }

                @Override
                public void onResponseFailure(Exception task) {
                    hideProgressBar();
                    if (task != null)
                        Log.e(TAG, "onComplete: " + task.getMessage(), task);
                    Toast.makeText(controller, "Authentication failed.",
                            Toast.LENGTH_SHORT).show();
                }
            });


        }
    }

    /**
     * Sends the device token, the Firebase password key and the uid to the server. It then
     * continues to login_Progress with the server's reply, or with the original login reply when
     * the callback gives none.
     */
    private void afterFirebaseSignIn(FirebaseAuth task, String deviceToken, String loginResponse) {
        // Sign in success, update UI with the signed-in user's information
        FirebaseUser user = task.getCurrentUser();
        if (user != null) {
            Map<String, String> param = new HashMap<>();
            if (deviceToken != null) {
                param.put(Constants.Keys.U_DEVICE_TOKEN, deviceToken);
            }
            param.put(Constants.Keys.FIRE_PASSWORD, Constants.Values.DEFAULT_FIREBASE_PASSWORD);
            param.put(Constants.Keys.FIRE_ID, user.getUid());
            showProgressBar();
            DeviceTokenService.sendDeviceTokenToServer(controller, param, new WebService.DeviceTokenServiceListener() {
                @Override
                public void onUpdateDeviceTokenOnServer(Object response, boolean isresponse, VolleyError error) {
                    hideProgressBar();
                    if (response != null) {
                        login_Progress(response.toString(), true);
                    } else {
                        login_Progress(loginResponse, true);
                    }
                }
            });
        } else {
            Log.d(TAG, "onComplete: no user logged in");
        }
    }

    /**
     * Adds the Firebase keys and posts the full registration. Only a reply that parses into a
     * UserModel moves on to login_Progress.
     */
    private void afterFirebaseRegister(FirebaseAuth task, Map<String, String> params) {
        // Sign in success, update UI with the signed-in user's information
        FirebaseUser user = task.getCurrentUser();
        if (user != null) {
            params.put(Constants.Keys.FIRE_PASSWORD, Constants.Values.DEFAULT_FIREBASE_PASSWORD);
            params.put(Constants.Keys.FIRE_ID, user.getUid());
            params.put("is_user_login", "1");

            WebService.executeRequest(getActivity(), params,
                    Constants.Urls.URL_USER_REGISTRATION,
                    (response, isresponse, error) -> {
                        // Runs on every outcome, so the form can be submitted again after a failed
                        // or unparsable registration.
                        hideProgressBar();
                        isCalling = false;

                        if (isresponse) {
                            final UserModel menuModel = UserModel.parseResponseModel(response.toString(), UserModel.class);
                            if (menuModel != null) {
                                login_Progress(response.toString(), false);
                            }
                        }
                    });
        } else {
            // When Firebase reports no current user, the flag is cleared here because no request
            // was started.
            isCalling = false;
            hideProgressBar();
            Log.d(TAG, "onComplete: no user logged in");
        }
    }

    /**
     * Both branches parse the reply the same way, so isModelObtain does not change the result. A
     * null model leaves the user on this screen.
     */
    public void login_Progress(String response, boolean isModelObtain) {
        UserModel userModel;

        if (isModelObtain) {
            userModel = UserModel.parseResponseModel(response, UserModel.class);
        } else {
            final UserModel menuModel = UserModel.parseResponseModel(response, UserModel.class);
            userModel = menuModel;
        }

        if (userModel != null) {
            // Links the Firebase id to the current push token before the user is stored.
            controller.updateUserToken(userModel.getFireId(), getSaveDiceToken());
            // The saved email and password come from the form fields, not from the server model.
            // The password is empty when the password row is hidden.
            String user_email = email.getText().toString();
            controller.setLoggedUser(userModel);
            controller.pref.saveEmail(user_email);
            controller.pref.savePassword(password.getText().toString());

            Intent intent = new Intent(Controller.getInstance(), MainScreenActivity.class);
            intent.putExtra("whologin", WhoLogin);
            intent.putExtra("password", password.getText().toString());
            // CLEAR_TOP and NEW_TASK start the main screen in a fresh stack. finishAffinity then
            // closes this activity and those below it with the same affinity, so Back does not
            // return to registration.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().finishAffinity();
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    //Internet connection check
    public boolean net_connection_check() {
        // Returns whether a connection is available. When there is none, it also shows the
        // full-screen notice.
        ConnectionManager cm = new ConnectionManager(getActivity());
        boolean isInternet=cm.isConnectingToInternet();
        if (!isInternet) {
            dialogcalling();
        }
        return isInternet;
    }


    /**
     * Shows a translucent full-screen notice that the user can cancel. After 3000 ms it hides the
     * progress bar if the notice is still up, and dismissing the notice removes that pending task
     * so it never runs later.
     */
    public void dialogcalling() {
        if (getActivity() != null) {
            final Dialog internet = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
            Window win = internet.getWindow();
            // If the dialog has no window, nothing is shown and no timer is posted.
            if (win != null) {
                win.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                internet.setContentView(R.layout.dialog);
                internet.setCancelable(true);

                TextView text = internet.findViewById(R.id.textView16);
                text.setText(Localizer.getLocalizerString("k_com_s18_setting_internet_msg"));
                internet.show();

                // The no-argument Handler posts to the looper of the calling thread, which is the
                // main thread in onViewCreated.
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (internet.isShowing()) {
                            hideProgressBar();
                        }
                    }
                };

                internet.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        handler.removeCallbacks(runnable);
                    }
                });
                handler.postDelayed(runnable, 3000);
            }
        }
    }


    /**
     * The null checks let this run before onViewCreated has bound the views, in which case the
     * call does nothing. countryCode is passed to setCountryForNameCode as-is.
     */
    public void setPhoneAndcCode(String mobileNumber, String countryCode) {
        if (mobileNo != null) {
            mobileNo.setText(mobileNumber);
            mobileNo.clearFocus();
        }
        if (ccp != null) {
            ccp.setCountryForNameCode(countryCode);
        }
    }

    /**
     * Any exception, including a ClassCastException when the host is not a BaseCompatActivity, is
     * swallowed, so the call then has no effect.
     */
    private void showProgressBar(){
        try {
            BaseCompatActivity activity = (BaseCompatActivity) getActivity();
            if (activity != null) activity.showProgressBar();
        } catch (Exception ex) {

        }
    }

    /**
     * Has the same cast and the same silent failure as showProgressBar.
     */
    private void hideProgressBar() {
        try {
            BaseCompatActivity activity = (BaseCompatActivity) getActivity();
            if (activity != null) activity.hideProgressBar();
        } catch (Exception ex) {

        }
    }
}
