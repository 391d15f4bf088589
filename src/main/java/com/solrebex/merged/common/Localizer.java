/*
 * Looks up display text for a key in a shared JSON table that maps each key to per-language
 * strings. It falls back first to English and then to the key itself. The Controller instance
 * supplies the stored language preference and fills the table on first use; with no instance, the
 * key is returned untouched.
 */
package com.solrebex.merged.common;

import android.preference.PreferenceManager;

import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.grepixutils.Utils;

import org.json.JSONObject;

public class Localizer{
    public static JSONObject localizeJson;

    public static String getLocalizerString(String key){
        String value = key;
        Controller controller = Controller.getInstance();
        if(controller != null) {
            String lang = PreferenceManager.getDefaultSharedPreferences(controller).getString(Constants.Keys.APP_LANGUAGE, Utils.getDefaultLanguage());
            value = getLocalizerString(key,lang);
        }
        return value;
    }

    /**
     * The result stays the key when the key is absent or parsing throws. For example, lang "fr"
     * missing but an English entry present yields the English text, while a missing English entry
     * for an English request yields the key.
     */
    public static String getLocalizerString(String key, String lang){
        String value = key;
        Controller controller = Controller.getInstance();
        if(controller != null) {
            // An empty or null lang is replaced by the saved preference, so callers may pass
            // nothing.
            if(com.solrebex.riderapp.utils.Utils.isNullOrEmpty(lang))
                lang = PreferenceManager.getDefaultSharedPreferences(controller).getString(Constants.Keys.APP_LANGUAGE, Utils.getDefaultLanguage());
            // The table is filled on demand through the Controller; if it is still null afterward,
            // the key comes back.
            if(localizeJson == null)
                controller.setLocalizeData();
            if (localizeJson != null && localizeJson.has(key)) {
                try {
                    JSONObject jSubKey = localizeJson.getJSONObject(key);
                    if (jSubKey.has(lang))
                        value = jSubKey.getString(lang);
                    else if (!lang.equalsIgnoreCase(Constants.Language.ENGLISH)) {
                        if (jSubKey.has(Constants.Language.ENGLISH))
                            value = jSubKey.getString(Constants.Language.ENGLISH);
                    }
                } catch (Exception e) {
                }
            }
        }
        return value;
    }
}
