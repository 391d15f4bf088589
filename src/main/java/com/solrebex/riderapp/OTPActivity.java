/*
 * Verifies a one-time code sent by SMS and then continues to phone sign-in, password reset or
 * registration, chosen by flags from the launching intent. Two CountDownTimers run: a 30-second
 * resend countdown and a 5-minute page timeout. Both compute elapsed time from start times stored
 * in controller.pref rather than from their own tick values, so pausing and resuming does not
 * reset them. A completed OtpView triggers verification. Sign-in and registration then log into
 * Firebase, call the server, and end in login_Progress, which stores the user and opens
 * MainScreenActivity. A contact-us link opens either a chat/email action sheet or an email intent,
 * depending on a server constant.
 */
package com.solrebex.riderapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.utils.FirebaseLoginResponseListener;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.MyClickableSpan;
import com.solrebex.merged.common.UtilsKt;
import com.solrebex.merged.common.WebPageActivity;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.custom.otpView.OnOtpCompletionListener;
import com.solrebex.merged.common.custom.otpView.OtpView;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.driverapp.webservice.APIClient;
import com.solrebex.driverapp.webservice.APIInterface;
import com.solrebex.riderapp.utils.Utils;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class OTPActivity extends BaseCompatActivity {
    /**
     * Length of the resend countdown. showCountDown subtracts the elapsed time from it to get the
     * seconds left.
     */
    private static final long timeCountInMilliSeconds = 30 * 1000;
    /**
     * Lifetime of this screen. Once the time since the stored page start exceeds it, the page
     * timer leaves via onBackPressed.
     */
    private static final long TIME_TO_FILL_OTP = 5  * 60 * 1000l; // 5 Min
    private static final String TAG = OTPActivity.class.getSimpleName();

    private TextView tvResendTimer, tvSmsIssue, tvContactUs;

    private OtpView otpView;
    private CountDownTimer countDownTimer, otpPageTimer;

    /**
     * Filled from intent extras in onCreate. otp is the expected code compared in
     * onVerifyCodeButtonTap and resent by onResendCodeButtonTap. Only fireId has an initializer;
     * the others stay null when their extra is absent or no extras were passed.
     */
    private String otp, pinValue, u_country_code, iso_code, ref_id, f_name_, l_name_,
            u_fbid, password_, email_, user_id, api_key, mobileNo_, fireId = "";

    /**
     * Set to "0" in onCreate when the extra is missing or empty.
     */
    private String is_test;
    /**
     * Decide the flow after a valid code. Login is checked first, then reset, and registration is
     * the fallback when both are false.
     */
    private boolean isFromResetPassword = false, isFromLogin = false;
    private View resendCode;
    private MaterialTextView reSendOtp;

    /**
     * Resend attempts left. It is shown in the countdown text and lowered on each resend tap.
     * Example: it starts at 2; after two resends it is 0, and the next countdown expiry shows the
     * issue dialog instead of the resend button.
     */
    private int otpCounter = 2;
    /**
     * Kept so showOtpIssueDialog does not stack dialogs, and so the delayed auto-dismiss can tell
     * whether the user already closed it.
     */
    private AlertDialog otpIssueDialog = null;

    private Controller controller;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // Every extra is optional; a missing string extra leaves its field null.
        if (getIntent() != null && getIntent().getExtras()!=null) {
            Bundle bundle = getIntent().getExtras();
            otp = bundle.getString("otp");
            mobileNo_ = bundle.getString("u_phone");
            u_country_code = bundle.getString("u_country_code");
            iso_code = bundle.getString("iso_code");
            f_name_ = bundle.getString("u_fname");
            l_name_ = bundle.getString("u_lname");
            email_ = bundle.getString("u_email");
            ref_id = bundle.getString("ref_id");
            u_fbid = bundle.getString("u_fbid");
            password_ = bundle.getString("u_password");
            user_id = bundle.getString("user_id");
            api_key = bundle.getString("api_key");
            isFromResetPassword = bundle.getBoolean("isFromResetPassword");
            isFromLogin = bundle.getBoolean("isFromLogin");
            is_test = bundle.getString("is_test");
            if (Utils.isNullOrEmpty(is_test)){
                is_test = "0";
            }
        }
        // Relies on the application object being a Controller; its pref and constant lookups are
        // used throughout.
        controller = (Controller) getApplicationContext();
        otpView = findViewById(R.id.otpView);
        reSendOtp = findViewById(R.id.reSendOtp);
        resendCode = findViewById(R.id.resendCode);
        tvResendTimer = findViewById(R.id.tvResendTimer);
        otpView.requestFocus();


        tvSmsIssue = findViewById(R.id.tvSmsIssue);
        tvContactUs = findViewById(R.id.tvContactUs);
        tvSmsIssue.setText(Localizer.getLocalizerString("k_2_s12_sms_contct"));
        tvContactUs.setText(Localizer.getLocalizerString("k_11_s4_a1_contact_us"));
        // Opens the chat/email action sheet only when the "enable_chat" constant is "1"; otherwise
        // it goes straight to the support email intent.
        tvContactUs.setOnClickListener(v -> {
            if (controller.getConstantsValueForKey("enable_chat").equalsIgnoreCase("1")) {
                new ActionSheetDialog(OTPActivity.this)
                        .show(getSupportFragmentManager(), "SupportOptions");
            } else {
                startEmailSupport();
            }
        });

        findViewById(R.id.back_press).setOnClickListener(v -> onBackPressed());

        // The page start time is stored before the timer starts, so the first tick compares
        // against this visit and not a stale value.
        controller.pref.setOtpPageStartTime(Calendar.getInstance().getTimeInMillis());
        startOTPPageTimer();
        // start Counter
        controller.pref.setOtpStartTime(Calendar.getInstance().getTimeInMillis());
        startCountDownTimer();

        reSendOtp.setOnClickListener(view -> {
            onResendCodeButtonTap();
        });

        onPinFilled();
        setLocalizeData();
        // When "otp_off" is "1", the expected code is written into the OtpView after 3 seconds
        // instead of waiting for the user to type it.
        if (controller.getConstantsValueForKey("otp_off").equalsIgnoreCase("1")){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    otpView.setText(otp);

                }
            }, 3000);
        }

    }


    /**
     * Applies localized strings to the static labels. It then turns the terms line into text with
     * two tappable phrases.
     */
    private void setLocalizeData() {
        BTextView tvHeader = findViewById(R.id.back_press);
        BTextView tvWeHave = findViewById(R.id.we_have);
        BTextView tvNVerification = findViewById(R.id.nverification);
        BTextView tvEnterCode = findViewById(R.id.enterCode);
        BTextView tvEnterMessage = findViewById(R.id.enter_sms_message);
        BTextView tvTermsNConditions = findViewById(R.id.termsnconditions);
        MaterialTextView tvOtpText = findViewById(R.id.reSendOtp);

        tvHeader.setText(Localizer.getLocalizerString("k_r1_s6_verification"));
        tvWeHave.setText(Localizer.getLocalizerString("k_2_s12_we_have_sent_you_an_access_code"));
        tvNVerification.setText(Localizer.getLocalizerString("k_3_s12_via_sms_for_mobile_number_verification"));
        tvEnterMessage.setText(Localizer.getLocalizerString("k_5_s12_by_entering_sms_code_i_agree_with"));
        tvTermsNConditions.setText(Localizer.getLocalizerString("k_6_s12_terms_and_conditions"));
        tvOtpText.setText(Localizer.getLocalizerString("k_7_s12_resend_code"));
        tvEnterCode.setText(Localizer.getLocalizerString("k_4_s12_enter_code_here"));


        // The phrase array and the span array are passed in the same order: terms first, privacy
        // policy second. The terms span opens the "tnc" settings URL and the privacy span opens
        // the "enable_pp" settings URL, each in WebPageActivity.
        UtilsKt.Companion.customTextView(tvTermsNConditions,
                String.format("%s %s %s %s",Localizer.getLocalizerString("k_6_s12_i_read_and_agree"),
                        Localizer.getLocalizerString("k_6_s12_terms_and_conditions_title"),
                        Localizer.getLocalizerString("k_2_s4_and"),
                        Localizer.getLocalizerString("k_r2_s3_privacy_policy")),
                new String[]{Localizer.getLocalizerString("k_6_s12_terms_and_conditions_title"),
                        Localizer.getLocalizerString("k_r2_s3_privacy_policy")},
                new MyClickableSpan[]{new MyClickableSpan(true, true, Color.BLUE) {
                    @Override
                    public void onClick(View widget) {
                        if (isClickable()){
                            startActivity(new Intent(OTPActivity.this, WebPageActivity.class)
                                    .putExtra("url", Controller.getInstance().getSettingsValueForKeyEmpty("tnc"))
                                    .putExtra("title", Localizer.getLocalizerString("k_6_s12_terms_and_conditions_title")));
                        }
                    }
                }, new MyClickableSpan(true, true, Color.BLUE) {
                    @Override
                    public void onClick(View widget) {
                        if (isClickable()){
                            startActivity(new Intent(OTPActivity.this, WebPageActivity.class)
                                    .putExtra("title", Localizer.getLocalizerString("k_r2_s3_privacy_policy"))
                                    .putExtra("url", controller.getSettingsValueForKeyEmpty("enable_pp")));
                        }
                    }
                }});


    }


    /**
     * Picks the reset or the normal SMS template. Both are formatted with the code first and the
     * app name second.
     */
    private String otpMessage(String otp) {
        if (isFromResetPassword) {
            return String.format(Localizer.getLocalizerString("k_r25_s2_reset_otp_message"), otp, getString(R.string.app_name));
        }
    return String.format(Localizer.getLocalizerString("k_r25_s2_otp_message"), otp, getString(R.string.app_name));
    }

    /**
     * Restarts both timers. Because they read stored start times, time spent paused still counts
     * toward both limits.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startOTPPageTimer();
        startCountDownTimer();
    }

    /**
     * Cancels the timers so they do not tick while the screen is hidden. The stored start times
     * are kept for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopOTPPageTimer();
        stopCountDownTimer();
    }

    /**
     * Resends the same otp value; no new code is generated here. The attempt counter drops even
     * when "otp_off" is not "0" and no SMS is sent. Resetting the start time and restarting the
     * countdown hides the resend button again through showCountDown.
     */
    public void onResendCodeButtonTap() {
        String smsMessage = otpMessage(otp);
        otpCounter--;
        if (controller.getConstantsValueForKey("otp_off").equalsIgnoreCase("0"))
            sendOtp(smsMessage);
        controller.pref.setOtpStartTime(Calendar.getInstance().getTimeInMillis());
        startCountDownTimer();
    }

    /**
     * Called when the countdown expires. It shows the resend button while attempts remain;
     * otherwise it shows the issue dialog that leaves the screen.
     */
    private void showResendOtpButton() {
        tvResendTimer.setVisibility(View.INVISIBLE);
        if (otpCounter >= 1) {
            resendCode.setVisibility(View.VISIBLE);
        } else {
            showOtpIssueDialog();
        }
    }

    /**
     * Ticks once a second and measures time since the stored page start, not the timer's own
     * remaining time. A fresh 5-minute timer made on resume still closes the screen at 5 minutes
     * from the first start.
     */
    private void startOTPPageTimer() {
        stopOTPPageTimer();
        otpPageTimer = new CountDownTimer(TIME_TO_FILL_OTP,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    Calendar otpStartTime = Calendar.getInstance();
                    otpStartTime.setTimeInMillis(controller.pref.getOtpPageStartTime());
                    // check for request has been expired or not
                    Calendar current = Calendar.getInstance();
                    long diff = com.solrebex.driverapp.utils.Utils.getDateIntervalMiliSecond(otpStartTime.getTime(), current.getTime());
                    if (diff>TIME_TO_FILL_OTP) {
                        stopOTPPageTimer();
                        onBackPressed();
                        return;
                    }
                } catch (Exception ignored) {
                    stopOTPPageTimer();
                }
            }

            @Override
            public void onFinish() {
                stopOTPPageTimer();
            }
        }.start();
    }

    /**
     * Cancels and nulls the timer, so calling it with no timer running does nothing and start can
     * always call it first.
     */
    private void stopOTPPageTimer() {
        if (otpPageTimer !=null) {
            otpPageTimer.cancel();
            otpPageTimer =null;
        }
    }

    /**
     * Shows the remaining time at once, so the label is current before the first 500 ms tick.
     */
    private void startCountDownTimer() {
        stopCountDownTimer();
        // Initially show remaining  seconds.
        try {
            Calendar initialStartTime = Calendar.getInstance();
            initialStartTime.setTimeInMillis(controller.pref.getOtpStartTime());
            showCountDown(com.solrebex.driverapp.utils.Utils.getDateIntervalMiliSecond(initialStartTime.getTime(), Calendar.getInstance().getTime()));
        } catch (Exception ignored) {
        }

        countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 500) {

            public void onTick(long millisUntilFinished) {
                try {
                    Calendar otpStartTime = Calendar.getInstance();
                    otpStartTime.setTimeInMillis(controller.pref.getOtpStartTime());
                    // check for request has been expired or not
                    Calendar current = Calendar.getInstance();
                    long diff = com.solrebex.driverapp.utils.Utils.getDateIntervalMiliSecond(otpStartTime.getTime(), current.getTime());
                    // Past 30 s since the stored resend start, the button replaces the timer and
                    // ticking stops.
                    if (diff>timeCountInMilliSeconds) {
                        showResendOtpButton();
                        stopCountDownTimer();
                        return;
                    }
                    // Otherwise refreshes the label twice a second with the elapsed time.
                    showCountDown(diff);
                } catch (Exception ignored) {
                    showResendOtpButton();
                    stopCountDownTimer();
                }
            }

            // Reached only if no tick has already seen the limit passed. It ends the same way as
            // an expired tick.
            public void onFinish() {
                showResendOtpButton();
                stopCountDownTimer();
            }
        }.start();
    }

    private void stopCountDownTimer() {
        if (countDownTimer !=null) {
            countDownTimer.cancel();
            countDownTimer =null;
        }
    }

    /**
     * Takes elapsed milliseconds and shows the time left. Example: elapsed 12,400 gives (30,000 −
     * 12,400) / 1000 = 17 after integer division, shown as "00:17" with the attempts left on a
     * second line. It also hides the resend button and shows the timer text.
     */
    private void showCountDown(long duration) {
        long millis = duration;
        int seconds = (int) ((timeCountInMilliSeconds - millis) / 1000);
        long minutes = (seconds / 60);
        seconds = (int) (seconds - (minutes * 60));
        String minutesValue = minutes < 10 ? "0" + minutes : minutes + "";
        String secondsValue = seconds < 10 ? "0" + seconds : seconds + "";
        tvResendTimer.setText(String.format("%s %s:%s \n(%d %s)", Localizer.getLocalizerString("k_s7_timer_msg"), minutesValue, secondsValue, otpCounter, Localizer.getLocalizerString("k_2_s12_atmp_reming")));

        resendCode.setVisibility(View.GONE);
        tvResendTimer.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the SMS text, the phone number formed by joining country code and number, and the
     * current GMT time in milliseconds. The request goes to a fixed script path under the web
     * services URL. Every outcome hides the progress bar and shows a toast.
     */
    public void sendOtp(String smsMessage) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Map<String, String> params = new HashMap<>();
        params.put("e", String.valueOf(UtilsKt.Companion.getCurrentGMTTimeInMills()));
        params.put("msg", smsMessage);
        params.put("ph", u_country_code + mobileNo_);
        Call<ResponseBody> smsResponceCall = apiInterface.sendOtp(Constants.HOST + Constants.Urls.URL_WEB_SERVICES + "tw_sms/index2.php", WebService.getBodyParams(params));

        smsResponceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    hideProgressBar();
                    Toast.makeText(OTPActivity.this, Localizer.getLocalizerString("k_2_s12_we_have_sent_you_an_access_code"), Toast.LENGTH_SHORT).show();
                } else {
                    // A non-2xx reply is logged and reported with a retry toast.
                    Log.e("responseError", "" + response.errorBody().toString());
                    Toast.makeText(OTPActivity.this, Localizer.getLocalizerString("k_r9_s6_plz_try_again"), Toast.LENGTH_SHORT).show();
                    hideProgressBar();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(OTPActivity.this, Localizer.getLocalizerString("k_10_s3_plz_try_again"), Toast.LENGTH_SHORT).show();
                hideProgressBar();
            }
        });

    }

    /**
     * Registers the listener that stores the completed pin and runs verification immediately, with
     * no separate submit button.
     */
    public void onPinFilled() {
        otpView.setOtpCompletionListener(pin -> {
            pinValue = pin;
            onVerifyCodeButtonTap();
        });
    }

    /**
     * A matching code branches on the flags in a fixed order: login, then reset, then
     * registration. Any other code only shows the invalid-code toast, and the user can type again.
     */
    private void onVerifyCodeButtonTap() {
        if (pinValue != null && (pinValue.equalsIgnoreCase(otp) || ((controller.getConstantsValueForKey("otp_off").equalsIgnoreCase("1") || is_test.equalsIgnoreCase("1") ) && pinValue.equalsIgnoreCase("9009")))) {
            Toast.makeText(this, Localizer.getLocalizerString("k_r11_s6_valid_otp"), Toast.LENGTH_LONG).show();
            if (isFromLogin) {
                signInNow();
            }else if (isFromResetPassword) {
                // The reset flow hands user_id and api_key to UpdatePassword. finish() removes
                // this screen so Back does not return to it.
                Intent intent = new Intent(getApplicationContext(), UpdatePassword.class);
                intent.putExtra("whologin", "SingIn");
                intent.putExtra("user_id", user_id);
                intent.putExtra("api_key", api_key);
                startActivity(intent);
                finish();
            } else {
                registerUser();
            }
        } else {
            Toast.makeText(this, Localizer.getLocalizerString("k_r12_s6_invalid_otp"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the phone number and country code to the phone sign-in URL. On success it stores the
     * parsed user and saved password, then passes the raw response on for the Firebase step. On
     * failure a toast appears only when no VolleyError is given.
     */
    private void signInNow() {
        Map<String, String> params = new HashMap<>();
        params.put(Constants.Keys.USERNAME_KEY, mobileNo_);
        params.put(Constants.Keys.COUNTRY_CODE, u_country_code);
        showProgressBar();
        WebService.executeRequest(this, params, Constants.Urls.URL_USER_PHONE_SIGN_IN, new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object response, boolean success, VolleyError error) {
                hideProgressBar();
                if (success) {
                    UserModel loginModel = UserModel.parseResponseModel(response.toString(), UserModel.class);
                    if (loginModel != null) {
                        controller.setLoggedUser(loginModel);
                        controller.pref.savePassword(password_);
                        updateprofile(response.toString(), false);
                    }
                } else {
                    if (error == null) {
                        Toast.makeText(OTPActivity.this, Localizer.getLocalizerString("k_8_s1_net_error"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Parses the response again and logs into Firebase with the account email. The device token is
     * read before the asynchronous call and passed through. A parse failure ends the chain
     * silently.
     */
    private void updateprofile(String response, boolean is_facebook) {
        UserModel loginModel = UserModel.parseResponseModel(response, UserModel.class);
        if (loginModel != null) {
            final String deviceToken = getSaveDiceToken();
            showProgressBar();
            String email = loginModel.getuEmail();
            final String loginResponse = response;
            if (email == null || email.trim().isEmpty() || email.equalsIgnoreCase("null")) {
                email = loginModel.getuPhone() + "@gmail.com";
            }
            final boolean isFBLogin = is_facebook;
            controller.firebaseLogin(email, new FirebaseLoginResponseListener() {
                @Override
                public void onResponseSuccess(FirebaseAuth mAuth) {
                    hideProgressBar();
                    afterFirebaseSignIn(mAuth, deviceToken, loginResponse, isFBLogin);
                }

                @Override
                public void onResponseFailure(Exception exception) {
                    hideProgressBar();
                    if (exception != null) {
                        Log.e(TAG, "onComplete: " + exception.getMessage(), exception);
                    }
                    Toast.makeText(controller, "Authentication failed.", Toast.LENGTH_SHORT).show();
                    // Sign in fails
                }
            });
        }
    }

    /**
     * Sends the device token (when saved), the default Firebase password, the Firebase uid and a
     * login flag to the server. The server's reply is used if present, otherwise the earlier login
     * response, so login_Progress always receives a user payload. Without a current Firebase user
     * it only logs.
     */
    private void afterFirebaseSignIn(FirebaseAuth mAuth, String deviceToken, String loginResponse, boolean isFBLogin) {
        FirebaseUser user = mAuth.getCurrentUser();
        if (user != null) {
            Map<String, String> params = new HashMap<>();
            if (deviceToken != null) {
                params.put(Constants.Keys.U_DEVICE_TOKEN, deviceToken);
            }
            params.put(Constants.Keys.FIRE_PASSWORD, Constants.Values.DEFAULT_FIREBASE_PASSWORD);
            String uid = user.getUid();
            params.put(Constants.Keys.FIRE_ID, uid);
            params.put("is_user_login", "1");
            showProgressBar();
            // Call to update device  token service.
            DeviceTokenService.sendDeviceTokenToServer(controller, params, new WebService.DeviceTokenServiceListener() {
                @Override
                public void onUpdateDeviceTokenOnServer(Object response, boolean success, VolleyError error) {
                    hideProgressBar();
                    if (response != null) {
                        login_Progress(response.toString(), isFBLogin);
                    } else {
                        login_Progress(loginResponse, isFBLogin);
                    }
                }
            });
        } else {
            // No signed-in Firebase user.
            Log.d(TAG, "onComplete: no user logged in");
        }
    }

    /**
     * Blocks a second registration while one is in flight. It is cleared on Firebase failure, on a
     * missing Firebase user and when the server replies.
     */
    private boolean isCalling = false;

    /**
     * Builds the registration fields. Email and ref_id are sent only when non-blank. u_fbid is
     * sent when non-null and also marks the login as a Facebook login.
     */
    private void registerUser() {
        if (isCalling) {
            return;
        }
        isCalling = true;
        Map<String, String> params = new HashMap<>();
        params.put("u_fname", f_name_);
        params.put("u_lname", l_name_);

        if (email_ != null && !email_.trim().isEmpty()) {
            params.put("u_email", email_);
        }
        if (ref_id != null && !ref_id.trim().isEmpty()) {
            params.put("ref_id", ref_id);
        }
        params.put("u_phone", mobileNo_);
        params.put(Constants.Keys.COUNTRY_CODE, u_country_code);
        params.put("iso_code", iso_code);

        if (u_fbid != null) {
            params.put("u_fbid", u_fbid);
        }

        // The password is sent only when the app is set to log in with a password.
        if (Constants.Values.LOGIN_WITH_PASSWORD) {
            if (password_ != null) {
                params.put("u_password", password_);
            }
        }

        // Device token and device type are added together, or not at all.
        String savedToken = getSaveDiceToken();
        if (savedToken != null) {
            params.put("u_device_token", savedToken);
            params.put("u_device_type", "Android");
        }
        showProgressBar();

        // Uses the same phone-based email fallback as updateprofile, so sign-in and registration
        // use the same Firebase identity for a phone with no email.
        String email = email_;
        if (email == null || email.trim().isEmpty() || email.equalsIgnoreCase("null")) {
            email = mobileNo_ + "@gmail.com";
        }
        controller.firebaseLogin(email, new FirebaseLoginResponseListener() {
            @Override
            public void onResponseSuccess(FirebaseAuth mAuth) {
                // The same params map is completed with the Firebase fields in
                // afterFirebaseRegister before it is sent.
                afterFirebaseRegister(mAuth, params, u_fbid != null);
            }

            @Override
            public void onResponseFailure(Exception exception) {
                isCalling = false;
                hideProgressBar();
                if (exception != null) {
                    Log.e(TAG, "onComplete: " + exception.getMessage(), exception);
                }
                Toast.makeText(controller, "Authentication failed.", Toast.LENGTH_SHORT).show();
                // Sign in fails
            }
        });
    }

    /**
     * Adds the Firebase password, uid and login flag, then posts to the phone registration URL.
     * Only a successful reply that parses into a user continues to login_Progress. Any other reply
     * just releases the isCalling guard.
     */
    private void afterFirebaseRegister(FirebaseAuth mAuth, Map<String, String> params, boolean isFBLogin) {
        FirebaseUser user = mAuth.getCurrentUser();
        if (user != null) {
            params.put(Constants.Keys.FIRE_PASSWORD, Constants.Values.DEFAULT_FIREBASE_PASSWORD);
            String uid = user.getUid();
            params.put(Constants.Keys.FIRE_ID, uid);
            params.put("is_user_login", "1");
            // Call to registration service.
            WebService.executeRequest(this, params, Constants.Urls.URL_USER_PHONE_REGISTRATION, (response, success, error) -> {
                hideProgressBar();
                isCalling = false;
                if (success) {
                    UserModel userModel = UserModel.parseResponseModel(response.toString(), UserModel.class);
                    if (userModel != null) {
                        login_Progress(response.toString(), isFBLogin);
                    }
                }
            });
        } else {
            // No signed-in Firebase user.
            isCalling = false;
            hideProgressBar();
            Log.d(TAG, "onComplete: no user logged in");
        }
    }

    /**
     * Reads the push token saved under "regId" in the "ah_firebase" preferences; returns null when
     * none has been saved.
     */
    private String getSaveDiceToken() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        return prefs.getString("regId", null);
    }

    /**
     * Stores the logged user, email and, when password login is on, the password. It applies the
     * user's language if one is set. Then it opens MainScreenActivity and finishAffinity clears
     * every screen of this task. If parsing fails, nothing happens and the user stays here.
     */
    public void login_Progress(String response,  boolean isFBLogin) {
        UserModel loginModel = UserModel.parseResponseModel(response, UserModel.class);
        if (loginModel != null) {
            String social_name = "";
            if (isFBLogin) {
                social_name = Constants.Values.FB_LOGIN_TYPE;
            } else {
                social_name = Constants.Values.NORMAL_LOGIN_TYPE;
            }
            controller.setLoggedUser(loginModel);
            controller.pref.saveEmail(loginModel.getuEmail());
            if (Constants.Values.LOGIN_WITH_PASSWORD)
                controller.pref.savePassword(password_);
            if (loginModel.getuLanguage() != null) {
                onSuccessSavedLanguageToServer(loginModel.getuLanguage());
            }

            Intent homeActivity = new Intent(OTPActivity.this, MainScreenActivity.class);
            homeActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeActivity);
            finishAffinity();
        }

    }

    private void onSuccessSavedLanguageToServer(String languageCode) {
        // commit() writes the language synchronously, so the stored value is in place before
        // applyAppLanguage runs.
        PreferenceManager.getDefaultSharedPreferences(Controller.getInstance()).edit().putString(Constants.Keys.APP_LANGUAGE, languageCode).commit();
        Controller instance = Controller.getInstance();
        instance.pref.setSelectedLanguage(languageCode);
        Utils.applyAppLanguage(instance);
    }



    /**
     * Builds a plain-text send intent and lists every app that can handle it. The loop keeps the
     * last match whose package ends in ".gm" or whose activity name contains "gmail". With no
     * match, the intent is started without a target and the system chooses.
     */
    private void shareToGMail(String emailId, String subject, String text) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{emailId});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(emailIntent, 0);
        ResolveInfo best = null;
        for (final ResolveInfo info : resInfo) {
            if (info.activityInfo.packageName.endsWith(".gm")
                    || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        }
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName,
                    best.activityInfo.name);
        startActivity(emailIntent);
    }

    /**
     * Returns at once if the dialog is already up. The dialog cannot be cancelled by Back or an
     * outside tap. Both OK and the 3-second timeout leave the screen.
     */
    private void showOtpIssueDialog() {
        if (otpIssueDialog != null && otpIssueDialog.isShowing()) {
            return;
        }
        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(Localizer.getLocalizerString("k_2_s12_isu_rtry"));
        // add the buttons
        builder.setPositiveButton(Localizer.getLocalizerString("k_18_s4_Ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideProgressBar();
                // Clearing the field here makes the delayed runnable skip its own onBackPressed,
                // so the screen is not backed out twice.
                otpIssueDialog = null;
                onBackPressed();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                otpIssueDialog = null;
            }
        });
        // create and show the alert dialog
        otpIssueDialog = builder.create();
        otpIssueDialog.show();
        // Auto-closes after 3 seconds if the user has not pressed OK. The null check and the catch
        // keep a late run from acting on a closed dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (otpIssueDialog != null) {
                        otpIssueDialog.dismiss();
                        otpIssueDialog = null;
                        onBackPressed();
                    }
                } catch (Exception e) {

                }
            }
        }, 3000);


    }

    /**
     * Sends to the "support_email" constant, uses the "support_email" setting as the subject, and
     * leaves the body empty.
     */
    private void startEmailSupport(){
        shareToGMail(controller.getConstantsValueForKeyEmpty("support_email"),controller.getSettingsValueForKeyEmpty("support_email"),"");
    }

    /**
     * Action sheet with chat, email and cancel buttons. Chat and email dismiss the sheet before
     * calling back into OTPActivity.
     */
    public static class ActionSheetDialog extends DialogFragment {

        private OTPActivity activity;

        /**
         * The no-argument constructor lets the framework recreate the fragment. onAttach then
         * restores the activity reference that only the other constructor sets.
         */
        public ActionSheetDialog() {
        }

        public ActionSheetDialog(OTPActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (context instanceof OTPActivity) {
                activity = (OTPActivity) context;
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.frag_contact_us_actionsheet, container, false);
            handleView(view);
            return view;
        }

        public void handleView(View view) {
            view.findViewById(R.id.action_cancel).setOnClickListener(v -> dismiss());
            view.findViewById(R.id.action_email).setOnClickListener(v -> {
                dismiss();
                activity.startEmailSupport();
            });
            view.findViewById(R.id.action_chat).setOnClickListener(v -> {
                dismiss();
                activity.startChatSupportPage();
            });
            TextView tvNavigation = view.findViewById(R.id.btvNavigation);
            BButton btbChat = view.findViewById(R.id.action_chat);
            BButton btbEmail = view.findViewById(R.id.action_email);
            BButton btbCancel = view.findViewById(R.id.action_cancel);

            tvNavigation.setText(Localizer.getLocalizerString("k_11_s4_a1_contact_us"));
            btbEmail.setText(Localizer.getLocalizerString("k_11_s4_email_us"));
            btbChat.setText(Localizer.getLocalizerString("k_11_s4_chat_us"));
            btbCancel.setText(Localizer.getLocalizerString("k_30_s6_cancel_j"));

        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // No frame and a translucent theme, so only the sheet's own layout is drawn over the
            // screen.
            setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
            setCancelable(true);
        }
    }

    /**
     * Opens the chat page using the "enable_chat" settings value as the URL. The contact-us gate
     * in onCreate reads the "enable_chat" constants value instead.
     */
    private void startChatSupportPage() {
        startActivity(new Intent(this, WebPageActivity.class)
                .putExtra("title", Localizer.getLocalizerString("k_11_s4_chat_us"))
                .putExtra("url", controller.getSettingsValueForKeyEmpty("enable_chat")));
    }

}
