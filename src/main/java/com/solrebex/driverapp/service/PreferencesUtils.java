/*
 * Static helpers over the default shared preferences. Each call turns the resource id into its
 * string with context.getString, so one id always maps to one key. Writes use apply, so they take
 * effect in memory at once and reach disk later.
 */
package com.solrebex.driverapp.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values in the default shared preferences, each under the text of a string resource as its key.
 */
public class PreferencesUtils {

    /**
     * The default is unboxed, and it is returned only when the key is absent.
     */
    public static boolean getBoolean(Context context, int keyId, Boolean defaultValue) {
        return getPreferences(context).getBoolean(context.getString(keyId), defaultValue);
    }

    public static void setBoolean(Context context, int keyId, boolean value) {
        getPreferences(context).edit().putBoolean(context.getString(keyId), value).apply();
    }

    public static float getFloat(Context context, int keyId) {
        // A key never written reads as 0f.
        return getPreferences(context).getFloat(context.getString(keyId), 0f);
    }

    public static void setFloat(Context context, int keyId, float value) {
        getPreferences(context).edit().putFloat(context.getString(keyId), value).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
