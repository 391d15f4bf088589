/*
 * Lists the available languages, checks the one stored in default shared preferences, and on a tap
 * sends the chosen code to the server's profile-update endpoint. Only after the server accepts
 * does it store the code locally, apply it and restart the app at the splash screen. On failure
 * the checkmark goes back to the row that was checked on entry. firstPos links the parts: setLang
 * sets it, and the request callback and the long-press handler read it. attachBaseContext applies
 * the stored language to this screen's own resources on Android O and later.
 */
package com.solrebex.driverapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.adaptor.RecyclerItemClickListener;
import com.solrebex.driverapp.app.ServerApiCall;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.CustomLangAdapter;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.grepixutils.Utils;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.LangModel;
import com.solrebex.riderapp.SplashScreenActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LanguageSelectionActivity extends BaseCompatActivity {

    private List<LangModel> langList;
    private Controller controller;

    @Override
    protected void attachBaseContext(Context newBase) {
        // From API 26 on, the stored code (or Utils.getDefaultLanguage() when none is saved) goes
        // into a new configuration context before attaching, so this screen's strings load in that
        // language; older versions attach the base context unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Configuration config = newBase.getResources().getConfiguration();
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(newBase);
            String lang = sp.getString(Constants.Keys.APP_LANGUAGE, Utils.getDefaultLanguage());
            Locale locale = new Locale(lang);
            // Locale.setDefault changes the process-wide default locale as well, not just this
            // activity's resources.
            Locale.setDefault(locale);
            config.setLocale(locale);
            newBase = newBase.createConfigurationContext(config);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
        controller = Controller.getInstance();
        BTextView rating = (BTextView) findViewById(R.id.tv_rating);
        rating.setText(Localizer.getLocalizerString("k_12_s4_a1_language"));
        // Empty list held only until setLang replaces it with the controller's list.
        langList = new ArrayList<>();

        setLang();
        findViewById(R.id.ln_bt_back).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Sends the code with device brand, product and model, SDK level and app version for the
     * logged-in driver, so controller.getLoggedDriver() must be non-null; the progress bar stays
     * up until the callback runs.
     */
    private void updateLanguageToServer(final String language) {
        final HashMap<String, String> body = new HashMap<String, String>();
        body.put("d_lang", language);
        body.put(Constants.Keys.DEV_TYPE, Build.BRAND + " " + Build.PRODUCT + " " + Build.MODEL);
        body.put(Constants.Keys.DEVICE_VERSION, "" + Build.VERSION.SDK_INT);
        body.put(Constants.Keys.APP_VERSION, "1.0.59");
        body.put("usr_ref_id", controller.getLoggedDriver().getUsrRefId());

        showProgressBar();

        ServerApiCall.callWithApiKeyAndDriverIdWithNoAlert(getApplicationContext(), body,
                Constants.Urls.UPDATE_PROFILE, new WebService.DeviceTokenServiceListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object response, boolean response_status, VolleyError error) {
                        hideProgressBar();
                        if (response_status) {
                            onSusscessSavedLanguageToServer(language);
                        } else {
                            // Restores the check to the row checked on entry: entering on index 0,
                            // tapping 2 and failing leaves only 0 checked; if firstPos is -1
                            // because no stored code matched, every row ends up unchecked.
                            for (int i = 0; i < langList.size(); i++) {
                                langList.get(i).setisChecked(i == firstPos);
                            }
                            ((RecyclerView) findViewById(R.id.lang_list)).getAdapter().notifyDataSetChanged();
                            ServerApiCall.handleError(getApplicationContext(), error);
                        }
                    }
                });
    }

    private void onSusscessSavedLanguageToServer(String language) {
        // commit() writes synchronously, so the new code is stored before the restarted splash
        // screen reads the preferences.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putString(Constants.Keys.APP_LANGUAGE, language).commit();
        ((Controller) getApplicationContext()).pref.setSelectedLanguage(language);
        com.solrebex.driverapp.utils.Utils.applyAppLanguage(getApplicationContext());
        Intent i = new Intent(getApplicationContext(), SplashScreenActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        // Closes this activity and every activity below it in the task, so the app comes back only
        // through the freshly started splash screen with the new language.
        finishAffinity();
    }

    private void setLang() {

        // Only the first row whose code equals the stored code is checked, and its index is kept
        // in firstPos for rollback after a failed request.
        langList = controller.getLangList();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(controller);
        String lang_code = sp.getString(Constants.Keys.APP_LANGUAGE, Utils.getDefaultLanguage());
        if (langList.size() > 0) {
            for (LangModel langModel : langList) {
                if(langModel.getCode().equals(lang_code)){
                    langModel.setisChecked(true);
                    firstPos = langList.indexOf(langModel);
                    break;
                }
            }
        }

        RecyclerView recyclerViewTheme = (RecyclerView) findViewById(R.id.lang_list);
        CustomLangAdapter rAdapter = new CustomLangAdapter(this, langList);
        recyclerViewTheme.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewTheme.setLayoutManager(mLayoutManager);
        recyclerViewTheme.setItemAnimator(new DefaultItemAnimator());
        recyclerViewTheme.setAdapter(rAdapter);
        recyclerViewTheme.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerViewTheme,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        LangModel langmodel = langList.get(position);
                        // Tapping the row that is already checked sends no request.
                        if (langmodel.getisChecked()) {
                            return;
                        }
                        // Unchecking every row before checking the tapped one keeps exactly one
                        // row checked.
                        for (int i = 0; i < langList.size(); i++) {
                            if (langList.get(i).getisChecked()) {
                                langList.get(i).setisChecked(false);
                            }
                        }
                        langList.get(position).setisChecked(true);
                        rAdapter.notifyDataSetChanged();
                        setLanguage(position);

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        // A long press on the row checked at entry is ignored; any other row is
                        // handled as a normal tap.
                        if (firstPos != position) {
                            onItemClick(view, position);
                        }
                    }
                }));


    }

    /**
     * Stays -1 until setLang finds a row matching the stored language.
     */
    int firstPos = -1;

    void setLanguage(int position) {
        // A negative position, such as an unmatched firstPos, sends nothing.
        if (position < 0) {
            return;
        }
        LangModel model = langList.get(position);
        Log.e("LanguageSelected", "" + model.getCode());
        updateLanguageToServer(model.getCode());
    }
}
