/*
 * Lets a logged-in rider switch to driver mode with the same phone number. Tapping the switch
 * button posts the rider's phone and country code to the driver phone sign-in URL and stores the
 * returned driver in the shared Controller. It then signs in to Firebase with the driver's e-mail
 * and sends the device token and Firebase uid to the server. login_Progress saves the driver login
 * flags, location and language, then restarts the app at SplashScreenActivity. The progress bar is
 * shown before each network step and hidden when a step completes or fails.
 */
package com.solrebex.riderapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.solrebex.driverapp.app.Request;
import com.solrebex.driverapp.utils.FirebaseLoginResponseListener;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.driverapp.webservice.DeviceTokenService;
import com.solrebex.driverapp.webservice.model.AppData;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.grepixutils.CloudResponse;
import com.solrebex.merged.common.grepixutils.ErrorJsonParsing;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.grepixutils.WebServiceUtil;
import com.solrebex.merged.common.models.DriverModel;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;
import java.util.Map;

public class SwitchToDriverActivity extends BaseCompatActivity {

    private static final String TAG = SwitchToDriverActivity.class.getSimpleName();

    Button btnGoBack, btnSwitchToDriver;
    TextView tvSTDMsg;

    /**
     * Singleton that holds the logged user, the logged driver and the preferences, and performs
     * the Firebase login used below.
     */
    private Controller controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.solrebex.driverapp.R.layout.activity_switch_to_driver);

        controller = Controller.getInstance();
        tvSTDMsg = (TextView) findViewById(com.solrebex.driverapp.R.id.tvSTDMsg);
        btnGoBack = (Button) findViewById(com.solrebex.driverapp.R.id.btnGoBack);
        btnSwitchToDriver = (Button) findViewById(com.solrebex.driverapp.R.id.btnSwitchToDriver);
        final ImageView ivImage = (ImageView) findViewById(com.solrebex.driverapp.R.id.ivImage);

        // The image URL comes from the "refer_image" setting. The bitmap is set only when one is
        // present, because Volley's ImageLoader can call back with a null bitmap before the
        // download ends. Errors are ignored, so the view keeps its layout image.
        WebService.getImageLoader(this).get(controller.getSettingsValueForKeyEmpty("refer_image"),
                new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (response != null && response.getBitmap() != null)
                            ivImage.setImageBitmap(response.getBitmap());
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        btnGoBack.setText(Localizer.getLocalizerString("k_9_s4_go_back"));

        // getLoggedUser() and getIs_driver() are dereferenced directly, so this screen expects a
        // logged-in user. A value other than "1" picks k_s4_apf_d and "1" picks k_s4_cas_d, and
        // both labels run the same signInPhoneAuth.
        btnSwitchToDriver.setText(Localizer.getLocalizerString(
                !controller.getLoggedUser().getIs_driver().equalsIgnoreCase("1") ? "k_s4_apf_d" : "k_s4_cas_d"));

        // The localized message is HTML, and the LinkMovementMethod set below makes its links
        // respond to taps.
        Spanned txtMsg = HtmlCompat.fromHtml(Localizer.getLocalizerString("k_9_s4_std_msg"),
                HtmlCompat.FROM_HTML_MODE_LEGACY);

        tvSTDMsg.setText(txtMsg);

        tvSTDMsg.setMovementMethod(LinkMovementMethod.getInstance());

        btnGoBack.setOnClickListener(view -> onBackPressed());

        btnSwitchToDriver.setOnClickListener(view -> signInPhoneAuth());

    }

    /**
     * Does nothing when no user is logged in; otherwise it starts the chain that ends in
     * login_Progress.
     */
    private void signInPhoneAuth() {

        if (!controller.isUserLoggedIn())
            return;

        Map<String, String> data = new HashMap<>();
        data.put(Constants.Keys.PHONE, controller.getLoggedUser().getuPhone());
        data.put(Constants.Keys.COUNTRY_CODE, controller.getLoggedUser().getcCode());

        showProgressBar();
        WebServiceUtil.executeRequest(this, data,
                Constants.Urls.URL_DRIVER_PHONE_SIGN_IN,
                new WebService.DeviceTokenServiceListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object response, boolean isSuccess, VolleyError error) {

                        // A failed request only hides the progress bar and shows no message.
                        if (isSuccess) {
                            String resp = response.toString();

                            CloudResponse cloudResponse = new ErrorJsonParsing().
                                    getCloudResponse("" + resp);

                            if (cloudResponse.isStatus()) {
                                DriverModel driver0 = DriverModel.parseResponseModel(resp, DriverModel.class);
                                if (driver0 == null) {
                                    hideProgressBar();
                                    Toast.makeText(SwitchToDriverActivity.this, Localizer.getLocalizerString("k_10_s3_plz_try_again"),
                                            Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Documents count as updated only when category_id is non-empty
                                // and not "0". For example, "3" gives true, while "0" or "" gives
                                // false.
                                controller.setDocUpdate(!Utils.isNullOrEmpty(driver0.getCategory_id())
                                        && !driver0.getCategory_id().equalsIgnoreCase("0"));
                                controller.setLoggedDriver(driver0);
                                // Passes the raw response on, which is parsed again there. The
                                // progress bar stays visible for the Firebase step.
                                updateDriverProfile(resp);
                            } else {
                                hideProgressBar();
                                Toast.makeText(SwitchToDriverActivity.this, "" + cloudResponse.getError(),
                                        Toast.LENGTH_LONG).show();
                            }

                        } else {
                            hideProgressBar();
                        }

                    }
                });


    }

    /**
     * The device token is read once here and carried to the profile update. Nothing is shown or
     * hidden when the response does not parse.
     */
    private void updateDriverProfile(String resp) {
        final DriverModel driverModel = DriverModel.parseResponseModel(resp, DriverModel.class);

        if (driverModel != null) {
            final String deviceToken = getSaveDiceToken();
            showProgressBar();

            String mEmail = driverModel.getdEmail();

            // Fall back to a phone-based address when the driver has no e-mail
            if (mEmail == null || mEmail.trim().isEmpty() || mEmail.equalsIgnoreCase("null")) {
                mEmail = driverModel.getdPhone() + "@gmail.com";
            }

            final String finalResp = resp;

            controller.firebaseLogin(mEmail, new FirebaseLoginResponseListener() {
                @Override
                public void onResponseSuccess(FirebaseAuth mFAuth) {
                    afterFirebaseSignInDriver(mFAuth, deviceToken, finalResp);
                }

                @Override
                public void onResponseFailure(Exception error) {
                    hideProgressBar();

                    if (error != null)
                        Log.e(TAG, "onComplete: " + error.getMessage(), error);

                    // Uses the Controller as the Toast context rather than this activity.
                    Toast.makeText(controller, "Authentication failed.", Toast.LENGTH_SHORT).show();

                }
            });

        }

    }

    /**
     * Runs only after a successful Firebase sign-in. It builds the update-profile payload from the
     * device type, the stored token and the Firebase identity.
     */
    private void afterFirebaseSignInDriver(FirebaseAuth mFAuth, String deviceToken,
                                           String resp) {
        FirebaseUser fireUser = mFAuth.getCurrentUser();

        if (fireUser != null) {
            Request.UpdateProfile uProfile = new Request.UpdateProfile();

            String regid = getSaveDiceToken();
            uProfile.addDviceType();

            if (regid != null) {
                uProfile.addDviceToken(regid);
            }
            Map<String, String> data = uProfile.build();

            // Put after build(), so this value replaces anything already under DEVICE_TOKEN in the
            // built map.
            if (deviceToken != null) {
                data.put(Constants.Keys.DEVICE_TOKEN, deviceToken);
            }

            // The fixed Firebase password and the Firebase uid go to the server together with the
            // token.
            data.put(Constants.Keys.FIRE_PASSWORD, Constants.Values.DEFAULT_FIREBASE_PASSWORD);
            data.put(Constants.Keys.FIRE_ID, fireUser.getUid());

            showProgressBar();
            DeviceTokenService.sendDeviceTokenToServer(controller, data,
                    new WebService.DeviceTokenServiceListener() {
                        @Override
                        public void onUpdateDeviceTokenOnServer(Object response, boolean isSuccess, VolleyError error) {
                            // Hidden before branching, so both the success path and the failure
                            // path clear the progress bar.
                            hideProgressBar();

                            if (isSuccess) {
                                login_Progress(response.toString());
                            } else {
                                if (error != null)
                                    Log.e(TAG, "onUpdateDeviceTokenOnServer: " + error.getMessage(), error);
                                // Shows the Volley error text when there is one and falls back to
                                // "Request failed." otherwise.
                                Toast.makeText(SwitchToDriverActivity.this,
                                        error != null && error.getMessage() != null ? error.getMessage() : "Request failed.",
                                        Toast.LENGTH_LONG).show();
                            }

                        }
                    });

        } else {
            hideProgressBar();
            Log.d(TAG, "onComplete: no user logged in");
        }
    }

    /**
     * Needs both a true status and a parsed driver before it switches anything. Otherwise it only
     * shows the server's error text.
     */
    public void login_Progress(String resp) {

        DriverModel driverModel = DriverModel.parseResponseModel(resp, DriverModel.class);

        CloudResponse cloudResponse = new ErrorJsonParsing().
                getCloudResponse("" + resp);

        if (cloudResponse.isStatus() && driverModel != null) {
            controller.pref.setIsLogin(true);
            controller.pref.setLoggedInAsDriver(true);
            controller.setLoggedDriver(driverModel);

            controller.pref.setDriver_Lat(driverModel.getdLat());
            controller.pref.setDriver_Lng(driverModel.getdLng());
            controller.pref.setDriver_Bearing(driverModel.getdDegree());
            // Runs after the preference updates above, once the driver's login flags and last
            // position are set.
            AppData.getInstance(controller).saveData();

            String lang = driverModel.getdLang();
            // The language is applied only when it is non-empty and not the literal "null".
            if (lang != null && !lang.isEmpty() && !lang.equalsIgnoreCase("null"))
                onSusscessSavedLanguageToServer(lang);

            // The static flag stops a second launch of the splash screen. If it is already set,
            // this activity stays open. CLEAR_TASK together with NEW_TASK drops the rider back
            // stack, so Back cannot return here.
            if (!SplashScreenActivity.isActivityOpenned) {
                SplashScreenActivity.isActivityOpenned = true;
                Intent i = new Intent(this, SplashScreenActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        } else {
            Toast.makeText(this, cloudResponse.getError(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the driver's language to the default preferences with commit, which is synchronous,
     * then to the Controller preferences, and only then applies the app language.
     */
    private void onSusscessSavedLanguageToServer(String lang) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(controller);
        preferences.edit()
                .putString(Constants.Keys.APP_LANGUAGE, lang).commit();

        controller.pref.setSelectedLanguage(lang);

        Utils.applyAppLanguage(this);

    }

    /**
     * Returns the token stored as "regId" in the private "ah_firebase" preferences, or null when
     * none has been saved.
     */
    private String getSaveDiceToken() {
        return getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null);
    }


}
