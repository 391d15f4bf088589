/*
 * Lets the user pick the app language from the controller's language list and restarts the app in
 * that language. setLang marks the stored language as checked and wires taps to setLanguage, which
 * sends the chosen code to the profile update endpoint through updateLanguageToServer. Only after
 * the server reports success does onSusscessSavedLanguageToServer save the code to preferences,
 * apply it and relaunch from SplashScreenActivity, clearing the current activities.
 * attachBaseContext reads the same preference key, so on Android O and later the screen opens in
 * the stored language.
 */
package com.solrebex.riderapp;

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
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.adaptor.RecyclerItemClickListener;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.CustomLangAdapter;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.grepixutils.Utils;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.LangModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LanguageSelectionActivity extends com.solrebex.driverapp.BaseCompatActivity {

    private Controller controller;
    private List<LangModel> langList;
    /**
     * Holds the int default of 0, as nothing here assigns it; onItemLongClick skips the row at
     * this position.
     */
    int firstPos ;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Below Android O the base context is passed through unchanged, so the stored language is
        // not applied here on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Configuration config = newBase.getResources().getConfiguration();

            // Falls back to Utils.getDefaultLanguage() when no language has been saved yet, the
            // same default that setLang uses to pick the checked row.
            String lang = PreferenceManager.getDefaultSharedPreferences(newBase).getString(Constants.Keys.APP_LANGUAGE, Utils.getDefaultLanguage());
            Locale locale = new Locale(lang);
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
        BTextView tvTitle = (BTextView) findViewById(R.id.tv_rating);
        tvTitle.setText(Localizer.getLocalizerString("k_12_s4_a1_language"));

        langList = new ArrayList<>();
        setLang();

        findViewById(R.id.ln_bt_back).setOnClickListener(view -> {
            onBackPressed();
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

private void updateLanguageToServer(final String language) {
    Controller app = (Controller) getApplicationContext();
    HashMap<String, String> headers = new HashMap<>();
    headers.put("u_language", language);
    // The API key and user id are read from the logged-in user, so a user must be signed in before
    // a language can be sent.
    headers.put(Constants.Keys.API_KEY, app.getLoggedUser().getApiKey());
    headers.put(Constants.Keys.USER_ID, app.getLoggedUser().getUserId());
    headers.put(Constants.Keys.DEV_TYPE, Build.BRAND + " " + Build.PRODUCT + " " + Build.MODEL);
    headers.put(Constants.Keys.DEVICE_VERSION, Build.VERSION.SDK_INT + "");
    headers.put(Constants.Keys.APP_VERSION, "1.0.59");

    showProgressBar();
    WebService.executeRequest(
            LanguageSelectionActivity.this, headers,
            Constants.Urls.URL_USER_UPDEATE_PROFILE,
            new WebService.DeviceTokenServiceListener() {

                @Override
                public void onUpdateDeviceTokenOnServer(Object jsonObj, boolean success,
                                                        VolleyError error) {

                    hideProgressBar();
                    // On failure only the progress bar is hidden. The preference keeps the old
                    // language even though the tapped row is already shown as checked.
                    if (success) {
                        onSusscessSavedLanguageToServer(language);
                    }
                }
            });
}

    private void onSusscessSavedLanguageToServer(String language) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // commit writes synchronously, so the new code is stored before the restart below reads it
        // back through attachBaseContext.
        prefs.edit()
                .putString(Constants.Keys.APP_LANGUAGE, language)
                .commit();


        Controller app = (Controller)getApplicationContext();
        app.pref.setSelectedLanguage(language);

        com.solrebex.driverapp.utils.Utils.applyAppLanguage(getApplicationContext());

        Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
        // Clearing the top and then calling finishAffinity removes this screen and the ones below
        // it, so the relaunched splash screen starts the app fresh in the new language.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finishAffinity();
    }

    private void setLang() {
        langList = controller.getLangList();

        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(controller);

        String currentLang = preferences.getString(Constants.Keys.APP_LANGUAGE,
                Utils.getDefaultLanguage());

        // Only the first entry whose code equals the stored language is checked. If no entry
        // matches, no row is checked.
        if (langList.size() > 0) {
            for (LangModel langModel : langList) {
                if (langModel.getCode().equals(currentLang)) {
                    langModel.setisChecked(true);
                    break;
                }
            }
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.lang_list);

        CustomLangAdapter adapter = new CustomLangAdapter(this, langList);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            // Tapping the row that is already checked returns early, so the current language is
            // never re-sent. Any other tap clears every check, checks the tapped row, redraws the
            // list and sends that row's code.
            @Override
            public void onItemClick(View view, int position) {

                // mark the tapped language as the only checked one
                if (langList.get(position).getisChecked())
                    return;
                for (int i = 0; i < langList.size(); i++) {
                    if (langList.get(i).getisChecked())
                        langList.get(i).setisChecked(false);
                }
                langList.get(position).setisChecked(true);
                adapter.notifyDataSetChanged();

                // send the selected language to the server
                setLanguage(position);

            }

            @Override
            public void onItemLongClick(View view, int position) {

                // A long press sends the language directly without moving the check mark to that
                // row.
                if (firstPos!=position){
                    setLanguage(position);
                }

            }
        }));
    }

    void setLanguage(int index) {
        // A negative index is ignored instead of reaching langList.get, which would throw.
        if (index < 0)
            return;
        LangModel langModel = langList.get(index);
        Log.e("LanguageSelected", "" + langModel.getCode());
        updateLanguageToServer(langModel.getCode());
    }
}
