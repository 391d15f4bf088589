/*
 * Drives the rider sign-in screen, choosing among email-and-password, phone-and-password and
 * phone-with-one-time-code flows from the Constants.Values flags. signinDone is the entry point
 * from the button. It checks connectivity and routes to signInNow, done or loginWithOtp, and each
 * of these validates the fields before calling the server through WebService. A successful
 * password login then runs updateprofile, afterFirebaseSignIn and login_Progress in turn, which
 * sign into Firebase, post the device token and Firebase id, store the user in the shared
 * Controller and open the main screen. The code flow instead checks the phone on the server, may
 * send an SMS code, and hands off to OTPActivity.
 */
package com.solrebex.riderapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.utils.FirebaseLoginResponseListener;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.BaseCompatActivity;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.UtilsKt;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.custom.hbb20.CountryCodePicker;
import com.solrebex.merged.common.grepixutils.GrepixUtils;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.driverapp.webservice.APIClient;
import com.solrebex.driverapp.webservice.APIInterface;
import com.solrebex.riderapp.service.SignInSignUpMainActivity;
import com.solrebex.riderapp.util.NotificationUtils;
import com.solrebex.riderapp.utils.Utils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String TAG = "SigninActivity";
    TextView signin_dones1, labelField;
    EditText Phone, Psw;
    /**
     * Created in onViewCreated, registered in onResume and unregistered in onPause, so it only
     * receives broadcasts while the fragment is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private static final int RC_SIGN_IN = 0;
    /**
     * Country picker whose numeric code goes with every phone request; the validators treat a code
     * of 0 as no valid selection. It is hidden in email mode.
     */
    CountryCodePicker ccp;
    /**
     * Application object taken from the activity's application context in onViewCreated. It holds
     * the remote constants, the logged-in user and the preferences, and stays null until the view
     * is created.
     */
    private Controller controller;
    /**
     * Set just before the phone check request in loginWithOtp and cleared in its callback, so
     * repeated taps while a request is in flight are ignored.
     */
    private boolean isCalling = false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SignInFragment.
     */
    public static SignInFragment newInstance(String param1, String param2) {
        SignInFragment fragment = new SignInFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SignInFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sign_in_rider, container, false);
        // The picker is looked up here so that it exists before onViewCreated hides or configures
        // it for the chosen mode.
        ccp = view.findViewById(R.id.ccp);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // The result is ignored here; signinDone repeats the same check, and its result gates
            // every request.
            GrepixUtils.net_connection_check(getActivity(), Localizer.getLocalizerString("k_com_s18_setting_internet_msg"));
            // The cast requires the application class to be Controller; any other application
            // class throws ClassCastException here.
            controller = (Controller) getActivity().getApplicationContext();
            signin_dones1 = view.findViewById(R.id.signin_dones1);
            Phone = view.findViewById(R.id.signin_phone);
            Psw = view.findViewById(R.id.signin_password);
            labelField = view.findViewById(R.id.labelField);

            Psw.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any space is removed and the text is set again. setText fires this watcher
                    // once more, but the new text has no spaces, so the second pass does nothing.
                    // Example: typing "ab c" leaves "abc" with the error shown.
                    String one = s.toString();
                    if (one.length() > 0) {
                        if (one.contains(" ")) {
                            Psw.setError(Localizer.getLocalizerString("k_7_s1_psd_space_nt_allowed"));
                            String result = one.replaceAll(" ", "");
                            Psw.setText(result);
                        }
                    }

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // Email mode reuses the Phone field for the address and hides the country picker; the
            // password rows stay visible.
            if (Constants.Values.USE_EMAIL_AUTH) {
                ccp.setVisibility(View.GONE);
                Phone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                Phone.setHint(Localizer.getLocalizerString("k_6_s3_email_address"));
                labelField.setText(Localizer.getLocalizerString("k_13_s1_email"));
            } else {
                Phone.setInputType(InputType.TYPE_CLASS_NUMBER);
                Phone.setHint(Localizer.getLocalizerString("k_2_s1_mobile_number_hint"));
                // max_phone_length must be an integer string, or parseInt throws. The filter stops
                // input beyond that many characters, which matches the upper bound the validators
                // check.
                Phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(controller.getConstantsValueForKey("max_phone_length")))});
                labelField.setText(Localizer.getLocalizerString("k_2_s1_mobile_number_hint"));
                // Without LOGIN_WITH_PASSWORD, the password and forgot-password rows are hidden
                // and the button leads to the code flow.
                view.findViewById(R.id.layoutPassword).setVisibility(Constants.Values.LOGIN_WITH_PASSWORD ? View.VISIBLE : View.GONE);
                view.findViewById(R.id.layoutForgotPassword).setVisibility(Constants.Values.LOGIN_WITH_PASSWORD ? View.VISIBLE : View.GONE);
            }

            mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.d("my tokn=====1", "brod");

                    // checking for type intent filter
                    if (intent != null && intent.getAction() != null) {
                        // Only two actions are handled: registrationComplete subscribes to the
                        // global topic, and pushNotification shows the message extra after a
                        // localized prefix.
                        if (intent.getAction().equals("registrationComplete")) {
                            // now subscribe to `global` topic to receive app wide notifications
                            FirebaseMessaging.getInstance().subscribeToTopic("global");
                        } else if (intent.getAction() != null && intent.getAction().equals("pushNotification")) {
                            // new push notification is received
                            String message = intent.getStringExtra("message");
                            Toast.makeText(getActivity(), Localizer.getLocalizerString("k_95_s4_push_notification") + message, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
            // getSaveDiceToken can return null when no regId is stored, so this may log "null".
            Log.d(TAG, "Device Token :" + getSaveDiceToken());

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // Forgot passwod
            TextView forgotpsw = view.findViewById(R.id.forgotpsw);

            // Opens the password reset screen as a separate activity; this fragment stays on the
            // back stack.
            forgotpsw.setOnClickListener(v -> {
                Intent passwordintent = new Intent(getActivity(), Resetpassword.class);
                startActivity(passwordintent);
            });

            // signinDone is the only path from the button into the three sign-in flows.
            signin_dones1.setOnClickListener(this::signinDone);

            // Sets the texts for views not handled above, including the password hint, which keeps
            // its text in every mode.
            setLocalizeData(view);
        }
    }

    /**
     * Looks the same views up again as their custom B types, so these ids must be BTextView or
     * BEditText in the layout, or the assignment throws ClassCastException.
     */
    private void setLocalizeData(View view) {
        BTextView pas_text = view.findViewById(R.id.pas_text);
        BTextView forgotpsw = view.findViewById(R.id.forgotpsw);

        BTextView signin_dones1 = view.findViewById(R.id.signin_dones1);

        BEditText signin_password = view.findViewById(R.id.signin_password);


        pas_text.setText(Localizer.getLocalizerString("k_11_s2_password"));
        forgotpsw.setText(Localizer.getLocalizerString("k_5_s1_forgot_password"));
        signin_dones1.setText(Localizer.getLocalizerString("k_r6_s1_log_in"));
        signin_password.setHint(Localizer.getLocalizerString("k_4_s1_enter_password_hint"));

    }

    /**
     * Returns silently when offline. Because of the order of the checks, USE_EMAIL_AUTH takes
     * precedence over LOGIN_WITH_PASSWORD.
     */
    public void signinDone(View v) {
        boolean isConnected = GrepixUtils.net_connection_check(getActivity(), Localizer.getLocalizerString("k_com_s18_setting_internet_msg"));
        if (isConnected) {
            if (Constants.Values.USE_EMAIL_AUTH) {
                signInNow();
            } else {
                if (Constants.Values.LOGIN_WITH_PASSWORD) {
                    done();
                } else {
                    loginWithOtp();
                }
            }
        }
    }

    /**
     * The localized template must take two format arguments: the code first, then the app name.
     * Example: with a template "Code %s for %s" and code 1234, the result is "Code 1234 for"
     * followed by the app name.
     */
    private String otpMessage(String generatedOtp) {
        return String.format(Localizer.getLocalizerString("k_r25_s2_otp_message"), generatedOtp, getString(R.string.app_name));
    }

    private void loginWithOtp() {

        // Guards against a second phone check while the first has not yet returned.
        if (isCalling) return;

        // done normalizes the number the same way. The country code is sent separately here and is
        // joined to the number only for the SMS recipient.
        String phoneNumber = Utils.removedFirstZeroMobileNumber(Phone.getText().toString());

        if (!validatePhone(phoneNumber)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(Constants.Keys.USERNAME_KEY, phoneNumber);
        params.put(Constants.Keys.COUNTRY_CODE, ccp.getSelectedCountryCodeAsInt() + "");

        isCalling = true;

        showProgressBar();
        WebService.executeRequest(getActivity(), params, Constants.Urls.URL_USER_PHONE_VALIDATE, new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object result, boolean isSuccess, VolleyError error) {
                // The callback can arrive after the fragment is detached, and returning early
                // avoids UI calls with no activity. isCalling is reset only past this check.
                if (!isAdded()) return;
                isCalling = false;
                hideProgressBar();
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // status and message fall back to defaults when absent. isExists is true
                        // only for a literal boolean true under response, so an object response
                        // leaves it false.
                        String status = jsonObject.has("status") ? jsonObject.getString("status") : "";
                        String message = jsonObject.has("message") ? jsonObject.getString("message") : Localizer.getLocalizerString("k_41_s2_phone_no_exist");
                        boolean isExists = jsonObject.has("response") && !jsonObject.isNull("response") && (jsonObject.get("response") instanceof Boolean) && jsonObject.getBoolean("response");
                        // There are three outcomes. With no response key, the server message is
                        // shown. An object response leads to the code flow. Any other response
                        // opens the register dialog only for status OK with boolean true, and
                        // otherwise shows the message.
                        if (!jsonObject.has("response")) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        } else {
                            if (jsonObject.get("response") instanceof JSONObject) {
                                // is_test falls back to "0" when the key is missing or its value
                                // is empty.
                                String isTest = jsonObject.getJSONObject("response").optString("is_test", "0");
                                if (Utils.isNullOrEmpty(isTest)) {
                                    isTest = "0";
                                }
                                // The code is generated on the device and later passed to
                                // OTPActivity in the intent extras.
                                String otp = com.solrebex.driverapp.utils.Utils.generateAuthOtp();
                                // An SMS is sent only when both the remote otp_off constant and
                                // is_test are "0". For example, otp_off "1" or is_test "1" skips
                                // sending and opens the code screen directly.
                                if (controller.getConstantsValueForKey("otp_off").equalsIgnoreCase("0") && isTest.equalsIgnoreCase("0")) {
                                    showProgressBar();
                                    APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
                                    // The SMS recipient is the country code digits followed by the
                                    // normalized number; for example, 91 and 9876543210 give
                                    // 919876543210.
                                    String finalPhone = ccp.getSelectedCountryCodeAsInt() + phoneNumber;
                                    Map params = new HashMap<>();
                                    long serverDateInMilliseconds = UtilsKt.Companion.getCurrentGMTTimeInMills();

                                    String encdText = otpMessage(otp);

                                    // "e" carries the current GMT time in milliseconds next to the
                                    // message text and the recipient.
                                    params.put("e", String.valueOf(serverDateInMilliseconds));
                                    params.put("msg", encdText);
                                    params.put("ph", finalPhone);

                                    // Copied into a local that is never reassigned, because isTest
                                    // is reassigned above and so cannot be captured by the
                                    // anonymous callback.
                                    String finalIsTest = isTest;
                                    apiInterface.sendOtp(Constants.HOST + Constants.Urls.URL_WEB_SERVICES + "tw_sms/index2.php", WebService.getBodyParams(params)).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (!isAdded()) return;
                                            if (response.isSuccessful()) {
                                                hideProgressBar();
                                                Toast.makeText(getActivity(), Localizer.getLocalizerString("k_9_s3_messege_sent_successfull"), Toast.LENGTH_SHORT).show();
                                                // The code screen opens only after the SMS request
                                                // succeeds; on failure the user stays here and can
                                                // tap again.
                                                openOtpPage(otp, phoneNumber, finalIsTest);
                                            } else {
                                                Log.e("responseError", "" + response.errorBody().toString());
                                                Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                                                hideProgressBar();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            if (!isAdded()) return;
                                            t.printStackTrace();
                                            Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                                            hideProgressBar();
                                        }
                                    });
                                } else {
                                    openOtpPage(otp, phoneNumber, isTest);
                                }
                            } else {
                                if (status.equalsIgnoreCase("OK") && isExists) {
                                    showRegisterDialog(phoneNumber);
                                } else {
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or type error ends here. Progress shown for the SMS step is
                        // hidden too.
                        Log.e(TAG, "onUpdateDeviceTokenOnServer: " + e.getMessage(), e);
                        hideProgressBar();
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                    }
                } else if (error == null) {
                    Toast.makeText(getActivity(), Localizer.getLocalizerString("k_28_s2_internet_error"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Swallows every exception, including the ClassCastException thrown when the host is not a
     * BaseCompatActivity, so callers can show progress without checking the host.
     */
    private void showProgressBar() {
        try {
            BaseCompatActivity activity = (BaseCompatActivity) getActivity();
            if (activity != null) {
                activity.showProgressBar();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Counterpart of showProgressBar, with the same silent handling when the host is missing or of
     * another type.
     */
    private void hideProgressBar() {
        try {
            BaseCompatActivity activity = (BaseCompatActivity) getActivity();
            if (activity != null) {
                activity.hideProgressBar();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * The extras keys are the ones OTPActivity reads, and isFromLogin true marks the login path.
     * The country and ISO codes are read from the picker when this runs, not when the request was
     * made.
     */
    private void openOtpPage(String encryptedOtp, String phoneNumber, String isTest) {
        Intent intent = new Intent(getActivity(), OTPActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("otp", encryptedOtp);
        bundle.putString("u_country_code", ccp.getSelectedCountryCodeAsInt() + "");
        bundle.putString("iso_code", ccp.getSelectedCountryNameCode() + "");
        bundle.putString("u_phone", phoneNumber);
        bundle.putBoolean("isFromLogin", true);
        bundle.putString("is_test", isTest);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Both buttons hide progress. Register forwards the number and the ISO country code only when
     * the host is SignInSignUpMainActivity.
     */
    private void showRegisterDialog(String phoneNumber) {

        if (getActivity() != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(Localizer.getLocalizerString("k_18_s3_ph_not_exists"));
            alert.setMessage(Localizer.getLocalizerString("k_18_s3_do_uw_reg"));
            alert.setPositiveButton(Localizer.getLocalizerString("k_16_s2_register"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    hideProgressBar();
                    if (getActivity() instanceof SignInSignUpMainActivity) {
                        ((SignInSignUpMainActivity) getActivity()).gotoRegisterPage(phoneNumber, ccp.getSelectedCountryNameCode());
                    }
                }
            });
            alert.setNegativeButton(Localizer.getLocalizerString("k_30_s6_cancel_j"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    hideProgressBar();
                }
            });
            alert.show();
        }
    }

    /**
     * Reads regId from the ah_firebase preferences opened with mode 0. Returns an empty string
     * when there is no activity, and null when the key is absent.
     */
    private String getSaveDiceToken() {
        String deviceToken = "";
        if (getActivity() != null && getActivity().getApplicationContext() != null) {
            SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("ah_firebase", 0);
            deviceToken = pref.getString("regId", null);
        }
        return deviceToken;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Registered on every resume and removed in onPause, so the receiver never stays
            // registered past the visible period.
            CentralisedBroadcastManager.INSTANCE.registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
            CentralisedBroadcastManager.INSTANCE.registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
            // Clears the app's shown notifications each time the sign-in screen comes back to the
            // front.
            NotificationUtils.clearNotifications(getActivity());
        }
    }

    @Override
    public void onPause() {
        if (getActivity() != null) {
            // Unregisters before calling super.onPause, which pairs with the registration in
            // onResume.
            CentralisedBroadcastManager.INSTANCE.unregisterReceiver(mRegistrationBroadcastReceiver);
        }
        super.onPause();
    }

    //login page validation
    private void done() {
        // Despite its name, email_id holds the password text; it is sent and stored only when
        // LOGIN_WITH_PASSWORD is set.
        String phone_no = Utils.removedFirstZeroMobileNumber(Phone.getText().toString());
        String email_id = Psw.getText().toString();
        if (validatePhoneAndPassword(phone_no, email_id)) {
            final Map<String, String> params = new HashMap<>();
            params.put(Constants.Keys.USERNAME_KEY, phone_no);
            params.put(Constants.Keys.COUNTRY_CODE, ccp.getSelectedCountryCodeAsInt() + "");
            if (Constants.Values.LOGIN_WITH_PASSWORD) {
                params.put(Constants.Keys.PASSWORD_KEY, email_id);
            }
            showProgressBar();
            WebService.executeRequest(getActivity(), params, Constants.Urls.URL_USER_PHONE_SIGN_IN, new WebService.DeviceTokenServiceListener() {
                @Override
                public void onUpdateDeviceTokenOnServer(Object result, boolean isSuccess, VolleyError error) {
                    hideProgressBar();
                    if (isSuccess) {
                        // A null model from an unparseable response ends the flow silently, with
                        // progress already hidden.
                        UserModel userModel = UserModel.parseResponseModel(result.toString(), UserModel.class);
                        if (userModel != null) {
                            controller.setLoggedUser(userModel);
                            if (Constants.Values.LOGIN_WITH_PASSWORD) {
                                controller.pref.savePassword(email_id);
                            }
                            // false marks a normal login, which later selects NORMAL_LOGIN_TYPE
                            // and the typed password.
                            updateprofile(result.toString(), false);
                        }
                    } else {
                        hideProgressBar();
                        if (error == null) {
                            Toast.makeText(getActivity(), Localizer.getLocalizerString("k_8_s1_net_error"), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * The checks run in order and stop at the first failure, which focuses a field and shows a
     * toast. For example, with min 8 and max 10, "1234567" fails the length check and "12a45678"
     * fails the digits-only pattern. The password is checked only in password mode, against
     * min_password_length.
     */
    private boolean validatePhoneAndPassword(String mobileNumber, String password) {
        Pattern pattern = Pattern.compile("\\d+");
        if (ccp.getSelectedCountryCodeAsInt() == 0) {
            Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_r9_s1_plz_enter_valid_cc"), Toast.LENGTH_LONG).show();
            Phone.requestFocus();
        } else if (mobileNumber.length() < Integer.parseInt(controller.getConstantsValueForKey("min_phone_length")) || mobileNumber.length() > Integer.parseInt(controller.getConstantsValueForKey("max_phone_length")) || !pattern.matcher(mobileNumber).matches()) {
            Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_21_s2_plz_enter_valid_mobile_number"), Toast.LENGTH_LONG).show();
            Phone.requestFocus();
        } else if (Constants.Values.LOGIN_WITH_PASSWORD && password.length() < Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length"))) {
            Toast.makeText(getActivity(), Localizer.getLocalizerString("k_22_s2_plz_enter_valid_password"), Toast.LENGTH_LONG).show();
            Psw.requestFocus();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Runs the same country-code, length and digits-only checks as validatePhoneAndPassword,
     * without the password step.
     */
    private boolean validatePhone(String mobileNumber) {
        Pattern pattern = Pattern.compile("\\d+");
        if (ccp.getSelectedCountryCodeAsInt() == 0) {
            Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_r9_s1_plz_enter_valid_cc"), Toast.LENGTH_LONG).show();
            Phone.requestFocus();
        } else if (mobileNumber.length() < Integer.parseInt(controller.getConstantsValueForKey("min_phone_length")) || mobileNumber.length() > Integer.parseInt(controller.getConstantsValueForKey("max_phone_length")) || !pattern.matcher(mobileNumber).matches()) {
            Toast.makeText(Controller.getInstance(), Localizer.getLocalizerString("k_21_s2_plz_enter_valid_mobile_number"), Toast.LENGTH_LONG).show();
            Phone.requestFocus();
        } else {
            return true;
        }
        return false;
    }

    private void signInNow() {
        // The email is lower-cased before it is matched and sent, so the address the server
        // receives is always lower case.
        String email_id = Phone.getText().toString().toLowerCase();
        String password = Psw.getText().toString();
        if (!Patterns.EMAIL_ADDRESS.matcher(email_id).matches()) {
            Toast.makeText(getActivity(), Localizer.getLocalizerString("k_14_s3_plz_enter_valid_email"), Toast.LENGTH_LONG).show();
            Phone.requestFocus();
        } else if (password.length() < Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length"))) {
            Toast.makeText(getActivity(), Localizer.getLocalizerString("k_22_s2_plz_enter_valid_password"), Toast.LENGTH_LONG).show();
            Psw.requestFocus();
        } else {
            final Map<String, String> params = new HashMap<>();
            params.put(Constants.Keys.EMAIL_KEY, email_id);
            params.put(Constants.Keys.PASSWORD_KEY, password);

            showProgressBar();
            WebService.executeRequest(getActivity(), params, Constants.Urls.URL_USER_SIGN_IN, new WebService.DeviceTokenServiceListener() {
                @Override
                public void onUpdateDeviceTokenOnServer(Object result, boolean isSuccess, VolleyError error) {
                    hideProgressBar();
                    if (isSuccess) {
                        UserModel userModel = UserModel.parseResponseModel(result.toString(), UserModel.class);
                        if (userModel != null) {
                            controller.setLoggedUser(userModel);
                            // The password is saved before the Firebase step, so it stays saved
                            // even if that step fails.
                            controller.pref.savePassword(password);
                            updateprofile(result.toString(), false);
                        }
                    } else {
                        if (error == null) {
                            Toast.makeText(getActivity(), Localizer.getLocalizerString("k_8_s1_net_error"), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Parses the login response again and starts Firebase sign-in keyed on an email; on success it
     * hands off to afterFirebaseSignIn with the stored device token.
     */
    private void updateprofile(String result, boolean isFBLogin) {
        UserModel userModel = UserModel.parseResponseModel(result, UserModel.class);
        if (userModel != null) {
            String dice_token = getSaveDiceToken();
            showProgressBar();
            String email = userModel.getuEmail();
            if (email == null || email.trim().isEmpty() || email.equalsIgnoreCase("null")) {
                email = userModel.getuPhone() + "@gmail.com";
            }

            controller.firebaseLogin(email, new FirebaseLoginResponseListener() {
                @Override
                public void onResponseSuccess(FirebaseAuth auth) {
                    hideProgressBar();
                    afterFirebaseSignIn(auth, dice_token, result, isFBLogin);
                }

                @Override
                public void onResponseFailure(Exception err) {
                    hideProgressBar();
                    if (err != null) {
                        Log.e(TAG, "onComplete: " + err.getMessage(), err);
                    }
                    // A failure stops the chain and the user stays on this screen.
                    Toast.makeText(controller, "Authentication failed.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Sends the device token (left out when null), a fixed Firebase password constant, the
     * Firebase uid and is_user_login=1 through DeviceTokenService. If there is no current Firebase
     * user, it only logs and the chain stops.
     */
    private void afterFirebaseSignIn(FirebaseAuth auth, String dice_token, String loginResponse, boolean isFBLogin) {
        FirebaseUser firebaseUser = auth.getCurrentUser();
        if (firebaseUser != null) {
            final Map<String, String> params = new HashMap<>();
            if (dice_token != null) {
                params.put(Constants.Keys.U_DEVICE_TOKEN, dice_token);
            }
            params.put(Constants.Keys.FIRE_PASSWORD, Constants.Values.DEFAULT_FIREBASE_PASSWORD);
            params.put(Constants.Keys.FIRE_ID, firebaseUser.getUid());
            params.put("is_user_login", "1");
            showProgressBar();
            DeviceTokenService.sendDeviceTokenToServer(controller, params, new WebService.DeviceTokenServiceListener() {
                @Override
                public void onUpdateDeviceTokenOnServer(Object result, boolean isSuccess, VolleyError error) {
                    hideProgressBar();
                    // The server's reply is preferred. When that reply is null, the original login
                    // response is used so login_Progress still has a user to parse.
                    if (result != null) {
                        login_Progress(result.toString(), isFBLogin);
                    } else {
                        login_Progress(loginResponse, isFBLogin);
                    }
                }
            });
        } else {
            Log.d(TAG, "onComplete: no user logged in");
        }
    }

    /**
     * Completes sign-in: it stores the user, credentials and language, then replaces the task with
     * MainScreenActivity. Nothing happens if the response does not parse.
     */
    public void login_Progress(String result, boolean isFBLogin) {
        UserModel userModel = UserModel.parseResponseModel(result, UserModel.class);
        if (userModel != null) {
            // The fire id comes from this final response, and the device token is read again from
            // preferences.
            controller.updateUserToken(userModel.getFireId(), getSaveDiceToken());
            // The first field is saved as the email, so in phone mode the saved value is the phone
            // number.
            String emailId = Phone.getText().toString();
            String loginType = isFBLogin ? Constants.Values.FB_LOGIN_TYPE : Constants.Values.NORMAL_LOGIN_TYPE;
            controller.setLoggedUser(userModel);
            controller.pref.saveEmail(emailId);
            if (Constants.Values.LOGIN_WITH_PASSWORD) {
                String password = isFBLogin ? "test" : Psw.getText().toString();
                controller.pref.savePassword(password);
            }

            // The saved language is applied only when the server returns one; otherwise the
            // current app language is kept.
            if (userModel.getuLanguage() != null) {
                onSuccessSavedLanguageToServer(userModel.getuLanguage());
            }

            Intent intent = new Intent(getActivity(), MainScreenActivity.class);
            // CLEAR_TOP with NEW_TASK, together with finishAffinity below, removes the sign-in
            // screens so that back does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().finishAffinity();
            }
        }
    }

    private void onSuccessSavedLanguageToServer(String uLanguage) {
        // commit writes synchronously, before the Controller preference and the app language are
        // updated below.
        SharedPreferences.Editor spe_tv = PreferenceManager.getDefaultSharedPreferences(Controller.getInstance()).edit();
        // Put information to the shared preferences
        spe_tv.putString(Constants.Keys.APP_LANGUAGE, uLanguage).commit();
        Controller instance = Controller.getInstance();
        instance.pref.setSelectedLanguage(uLanguage);
        Utils.applyAppLanguage(instance);
    }

}
