/*
 * Runs the splash startup sequence. On the first resume while online, it fetches constants, then
 * localizer strings, then a combined prefetch of constants, settings, cities and languages, with
 * each stage started from the previous one's success callback. Completion flags for the three
 * stages are kept in fields, so the network-error dialog can retry from the first stage that has
 * not finished. Once the prefetch leaves the controller with non-empty data, the saved language is
 * checked against the fetched language list and the user is routed by login and document state to
 * the next screen. A 404 from the localizer request shows a store-update dialog instead.
 */
package com.solrebex.riderapp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.DocUploadActivity;
import com.solrebex.driverapp.SlideMainActivity;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.grepixutils.Utils;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.grepixutils.WebServiceUtil;
import com.solrebex.merged.common.models.DataParser;
import com.solrebex.merged.common.models.LangModel;
import com.zalnero.MyHelper;
import com.grepix.gikit.GIKitListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends BaseCompatActivity {
    private static final int SPLASH_SHOW_TIME = 3000;
    /**
     * Static flag raised in onResume and cleared in onPause. postLoading checks the matching flags
     * of the target screens in the same way before launching them, so a screen already marked open
     * is not started a second time.
     */
    public static boolean isActivityOpenned;
    private Controller controller;

    /**
     * Set once localizer data is available, whether freshly merged or only cached. The retry
     * button reads it to decide which stage to repeat.
     */
    private boolean isLocalizerLoaded = false;
    /**
     * Set only when all four collections stored in the controller are present and non-empty. It
     * gates the call to startAppMethod.
     */
    private boolean isAllInOneLoaded = false;

    /**
     * Keeps postLoading to a single run through startAppMethod, even when the prefetch callback
     * fires more than once.
     */
    private boolean isHandlerCalled = false;
    /**
     * Limits the startup sequence in onResume to the first resume. Returning from the store page
     * or another activity therefore does not restart the requests.
     */
    private boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.solrebex.driverapp.R.layout.activity_home);
        ((TextView) findViewById(com.solrebex.driverapp.R.id.version)).setText(String.format("Version %s", "1.0.59"));
        controller = Controller.getInstance();
        // The animated splash is attached through Fresco only on Android 13 and above. Below that
        // level no controller is set on the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            SimpleDraweeView imageView = findViewById(com.solrebex.driverapp.R.id.imgSplash);
            Uri r = Uri.parse("asset:///splash.gif");
            DraweeController controllerDe = Fresco.newDraweeControllerBuilder()
                    .setUri(r)
                    .setAutoPlayAnimations(true)
                    .build();
            imageView.setController(controllerDe);
        }
    }

    /**
     * Sends the stored latest_version as ver, omitting it when none is stored. Keys in the reply
     * overwrite matching keys in the cached JSON and other cached keys are kept. For example,
     * cached {a:1,b:2} merged with a reply of {b:3,c:4} gives {a:1,b:3,c:4}.
     */
    private void localizerStringAPI() {
        Map<String, String> params = new HashMap<>();
        if (controller.pref.getLatestVersionLD() != null) {
            params.put("ver", controller.pref.getLatestVersionLD());
        }
        WebServiceUtil.executeRequestWithNoAlert(this, params, Constants.Urls.URL_LOCALIZER_KEY,
                new WebService.DeviceTokenServiceListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object response, boolean status, VolleyError error) {
                        // The cache is read before the reply is checked. This lets the stage still
                        // succeed on a failed or malformed reply when earlier data exists.
                        String localizerDataResponse = controller.pref.getLocalizeData();
                        if (status) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response.toString());
                                // Checking isNull as well as has keeps a JSON null from being
                                // stored as the version.
                                if (jsonResponse.has("latest_version") && !jsonResponse.isNull("latest_version")) {
                                    controller.pref.setLatestVersionLD(jsonResponse.getString("latest_version"));
                                }
                                // The instanceof check skips the merge when response is absent or
                                // is not an object, for example an array or a string.
                                if (jsonResponse.has("response") && jsonResponse.get("response") instanceof JSONObject) {
                                    JSONObject responseJson = jsonResponse.getJSONObject("response");

                                    if (localizerDataResponse != null) {
                                        JSONObject responseObjectTemp = new JSONObject(localizerDataResponse);
                                        Iterator<String> keys = responseJson.keys();

                                        while (keys.hasNext()) {
                                            String s = keys.next();
                                            if (responseObjectTemp.has(s)) {
                                                responseObjectTemp.remove(s);
                                            }
                                            responseObjectTemp.put(s, responseJson.get(s));
                                        }
                                        localizerDataResponse = responseObjectTemp.toString();
                                        // The controller receives the full merged object, not only
                                        // the keys from this reply.
                                        controller.setLocalizeData(localizerDataResponse);
                                    } else {
                                        localizerDataResponse = responseJson.toString();
                                        controller.setLocalizeData(localizerDataResponse);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Only an HTTP 404 shows the forced update dialog and stops the
                            // sequence. Any other failure falls through to the cache check below.
                            if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 404) {
                                showUpdateDialogForceFully();
                                return;
                            }
                        }
                        // Proceeds on cached strings even when the request failed. The error
                        // dialog appears only when neither the cache nor the reply supplied data.
                        if (localizerDataResponse != null) {
                            isLocalizerLoaded = true;
                            getAllPreFetchData();
                        } else {
                            showNetworkIssue();
                        }
                    }
                });
    }

    /**
     * Back presses and outside taps do not close this dialog. Its button opens the store listing
     * for this package, and if that launch throws it tries the fixed com.solrebex.driverapp
     * listing. No loading stage is started from here.
     */
    public void showUpdateDialogForceFully() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(com.solrebex.driverapp.R.string.app_name));
            builder.setMessage("An updated version of the app is available on the store, please update.");
            builder.setCancelable(false);
            builder.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    hideProgressBar();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (Exception unused) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.solrebex.driverapp")));
                        } catch (Exception ex) {

                        }
                    }
                }
            });
            builder.show();
        } catch (Exception unused) {
        }
    }

    /**
     * Runs only when online and sends the stored common_api_ver constant as ver. Each of Constant,
     * Setting, City and Language replaces the stored value only when it is a non-empty array, so a
     * missing or empty entry keeps whatever the controller already holds.
     */
    private void getAllPreFetchData() {
        if (!controller.isOnline(this)) {
            showNetworkIssue();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ver", controller.getConstantsValueForKey("common_api_ver"));
        WebServiceUtil.executeRequestWithNoAlert(this, params, Constants.Urls.URL_GET_ALL_IN_ONE_API, (response, status, error) -> {
            if (status) {
                Map<String, Object> parsedData = DataParser.parseResponseObject(response.toString());
                // Other response shapes skip the storing step but still reach the completeness
                // check below.
                if (parsedData.containsKey("response") && parsedData.get("response") instanceof JSONObject) {
                    JSONObject responseData = (JSONObject) parsedData.get("response");
                    try {
                        if (responseData.has("Constant") && responseData.get("Constant") instanceof JSONArray
                                && responseData.getJSONArray("Constant").length() > 0) {
                            controller.setConstantsList(responseData.getJSONArray("Constant").toString());
                        }

                        if (responseData.has("Setting") && responseData.get("Setting") instanceof JSONArray
                                && responseData.getJSONArray("Setting").length() > 0) {
                            controller.setSettingsList(responseData.getJSONArray("Setting").toString());
                        }

                        if (responseData.has("City") && responseData.get("City") instanceof JSONArray
                                && responseData.getJSONArray("City").length() > 0) {
                            controller.setCities(responseData.getJSONArray("City").toString());

                        }
                        if (responseData.has("Language") && responseData.get("Language") instanceof JSONArray
                                && responseData.getJSONArray("Language").length() > 0) {
                            controller.setLocalizeLang(responseData.getJSONArray("Language").toString());
                        }
                        Log.d("TAG", "parseAllPreFetchData: ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Completeness is judged from the controller's stored state rather than from this
                // reply. Lists cached earlier can therefore satisfy it even when this reply left
                // them out.
                if (controller.getConstantsList().size() > 0 &&
                        controller.retriveCities().size() > 0 &&
                        controller.getSettingsList().size() > 0 &&
                        controller.pref.getLocalizeLang() != null) {
                    isAllInOneLoaded = true;
                    // The language is resolved before setupConstants and before routing, so the
                    // next screen starts with a settled language.
                    setAppDefaultLang();
                    controller.setupConstants();
                }

                if (isAllInOneLoaded) {
                    startAppMethod();
                } else {
                    showNetworkIssue();
                }

            } else {
                showNetworkIssue();
            }
        });
    }


    /**
     * Prevents overlapping constants requests. An example is the onResume call plus the delayed
     * repeat two seconds later while the first request is still pending.
     */
    private boolean isConstLoading = false;

    /**
     * On success this clears the first-run preference and moves on to the localizer stage. On
     * error it shows the retry dialog.
     */
    private void getConst() {

        if (isConstLoading) {
            return;
        }
        isConstLoading = true;
        WebService.getCnst(new GIKitListener() {
            @Override
            public void success(Object response) {
                isConst = true;
                isConstLoading = false;
                // After one success, later launches see the first-run preference cleared and skip
                // the two-second repeat that onResume schedules.
                controller.pref.setIsFirstTime(false);
                localizerStringAPI();
            }

            @Override
            public void error(Object error) {
                isConst = false;
                isConstLoading = false;
                showNetworkIssue();

            }
        });

    }

    /**
     * Marks the constants stage as done. The retry button checks this flag first.
     */
    private boolean isConst = false;

    /**
     * Builds a non-cancellable internet-error dialog whose OK button performs the retry. Any
     * exception while building or showing it is ignored, and then no dialog appears.
     */
    private void showNetworkIssue() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(com.solrebex.driverapp.R.layout.dialog_confirm_internet);

            Button btnConfirm = (Button) dialog.findViewById(com.solrebex.driverapp.R.id.btn_ok);

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            TextView dialogNotification = (TextView) dialog.findViewById(com.solrebex.driverapp.R.id.tvNotification);
            TextView tvMessageShow = (TextView) dialog.findViewById(com.solrebex.driverapp.R.id.tvMessage);
            tvMessageShow.setText(Localizer.getLocalizerString("Internet error, please check your internet connection"));
            dialogNotification.setText("Network Error!");
            btnConfirm.setText(Localizer.getLocalizerString("Ok"));

            // Retry whichever loading step has not completed yet
            btnConfirm.setOnClickListener(view -> {
                dialog.dismiss();
                // Stages are checked in the order constants, localizer, prefetch. For example,
                // with constants done but the localizer not done, OK repeats only
                // localizerStringAPI, whose success then chains on to the prefetch. With all three
                // flags set, OK only dismisses the dialog.
                if (!isConst) {
                    getConst();
                } else if (!isLocalizerLoaded) {
                    localizerStringAPI();
                } else if (!isAllInOneLoaded) {
                    getAllPreFetchData();
                }
                hideProgressBar();

            });

        } catch (Exception ignore) {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityOpenned = true;
        if (isFirstTime) {
            isFirstTime = false;
            if (controller.isOnline(this)) {
                getConst();

                // On a first run a second constants request is posted two seconds later. If the
                // first request is still pending, isConstLoading makes this one return at once.
                // Otherwise the whole chain runs again, and isHandlerCalled keeps navigation to
                // one launch.
                if (controller.pref.isFirstTime()) {
                    new Handler().postDelayed(this::getConst, 2000);
                }

            } else {
                // When offline at the first resume, no request starts here and only the
                // splash-hold flag and the network notifier are set. Later resumes do not start
                // the sequence, because isFirstTime is already false.
                MyHelper.setSplashHold(true);
                controller.addNetworkNotifier();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityOpenned = false;
    }

    private void startAppMethod() {
        // isHandlerCalled is set before the call, so an attempt that throws still counts. The
        // catch block makes one further attempt at postLoading.
        if (!isHandlerCalled) {
            try {
                isHandlerCalled = true;
                postLoading();
            } catch (Exception e) {
                Log.e("TAG", "parseAllPreFetchData: " + e.getMessage(), e);
                postLoading();
            }

        }
    }

    /**
     * A logged-in driver goes to SlideMainActivity when documents are up to date, and otherwise to
     * DocUploadActivity. A user who is not logged in goes to onboarding, and everyone else goes to
     * MainScreenActivity. Each target's static flag is raised before startActivity, and the splash
     * finishes only when a launch actually happens.
     */
    public void postLoading() {
        if (controller.isOnline(this)) {
            try {
                if (controller.pref.isLoggedInAsDriver() && controller.isDriverLoggedIn()) {
                    if (controller.isDocUpdate()) {
                        if (!SlideMainActivity.isActivityOpenned) {
                            SlideMainActivity.isActivityOpenned = true;
                            Intent intent = new Intent(this, SlideMainActivity.class);
                            intent.putExtra("loaded_info", " ");
                            startActivity(intent);
                            finish();
                        }
                    } else if (!DocUploadActivity.isActivityOpenned) {
                        DocUploadActivity.isActivityOpenned = true;
                        Intent intent = new Intent(this, DocUploadActivity.class);
                        intent.putExtra("loaded_info", " ");
                        startActivity(intent);
                        finish();
                    }
                } else if (!controller.isUserLoggedIn()) {
                    if (!OnBoardingActivity.isActivityOpenned) {
                        OnBoardingActivity.isActivityOpenned = true;
                        Intent intent = new Intent(this, OnBoardingActivity.class);
                        intent.putExtra("loaded_info", "");
                        startActivity(intent);
                        finish();
                    }
                } else if (!MainScreenActivity.isActivityOpenned) {
                    MainScreenActivity.isActivityOpenned = true;
                    Intent intent = new Intent(this, MainScreenActivity.class);
                    intent.putExtra("loaded_info", " ");
                    startActivity(intent);
                    finish();
                }

            } catch (Exception e) {
                // Any exception during routing falls back to onboarding, under the same open-flag
                // check.
                if (!OnBoardingActivity.isActivityOpenned) {
                    OnBoardingActivity.isActivityOpenned = true;
                    Intent intent = new Intent(this, OnBoardingActivity.class);
                    intent.putExtra("loaded_info", " ");
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            // Offline at this point means no navigation happens. The same hold flag and network
            // notifier are set as in onResume.
            MyHelper.setSplashHold(true);
            controller.addNetworkNotifier();
        }
    }
    /**
     * Keeps the saved language, or Utils.getDefaultLanguage when none is saved, only if its code
     * appears in the fetched list, compared case-insensitively. Otherwise it uses the entry whose
     * isDefault is 1, and the last such entry wins. If no entry is flagged, it falls back to
     * ENGLISH. For example, a saved fr against a list of en (default) and es resolves to en.
     */
    private void setAppDefaultLang(){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(controller);
        String appLanguage = pref.getString(Constants.Keys.APP_LANGUAGE, Utils.getDefaultLanguage());
        List<LangModel> langs = controller.getLangList();
        boolean isLangAvailable = false;
        String defaultLangCode = Constants.Language.ENGLISH;

        for (int index = 0; index < langs.size(); index++) {
            LangModel langModel = langs.get(index);
            if (langModel.getCode().equalsIgnoreCase(appLanguage)) {
                isLangAvailable = true;
            }
            if (langModel.getIsDefault().equalsIgnoreCase("1")) {
                defaultLangCode = langModel.getCode();
            }
        }
        if (!isLangAvailable) {
            appLanguage = defaultLangCode;
        }
       // commit writes synchronously and returns only after the write, so the language is stored
       // before applyAppLanguage runs.
       pref
                .edit()
                .putString(Constants.Keys.APP_LANGUAGE, appLanguage)
                .commit();
        com.solrebex.riderapp.utils.Utils.applyAppLanguage(controller);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the stored app language after any configuration change, such as a rotation or
        // a system locale change.
        super.onConfigurationChanged(newConfig);
        com.solrebex.riderapp.utils.Utils.applyAppLanguage(this);
    }
}
