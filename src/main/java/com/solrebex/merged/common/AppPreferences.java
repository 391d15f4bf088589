/*
 * Typed getters and setters over one private SharedPreferences file. Each setter goes through
 * putString, putBoolean or putLong, all of which use apply. The public getString and putString
 * also let other classes store entries under keys of their own in the same file. Defaults are
 * chosen per key, so an absent value reads as null, "", "0", "no", "No", "light", false, true or 0
 * depending on the getter.
 */
package com.solrebex.merged.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's stored state (Controller.pref), kept in SharedPreferences so it outlives the process.
 * Where the callers use two names for one value (setTripStatus/getTrip_status,
 * setTripId/getTrip_id, setCatagoryResponce/getCategoryResponse, savePassword/getPASSWORD), both
 * names read and write the same entry.
 */
public class AppPreferences {

    /**
     * Package-visible, so other classes in this package can refer to the same file name.
     */
    static final String FILE_NAME = "app_pref";

    private static final String LOGGED_IN_AS_DRIVER = "logged_in_as_driver";
    private static final String IS_LOGIN = "is_login";
    private static final String FIRST_TIME = "first_time";
    private static final String LATEST_VERSION_LD = "latest_version_ld";
    private static final String LOCALIZE_DATA = "localize_data";
    private static final String LOCALIZE_LANG = "localize_lang";
    private static final String SELECTED_LANGUAGE = "selected_language";
    private static final String THEME = "theme";
    private static final String PASSWORD = "password";
    private static final String EMAIL = "email";
    private static final String OTP_START_TIME = "otp_start_time";
    private static final String OTP_PAGE_START_TIME = "otp_page_start_time";
    private static final String TRIP_STATUS = "trip_status";
    private static final String TRIP_ID = "trip_id";
    private static final String TRIP_RUNNING_STATUS = "trip_running_status";
    /**
     * Its text, "trip_responce", differs from the "trip_response" key that AppData stores through
     * putString, so the two are separate entries.
     */
    private static final String TRIP_RESPONCE = "trip_responce";
    private static final String TRIP_REQUEST_TIME = "trip_request_time";
    private static final String DELIVERY_ID = "delivery_id";
    private static final String CATEGORY_RESPONSE = "category_response";
    private static final String LOG_DATA = "log_data";
    private static final String DRIVER_TRIP_IDS = "driver_trip_ids";
    private static final String LOCAL_TRIP_STATE = "local_trip_state";
    private static final String TRIP_START_TIME = "trip_start_time";
    private static final String REJECTED_TRIP = "rejected_trip";
    private static final String DRIVER_LAT = "driver_lat";
    private static final String DRIVER_LNG = "driver_lng";
    private static final String DRIVER_BEARING = "driver_bearing";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        // Opened in private mode. Instances that open the same file name share the same stored
        // values.
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Any stored text by its key, or null.
     */
    public String getString(String key) {
        // Absent keys and keys removed by putString with null both return null, so the two cases
        // look the same.
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // A null value removes the key. apply gives no result and does not report disk errors.
        preferences.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean isLoggedInAsDriver() {
        return preferences.getBoolean(LOGGED_IN_AS_DRIVER, false);
    }

    public void setLoggedInAsDriver(boolean loggedInAsDriver) {
        putBoolean(LOGGED_IN_AS_DRIVER, loggedInAsDriver);
    }

    public void setIsLogin(boolean isLogin) {
        putBoolean(IS_LOGIN, isLogin);
    }

    public boolean isFirstTime() {
        // Defaults to true, so a fresh install counts as a first run until setIsFirstTime(false)
        // is stored.
        return preferences.getBoolean(FIRST_TIME, true);
    }

    public void setIsFirstTime(boolean isFirstTime) {
        putBoolean(FIRST_TIME, isFirstTime);
    }

    public String getLatestVersionLD() {
        return getString(LATEST_VERSION_LD);
    }

    public void setLatestVersionLD(String latestVersion) {
        putString(LATEST_VERSION_LD, latestVersion);
    }

    public String getLocalizeData() {
        return getString(LOCALIZE_DATA);
    }

    void setLocalizeData(String localizeData) {
        putString(LOCALIZE_DATA, localizeData);
    }

    public String getLocalizeLang() {
        return getString(LOCALIZE_LANG);
    }

    void setLocalizeLang(String localizeLang) {
        putString(LOCALIZE_LANG, localizeLang);
    }

    public void setSelectedLanguage(String language) {
        putString(SELECTED_LANGUAGE, language);
    }

    /**
     * "light", "dark" or "auto" (follow the system).
     */
    public String getTheme() {
        // Returns "light" until a theme has been saved.
        return preferences.getString(THEME, "light");
    }

    public void setTheme(String theme) {
        putString(THEME, theme);
    }

    public void savePassword(String password) {
        putString(PASSWORD, password);
    }

    public String getPassword() {
        return getString(PASSWORD);
    }

    /**
     * Both spellings go to the PASSWORD key, so a value saved through either is read back by both
     * getters.
     */
    public void setPASSWORD(String password) {
        savePassword(password);
    }

    public String getPASSWORD() {
        return getPassword();
    }

    public void saveEmail(String email) {
        putString(EMAIL, email);
    }

    String getEmail() {
        return getString(EMAIL);
    }

    public long getOtpStartTime() {
        // Returns 0 when no time has been stored. The same holds for the other long getters here.
        return preferences.getLong(OTP_START_TIME, 0);
    }

    public void setOtpStartTime(long time) {
        putLong(OTP_START_TIME, time);
    }

    public long getOtpPageStartTime() {
        return preferences.getLong(OTP_PAGE_START_TIME, 0);
    }

    public void setOtpPageStartTime(long time) {
        putLong(OTP_PAGE_START_TIME, time);
    }

    /**
     * The rider's trip status; "no" when there is no trip.
     */
    public String getTripStatus() {
        // getTrip_status returns the same value with the same "no" default.
        return preferences.getString(TRIP_STATUS, "no");
    }

    public String getTrip_status() {
        return getTripStatus();
    }

    public void setTripStatus(String tripStatus) {
        putString(TRIP_STATUS, tripStatus);
    }

    /**
     * The rider's trip id; "No" when there is no trip.
     */
    public String getTripId() {
        // The default is "No" with a capital N, unlike the "no" status default, so string
        // comparisons must match the case.
        return preferences.getString(TRIP_ID, "No");
    }

    public String getTrip_id() {
        return getTripId();
    }

    public void setTripId(String tripId) {
        putString(TRIP_ID, tripId);
    }

    public boolean getTripRunningStatus() {
        return preferences.getBoolean(TRIP_RUNNING_STATUS, false);
    }

    public void setTripRunningStatus(boolean running) {
        putBoolean(TRIP_RUNNING_STATUS, running);
    }

    public String getTripResponce() {
        // Defaults to an empty string, not null, unlike the getters built on getString.
        return preferences.getString(TRIP_RESPONCE, "");
    }

    public void setTripResponce(String tripResponce) {
        putString(TRIP_RESPONCE, tripResponce);
    }

    public long getTripRequestTime() {
        return preferences.getLong(TRIP_REQUEST_TIME, 0);
    }

    public void setTripRequestTime(long time) {
        putLong(TRIP_REQUEST_TIME, time);
    }

    public String getDELIVERY_ID() {
        return getString(DELIVERY_ID);
    }

    public void setDELIVERY_ID(String deliveryId) {
        putString(DELIVERY_ID, deliveryId);
    }

    /**
     * The last categories answer of the server ({"response":[...]}).
     */
    public String getCategoryResponse() {
        return getString(CATEGORY_RESPONSE);
    }

    public String getCatagoryResponce() {
        return getCategoryResponse();
    }

    public void setCatagoryResponce(String response) {
        putString(CATEGORY_RESPONSE, response);
    }

    /**
     * The rider's trip status log; an empty array when none is stored.
     */
    public JSONArray getLogData() {
        // An absent key parses "[]" into an empty array. Stored text that is not a JSON array is
        // caught and also gives an empty array, never an exception.
        try {
            return new JSONArray(preferences.getString(LOG_DATA, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public void setLogData(String logData) {
        putString(LOG_DATA, logData);
    }

    /**
     * The driver's current trip id.
     */
    public String geTripIds() {
        // Stored under "driver_trip_ids", which is separate from the rider's TRIP_ID entry.
        return getString(DRIVER_TRIP_IDS);
    }

    public void setTripIds(String tripIds) {
        putString(DRIVER_TRIP_IDS, tripIds);
    }

    public void setLocalTripState(String state) {
        putString(LOCAL_TRIP_STATE, state);
    }

    public String getTripStartTime() {
        return getString(TRIP_START_TIME);
    }

    public void setTripStartTime(String time) {
        putString(TRIP_START_TIME, time);
    }

    /**
     * Comma list of the trip ids the driver rejected.
     */
    public String getRejectedTrip() {
        // Returns an empty string when nothing has been stored, so a caller can split it without a
        // null check.
        return preferences.getString(REJECTED_TRIP, "");
    }

    public String getDriver_Lat() {
        // Coordinates are stored as strings. Both getters return "0" when unset, which parses to
        // zero, not to a missing value.
        return preferences.getString(DRIVER_LAT, "0");
    }

    public void setDriver_Lat(String lat) {
        putString(DRIVER_LAT, lat);
    }

    public String getDriver_Lng() {
        return preferences.getString(DRIVER_LNG, "0");
    }

    public void setDriver_Lng(String lng) {
        putString(DRIVER_LNG, lng);
    }

    public void setDriver_Bearing(String bearing) {
        putString(DRIVER_BEARING, bearing);
    }
}
