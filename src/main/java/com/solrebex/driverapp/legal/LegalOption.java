/*
 * Holds one legal entry's title, icon path and page url. It is built either directly or by Gson
 * from JSON whose field names match title, iconUrlPath and url.
 */
package com.solrebex.driverapp.legal;

import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class LegalOption implements Serializable {
    private static final String TAG = "LegalOption";

    private String title;
    private String iconUrlPath;
    private String url;

    public LegalOption(String title) {
        this.title = title;
    }

    public LegalOption(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public static LegalOption parseLegalOption(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // Turns the org.json object back into text so that the Gson path below does the field
        // mapping.
        return parseLegalOption(jsonObject.toString());
    }

    public static LegalOption parseLegalOption(String jsonString) {
        if (jsonString == null) {
            return null;
        }
        Gson gson = new Gson();
        try {
            // Malformed JSON is logged and yields null rather than an exception, so callers get
            // null for both a null input and a parse failure.
            return gson.fromJson(jsonString, LegalOption.class);
        } catch (Exception e) {
            Log.e(TAG, "parseLegalOption: " + e.getMessage(), e);
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrlPath() {
        return iconUrlPath;
    }

    public void setIconUrlPath(String iconUrlPath) {
        this.iconUrlPath = iconUrlPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
