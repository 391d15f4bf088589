/*
 * Keeps session, server data and trip state for the whole process behind one instance, which
 * onCreate publishes and creates pref for before anything else runs. Data kept as JSON in pref
 * (sessions, constants, settings, cities) is parsed on first read into a field. Each setter writes
 * the new JSON back and clears or replaces that field, so the next read sees the new data.
 * City-based helpers turn a city id into currency, distance unit and tax, and the overloads
 * without a city id use the signed-in driver's city. Server calls go through WebService, and
 * results reach screens through CentralisedBroadcastManager broadcasts.
 */
package com.solrebex.merged.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.solrebex.driverapp.GetDriverAsset.GetDriverAsset;
import com.solrebex.driverapp.MapHelper.NavigationApps;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.driverapp.bidModule.TripOffer;
import com.solrebex.driverapp.utils.FirebaseLoginResponseListener;
import com.solrebex.driverapp.webservice.CentralisedBroadcastManager;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.AdBanner;
import com.solrebex.merged.common.models.BaseModel;
import com.solrebex.merged.common.models.CategoryModel;
import com.solrebex.merged.common.models.City;
import com.solrebex.merged.common.models.ConstantsModel;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.merged.common.models.LangModel;
import com.solrebex.merged.common.models.Trip;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.PickDropSelectionModel;
import com.solrebex.riderapp.SplashScreenActivity;
import com.solrebex.riderapp.app.Config;
import com.stripe.android.PaymentConfiguration;
import com.zalnero.ConfigApp;
import com.zalnero.MyHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The Application: the signed-in rider and driver, the server's constants, settings, cities and
 * languages, amounts and distances in each city's units, the trip state the screens share, the
 * driver's socket and the notification sounds. What must outlive the process is kept in pref.
 */
public class Controller extends MyHelper {

    private static final String TAG = "Controller";
    /**
     * Its byte length sets the AES key size: these 16 ASCII characters give AES-128. A length
     * other than 16, 24 or 32 would make cipher.init throw, which encryptText turns into
     * IllegalStateException.
     */
    private static final byte[] REQ_KEY = "solrebex-req-key".getBytes(StandardCharsets.UTF_8);
    /**
     * stripePublishableKey returns this when the constants hold no key, so
     * PaymentConfiguration.init in onCreate still gets a non-empty value before any constants are
     * stored.
     */
    private static final String PLACEHOLDER_PUBLISHABLE_KEY = "pk_test_placeholder";
    /**
     * Keys under which pref stores the JSON and flags below.
     */
    private static final String LOGGED_USER = "logged_user";
    private static final String LOGGED_DRIVER = "logged_driver";
    private static final String DOC_UPDATE = "doc_update";
    private static final String CONSTANTS = "constants";
    private static final String SETTINGS = "settings";
    private static final String CITIES = "cities";
    /**
     * A prefix: setAdBanners and getAdBanners append the banner type, so each type is stored under
     * its own key.
     */
    private static final String AD_BANNERS = "ad_banners_";

    /**
     * Assigned in onCreate; getInstance and getSaveDiceToken read it.
     */
    private static Controller instance;

    /**
     * True while the driver's trip request screen is in front.
     */
    public static boolean isOnTripRequestActivity = false;

    /**
     * Created in onCreate; every persisted read and write in this class goes through it, so no
     * other method may run before onCreate.
     */
    public AppPreferences pref;
    public boolean isFromBackground = false;
    public boolean isCancelingTrip = false;
    public boolean isUpdaingLocation = false;
    /**
     * accepted and push are public and also wrapped by isAccepted/setAccepted and isPush/setPush;
     * both routes touch the same field.
     */
    public boolean accepted = false;
    public boolean push = false;

    /**
     * Caches of the JSON in pref. While a field is null, each getter call parses pref again.
     */
    private UserModel loggedUser;
    private DriverModel loggedDriver;
    /**
     * Parsed on first read; the matching setter resets the field to null so the next read parses
     * the newly stored JSON.
     */
    private List<ConstantsModel> constantsList;
    private List<ConstantsModel> settingsList;
    private List<City> cities;
    /**
     * Maps a screen's simple class name to whether it is showing; entries are set to false, never
     * removed.
     */
    private final Map<String, Boolean> activityStatus = new HashMap<>();
    private Trip currentTrip;
    private Map<String, String> remoteMessageData = new HashMap<>();
    private Object crossNotiData;
    private PickDropSelectionModel pickDropSelectionModel;
    private List<DriverModel> driverListNotificationSent = new ArrayList<>();
    /**
     * Only stored here and handed back to screens; this class never runs or cancels these calls.
     */
    private Call<ResponseBody> requestTripResuest;
    private Call<ResponseBody> requestTripResuestAssigned;
    /**
     * Replaced wholesale by the setters and loaders rather than edited in place.
     */
    private ArrayList<TripModel> driverRequestModels = new ArrayList<>();
    private ArrayList<TripModel> driverRequestRideLaterModels = new ArrayList<>();
    private List<TripOffer> driverOffers = new ArrayList<>();
    private GetDriverAsset driverAsset;
    private GetDriverAsset userAsset;
    /**
     * Position in getAdBanner's rotation. It is one index shared by every banner type, and
     * setAdBanners resets it.
     */
    private int adBannerIndex = 0;
    /**
     * At most one sound plays at a time: each play method releases this player before it creates a
     * new one.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Null until checkSocket builds it, and set back to null by disconnectSocket.
     */
    private Socket socket;

    public static Controller getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initialisers below, so getInstance is non-null for anything they reach.
        instance = this;
        pref = new AppPreferences(this);
        CentralisedBroadcastManager.INSTANCE.initialize(this);
        Fresco.initialize(this);
        // Before any constants are stored, or when they hold no key, this gets
        // PLACEHOLDER_PUBLISHABLE_KEY. setupConstants runs the same init again once the constants
        // have been stored.
        PaymentConfiguration.init(this, stripePublishableKey());
        // forceLogoutRider restarts into this class.
        ConfigApp.activitySplash = SplashScreenActivity.class;
        ConfigApp.appIcon = R.mipmap.ic_launcher;
    }

    /**
     * The Firebase device token that the messaging service stored, or null.
     */
    public static String getSaveDiceToken() {
        // Mode 0 is MODE_PRIVATE. It reads through the static instance, so a call before onCreate
        // throws NullPointerException.
        return instance.getSharedPreferences(Config.SHARED_PREF, 0).getString("regId", null);
    }

    /**
     * The "req" field of every request to the app's server: AES/CBC/PKCS5Padding with the key
     * shared with the server and a zero IV, in Base64 without line breaks.
     */
    public static String encryptText(String plain) {
        try {
            // PKCS5 padding rounds the output up to whole 16-byte blocks. A 20-byte body becomes
            // 32 bytes, or 44 Base64 characters, and a 16-byte body gains a full block.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // CBC needs an IV one AES block long, so the array has 16 bytes.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(REQ_KEY, "AES"), new IvParameterSpec(new byte[16]));
            // NO_WRAP keeps the Base64 on one line, so it can go into a request field as it is.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any cipher failure is rethrown unchecked, so it reaches the caller without a
            // declared exception.
            throw new IllegalStateException("encryptText", e);
        }
    }

    // ---------------------------------------------------------------- signed-in rider and driver

    public UserModel getLoggedUser() {
        // Parsed from pref once. setLoggedUser then replaces both the field and the stored JSON,
        // which keeps the two in step.
        if (loggedUser == null) {
            loggedUser = BaseModel.parseModel(pref.getString(LOGGED_USER), UserModel.class);
        }
        return loggedUser;
    }

    public void setLoggedUser(UserModel user) {
        loggedUser = user;
        // Passing null stores null under LOGGED_USER; this is how logoutRider ends the rider
        // session.
        pref.putString(LOGGED_USER, user == null ? null : new Gson().toJson(user));
    }

    public DriverModel getLoggedDriver() {
        // Same lazy read as getLoggedUser, for the driver session under LOGGED_DRIVER.
        if (loggedDriver == null) {
            loggedDriver = BaseModel.parseModel(pref.getString(LOGGED_DRIVER), DriverModel.class);
        }
        return loggedDriver;
    }

    public void setLoggedDriver(DriverModel driver) {
        loggedDriver = driver;
        // Null clears the driver session the same way as setLoggedUser.
        pref.putString(LOGGED_DRIVER, driver == null ? null : new Gson().toJson(driver));
    }

    public boolean isUserLoggedIn() {
        return isUserLoggedIn(getLoggedUser());
    }

    public boolean isUserLoggedIn(UserModel user) {
        // A stored user object is not enough: it also needs a non-empty id and API key, the two
        // values that getUserProfile sends.
        return user != null && !TextUtils.isEmpty(user.getUserId()) && !TextUtils.isEmpty(user.getApiKey());
    }

    public boolean isDriverLoggedIn() {
        return isDriverLoggedIn(getLoggedDriver());
    }

    public boolean isDriverLoggedIn(DriverModel driver) {
        // Same rule for the driver: a non-empty driver id and API key.
        return driver != null && !TextUtils.isEmpty(driver.getDriverId()) && !TextUtils.isEmpty(driver.getApiKey());
    }

    /**
     * True once the driver's documents are complete.
     */
    public boolean isDocUpdate() {
        // Anything but the exact string "1", including nothing stored, reads as false.
        return "1".equals(pref.getString(DOC_UPDATE));
    }

    public void setDocUpdate(boolean docUpdate) {
        pref.putString(DOC_UPDATE, docUpdate ? "1" : "0");
    }

    /**
     * Forgets the rider and driver sessions and the rider's trip; the caller opens the sign-in.
     */
    public void logoutRider() {
        // Ends both sessions although it is named for the rider, so a driver session on the same
        // device ends too.
        setLoggedUser(null);
        setLoggedDriver(null);
        pref.setIsLogin(false);
        pref.setLoggedInAsDriver(false);
        pref.setTripStatus("no");
        pref.setTripId("No");
        pref.setTripResponce("");
        pref.setTripRunningStatus(false);
        // Besides the stored trip markers above, the in-memory trip is dropped as well.
        currentTrip = null;
        // Removes the socket and its listeners. checkSocket builds a new one only once a driver is
        // signed in again, since it returns early without one.
        disconnectSocket();
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Logs out (the server refused the session, or the account was deleted) and starts the app
     * again from the splash screen.
     */
    public void forceLogoutRider() {
        logoutRider();
        // Skipped when no splash class is set; onCreate sets one.
        if (ConfigApp.activitySplash != null) {
            // NEW_TASK is required to start an activity from the Application context. CLEAR_TASK
            // removes the existing screens, so Back cannot return to them.
            startActivity(new Intent(this, ConfigApp.activitySplash)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    /**
     * Fetches the rider's profile; the answer is {"response":[user]}.
     */
    public void getUserProfile(WebService.DeviceTokenServiceListener listener) {
        // Throws NullPointerException when no rider is stored, so check isUserLoggedIn before
        // calling.
        UserModel user = getLoggedUser();
        Map<String, String> params = new HashMap<>();
        params.put(Constants.Keys.API_KEY, user.getApiKey());
        params.put(Constants.Keys.USER_ID, user.getUserId());
        WebService.executeRequestWithNoAlert(this, params, Constants.Urls.URL_GET_USER_PROFILE, listener);
    }

    /**
     * Fetches the driver's profile; the answer is {"response":[driver]}.
     */
    public void getDriverProfile(WebService.DeviceTokenServiceListener listener) {
        // Throws NullPointerException when no driver is stored. The id goes under the literal key
        // "driver_id", not a Constants key.
        DriverModel driver = getLoggedDriver();
        Map<String, String> params = new HashMap<>();
        params.put(Constants.Keys.API_KEY, driver.getApiKey());
        params.put("driver_id", driver.getDriverId());
        WebService.executeRequestWithNoAlert(this, params, Constants.Urls.URL_GET_DRIVER_PROFILE, listener);
    }

    // ---------------------------------------------------------------- Firebase

    /**
     * Signs in to Firebase with the app's shared password, creating the account on first use.
     */
    public void firebaseLogin(String email, FirebaseLoginResponseListener listener) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Every account uses this one password, so only the e-mail tells the accounts apart.
        String password = Constants.Values.DEFAULT_FIREBASE_PASSWORD;
        // Any failed sign-in leads to a create attempt, not only a missing account. When create
        // fails as well, the listener gets the create error, not the sign-in error.
        auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(signIn -> {
            if (signIn.isSuccessful()) {
                listener.onResponseSuccess(auth);
                return;
            }
            auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(create -> {
                if (create.isSuccessful()) {
                    listener.onResponseSuccess(auth);
                } else {
                    listener.onResponseFailure(create.getException());
                }
            });
        });
    }

    /**
     * Hands on the Firebase session, signing in again with the saved e-mail when there is none.
     */
    public void checkFirebaseLogin(FirebaseLoginResponseListener listener) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Tried in order: the current Firebase user, then sign-in with the e-mail stored in pref,
        // then failure.
        if (auth.getCurrentUser() != null) {
            listener.onResponseSuccess(auth);
        } else if (!TextUtils.isEmpty(pref.getEmail())) {
            firebaseLogin(pref.getEmail(), listener);
        } else {
            listener.onResponseFailure(new IllegalStateException("No Firebase user"));
        }
    }

    /**
     * Stores the device token under user_details/<fire id>, where the chat reads it.
     */
    public void updateUserToken(String fireId, String token) {
        // Writes nothing when either value is null; an empty string is still written.
        if (fireId != null && token != null) {
            getmDatabase().child("user_details").child(fireId).child("device_token").setValue(token);
        }
    }

    public DatabaseReference getmDatabase() {
        // The root of the default database; callers build their paths from it, as updateUserToken
        // does.
        return FirebaseDatabase.getInstance().getReference();
    }

    // ---------------------------------------------------------------- constants, settings, cities

    public void setConstantsList(String jsonArray) {
        pref.putString(CONSTANTS, jsonArray);
        // Clearing the cache makes the next getConstantsList parse the new JSON.
        constantsList = null;
    }

    public List<ConstantsModel> getConstantsList() {
        if (constantsList == null) {
            constantsList = BaseModel.parseModelList(pref.getString(CONSTANTS), ConstantsModel.class);
        }
        return constantsList;
    }

    public void setSettingsList(String jsonArray) {
        pref.putString(SETTINGS, jsonArray);
        // Same cache reset as setConstantsList, for the settings.
        settingsList = null;
    }

    public List<ConstantsModel> getSettingsList() {
        if (settingsList == null) {
            settingsList = BaseModel.parseModelList(pref.getString(SETTINGS), ConstantsModel.class);
        }
        return settingsList;
    }

    private static String valueForKey(List<ConstantsModel> list, String key) {
        // The key match ignores case. When the server sends a key twice, the first entry wins, and
        // an absent key gives null.
        for (ConstantsModel model : list) {
            if (key.equalsIgnoreCase(model.getCkey())) {
                return model.getCvalue();
            }
        }
        return null;
    }

    /**
     * The constant's value, or "0" when the server sent none (flags read as off, numbers as 0).
     */
    public String getConstantsValueForKey(String key) {
        // isStripeLive compares this result to "1", so a missing flag means test mode.
        return getConstantsValueForKeyEmpty(key, "0");
    }

    /**
     * The constant's value, or "" when the server sent none.
     */
    public String getConstantsValueForKeyEmpty(String key) {
        return getConstantsValueForKeyEmpty(key, "");
    }

    public String getConstantsValueForKeyEmpty(String key, String defaultValue) {
        // The default applies only when the key is absent; a key sent with the value "" returns
        // "", not defaultValue.
        String value = valueForKey(getConstantsList(), key);
        return value == null ? defaultValue : value;
    }

    /**
     * The setting's value, or "" when the server sent none.
     */
    public String getSettingsValueForKeyEmpty(String key) {
        String value = valueForKey(getSettingsList(), key);
        return value == null ? "" : value;
    }

    /**
     * Puts the freshly loaded constants in use where they are read once: Stripe's publishable key.
     */
    public void setupConstants() {
        // Call after setConstantsList so the new key is read. A change of is_stripe_live also
        // changes which key is picked.
        PaymentConfiguration.init(this, stripePublishableKey());
    }

    public void setCities(String jsonArray) {
        pref.putString(CITIES, jsonArray);
        cities = null;
    }

    private List<City> allCities() {
        // Includes red zones and parent cities; the public lists filter this list.
        if (cities == null) {
            cities = BaseModel.parseModelList(pref.getString(CITIES), City.class);
        }
        return cities;
    }

    /**
     * Every city except the red zones.
     */
    public List<City> retriveCities() {
        List<City> list = new ArrayList<>();
        for (City city : allCities()) {
            // Red zones are left out here and only used by getRedZonesGeofences.
            if (!city.isRedZone()) {
                list.add(city);
            }
        }
        return list;
    }

    /**
     * The cities where rides are served: those no other city names as its parent.
     */
    public List<City> retriveChildCities() {
        List<City> list = new ArrayList<>();
        // Each non-red city is checked against all cities, red zones included, so a red zone
        // naming a city as parent also drops it. Example: A (id 1), B (parent 1) and C (no
        // children) give B and C, and A is dropped.
        for (City city : retriveCities()) {
            boolean isParent = false;
            for (City other : allCities()) {
                // A city without an id can never match a parent id, so it is always kept.
                if (city.getCityId() != null && city.getCityId().equals(other.getParentId())) {
                    isParent = true;
                    break;
                }
            }
            if (!isParent) {
                list.add(city);
            }
        }
        return list;
    }

    /**
     * The cities a driver can work in.
     */
    public List<City> retriveDriverCities() {
        // Drivers get exactly the rider's list of served cities.
        return retriveChildCities();
    }

    private City getCity(String cityId) {
        // A linear search; a null id finds nothing.
        for (City city : allCities()) {
            if (cityId != null && cityId.equals(city.getCityId())) {
                return city;
            }
        }
        return null;
    }

    public String getCityName(String cityId) {
        City city = getCity(cityId);
        // An unknown city gives "", not null.
        return city == null ? "" : city.getCity_name();
    }

    /**
     * The geofences of the red zones, where no ride is served.
     */
    public List<ArrayList<NavigationApps.LatLng>> getRedZonesGeofences() {
        List<ArrayList<NavigationApps.LatLng>> zones = new ArrayList<>();
        for (City city : allCities()) {
            if (city.isRedZone() && city.getGeoFenceCords() != null) {
                // A copy, so changes to the returned lists do not alter the cached City's list.
                zones.add(new ArrayList<>(city.getGeoFenceCords()));
            }
        }
        return zones;
    }

    /**
     * Tax of the driver's city, in percent.
     */
    public float getCityTax() {
        City city = getCity(driverCityId());
        // Gives 0 when no driver is signed in, the city is unknown, or the tax does not parse:
        // "7.5" gives 7.5 and "" gives 0.
        return city == null ? 0 : parseAmount(city.getCity_tax());
    }

    public void setLocalizeLang(String jsonArray) {
        pref.setLocalizeLang(jsonArray);
    }

    public List<LangModel> getLangList() {
        // Not cached: parsed from pref on every call.
        return BaseModel.parseModelList(pref.getLocalizeLang(), LangModel.class);
    }

    /**
     * Stores the translation table ({key: {lang: text}}) and puts it in use.
     */
    public void setLocalizeData(String json) {
        pref.setLocalizeData(json);
        // Stored first, then applied, so the no-argument overload can apply it again after a
        // restart.
        setLocalizeData();
    }

    /**
     * Puts the stored translation table in use.
     */
    public void setLocalizeData() {
        String json = pref.getLocalizeData();
        // With nothing stored, the table in use is kept; bad JSON is logged and also leaves the
        // old table in place.
        if (json != null) {
            try {
                Localizer.localizeJson = new JSONObject(json);
            } catch (JSONException e) {
                Log.e(TAG, "setLocalizeData: " + e.getMessage(), e);
            }
        }
    }

    public List<CategoryModel> getCategoryResponseList() {
        // Parsed on every call; getCategoryById scans this fresh list for each lookup.
        return CategoryModel.parseResponseModelList(pref.getCategoryResponse(), CategoryModel.class);
    }

    public CategoryModel getCategoryById(String categoryId) {
        for (CategoryModel model : getCategoryResponseList()) {
            if (categoryId != null && categoryId.equals(model.getCategory_id())) {
                return model;
            }
        }
        return null;
    }

    /**
     * Stores the banners answer ({"response":[banner]}) for one banner type.
     */
    public void setAdBanners(String response, String type) {
        pref.putString(AD_BANNERS + type, response);
        // Restarts the rotation at the first banner. The index is shared, so this restarts it for
        // every type, not only this one.
        adBannerIndex = 0;
    }

    /**
     * The stored banners of the type; with includeInactive false only the active ones.
     */
    public List<AdBanner> getAdBanners(boolean includeInactive, String type) {
        List<AdBanner> banners = new ArrayList<>();
        for (AdBanner banner : AdBanner.parseResponseModelList(pref.getString(AD_BANNERS + type), AdBanner.class)) {
            // Only the exact value "1" counts as active.
            if (includeInactive || "1".equals(banner.getActive())) {
                banners.add(banner);
            }
        }
        return banners;
    }

    /**
     * The next active banner of the type, in turn; null when there is none.
     */
    public AdBanner getAdBanner(String type) {
        List<AdBanner> banners = getAdBanners(false, type);
        if (banners.isEmpty()) {
            return null;
        }
        // The modulo also covers an index left over from a longer list. With 3 banners and index
        // 5, banner 2 is returned and the index becomes 0.
        AdBanner banner = banners.get(adBannerIndex % banners.size());
        adBannerIndex = (adBannerIndex + 1) % banners.size();
        return banner;
    }

    // ---------------------------------------------------------------- amounts and distances

    private String driverCityId() {
        // Null without a signed-in driver. The city helpers then give no currency, km and zero
        // tax.
        DriverModel driver = getLoggedDriver();
        return driver == null ? null : driver.getCityId();
    }

    private static float parseAmount(String amount) {
        try {
            // Any failure gives 0, including null (trim throws) and text that is not a number: "
            // 12.5 " gives 12.5 and "abc" gives 0.
            return Float.parseFloat(amount.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Currency shown with the city's amounts, e.g. "$".
     */
    public String currencyUnit(String cityId) {
        City city = getCity(cityId);
        // An unknown city, or one without a currency, gives "".
        return city == null || city.getCity_cur() == null ? "" : city.getCity_cur();
    }

    public String currencyUnit() {
        return currencyUnit(driverCityId());
    }

    /**
     * Currency code the payment gateway takes for the city, e.g. "usd".
     */
    public String currencyPGUnit(String cityId) {
        City city = getCity(cityId);
        // Same fallback to "" as currencyUnit, for the gateway code.
        return city == null || city.getCity_pg_cur() == null ? "" : city.getCity_pg_cur();
    }

    public String formatAmountWithCurrencyUnit(float amount, String cityId) {
        return formatAmountWithCurrencyManual(amount, currencyUnit(cityId));
    }

    public String formatAmountWithCurrencyUnit(String amount, String cityId) {
        return formatAmountWithCurrencyUnit(parseAmount(amount), cityId);
    }

    public String formatAmountWithCurrencyUnit(float amount) {
        return formatAmountWithCurrencyUnit(amount, driverCityId());
    }

    public String formatAmountWithCurrencyUnit(String amount) {
        return formatAmountWithCurrencyUnit(parseAmount(amount), driverCityId());
    }

    public String formatAmountWithCurrencyWithPrefix(float amount, String cityId, String prefix) {
        return prefix + formatAmountWithCurrencyUnit(amount, cityId);
    }

    public String formatAmountWithCurrencyManual(String amount, String currency) {
        return formatAmountWithCurrencyManual(parseAmount(amount), currency);
    }

    private String formatAmountWithCurrencyManual(float amount, String currency) {
        // Locale.ENGLISH keeps "." as the decimal point. trim removes the leading space when the
        // currency is empty: 12.5 with "$" gives "$ 12.50", and with "" gives "12.50".
        return String.format(Locale.ENGLISH, "%s %.2f", currency, amount).trim();
    }

    /**
     * The amount with the decimals the server allows (max_decimal_allowed), for editing.
     */
    public String formatAmountValue(float amount) {
        // The constant is parsed as a float and truncated. "2" turns 3.456 into "3.46"; a missing
        // key gives 1 decimal, "3.5"; text that is not a number gives 0 decimals, "3".
        int decimals = (int) parseAmount(getConstantsValueForKeyEmpty("max_decimal_allowed", "1"));
        return String.format(Locale.ENGLISH, "%." + decimals + "f", amount);
    }

    public String formatValue(float value) {
        // Always two decimals and no unit, whatever the city.
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    /**
     * The city's distance unit, "km" or "mi"; km when the city names none.
     */
    public String checkCityDistanceUnit(String cityId) {
        City city = getCity(cityId);
        String unit = city == null ? null : city.getCity_dunit();
        // A missing city, or an empty unit, falls back to "km".
        return TextUtils.isEmpty(unit) ? "km" : unit;
    }

    public boolean isDistanceUnitKm(String cityId) {
        // Any unit other than km, such as "mi", is treated as miles by the conversion below.
        return checkCityDistanceUnit(cityId).equalsIgnoreCase("km");
    }

    public float convertDistanceKmToUnit(float km, String cityId) {
        // Example: 10 km in a miles city gives 6.21371, which formatDistanceWithUnit shows as
        // "6.21 mi".
        return isDistanceUnitKm(cityId) ? km : km * 0.621371f;
    }

    public float convertDistanceKmToUnit(float km) {
        return convertDistanceKmToUnit(km, driverCityId());
    }

    public String convertAndFormatDistanceKmToUnit(float km, String cityId) {
        return formatDistanceWithUnit(convertDistanceKmToUnit(km, cityId), cityId);
    }

    /**
     * A distance already in the city's unit, with the unit.
     */
    public String formatDistanceWithUnit(float distance, String cityId) {
        // Does no conversion; distances in km go through convertAndFormatDistanceKmToUnit instead.
        return String.format(Locale.ENGLISH, "%.2f %s", distance, checkCityDistanceUnit(cityId));
    }

    public String formatDistanceWithUnit(String distance, String cityId) {
        return formatDistanceWithUnit(parseAmount(distance), cityId);
    }

    public String formatDistanceWithUnit(String distance) {
        return formatDistanceWithUnit(distance, driverCityId());
    }

    public boolean isUserWalletNegativeOrZero() {
        UserModel user = getLoggedUser();
        // No rider, or a balance that does not parse, also counts as zero or negative.
        return user == null || parseAmount(user.getuWallet()) <= 0;
    }

    // ---------------------------------------------------------------- Stripe

    public boolean isStripeLive() {
        // Only the exact value "1" means live; a missing key reads as "0".
        return getConstantsValueForKey("is_stripe_live").equals("1");
    }

    private String stripePublishableKey() {
        // The live flag picks which constant to read; an empty value falls back to
        // PLACEHOLDER_PUBLISHABLE_KEY.
        String key = getConstantsValueForKeyEmpty(isStripeLive() ? "stripe_publishable_key" : "stripe_test_publishable_key");
        return key.isEmpty() ? PLACEHOLDER_PUBLISHABLE_KEY : key;
    }

    public Map<String, String> getStripeAuthHeader() {
        Map<String, String> header = new HashMap<>();
        // Reads the secret key for the same mode as the publishable key. When it is missing, the
        // header is "Bearer " with nothing after it.
        header.put("Authorization", "Bearer " + getConstantsValueForKeyEmpty(isStripeLive() ? "stripe_secret_key" : "stripe_test_secret_key"));
        return header;
    }

    public String getUserStripeCusId() {
        // Throws NullPointerException when no rider is signed in; the customer id depends on the
        // live flag.
        return getLoggedUser().getStripe_cust_id(isStripeLive());
    }

    // ---------------------------------------------------------------- rider's trip

    public Trip getCurrentTrip() {
        return currentTrip;
    }

    public void setCurrentTrip(Trip trip) {
        currentTrip = trip;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public boolean isPush() {
        return push;
    }

    public void setPush(boolean push) {
        this.push = push;
    }

    public Map<String, String> getRemoteMessageData() {
        return remoteMessageData;
    }

    public void setRemoteMessageData(Map<String, String> data) {
        remoteMessageData = data;
    }

    public Object getCrossNotiData() {
        return crossNotiData;
    }

    public void setCrossNoti(Object data) {
        crossNotiData = data;
    }

    public PickDropSelectionModel getPickDropSelectionModelObserver() {
        // Created on first request and then shared, so every screen observes the same model.
        if (pickDropSelectionModel == null) {
            pickDropSelectionModel = new PickDropSelectionModel();
        }
        return pickDropSelectionModel;
    }

    public List<DriverModel> getDriverListNotificationSent() {
        return driverListNotificationSent;
    }

    public void setDriverListNotificationSent(List<DriverModel> drivers) {
        driverListNotificationSent = drivers;
    }

    /**
     * Tells the drivers who got the request that it no longer stands ("hide_alert").
     */
    public void sendDriverPushNotificationToAllDriverAfterTripAccept(String tripId) {
        List<String> ids = new ArrayList<>();
        List<String> android = new ArrayList<>();
        List<String> ios = new ArrayList<>();
        // Drivers without a token still go into the drivers list but get no push. A token of any
        // device type other than Android goes into the ios list.
        for (DriverModel driver : driverListNotificationSent) {
            ids.add(driver.getDriverId());
            if (!TextUtils.isEmpty(driver.getdDeviceToken())) {
                if (Constants.Values.DEVICE_TYPE_ANDROID.equals(driver.getdDeviceType())) {
                    android.add(driver.getdDeviceToken());
                } else {
                    ios.add(driver.getdDeviceToken());
                }
            }
        }
        // Returns without sending when no driver got the request or no rider is signed in.
        if (ids.isEmpty() || getLoggedUser() == null) {
            return;
        }
        Map<String, String> request = new HashMap<>();
        request.put("api_key", getLoggedUser().getApiKey());
        request.put("message", "");
        request.put("trip_id", tripId);
        request.put("to", "driver");
        request.put("trip_status", "hide_alert");
        // Ids are joined with commas: drivers 4 and 9 give "4,9".
        request.put("drivers", TextUtils.join(",", ids));
        // Empty token lists are left out of the request rather than sent as "".
        if (!ios.isEmpty()) request.put("ios", TextUtils.join(",", ios));
        if (!android.isEmpty()) request.put("android", TextUtils.join(",", android));
        WebService.executeRequestWithNoAlert(this, request, Constants.Urls.URL_SEND_NOTI_TRIP_SAVE, (data, isSuccess, error) -> {
            if (isSuccess) {
                // Cleared only on success; a failed call leaves the list as it was.
                driverListNotificationSent = new ArrayList<>();
            }
        });
    }

    // ---------------------------------------------------------------- driver's requests

    public Call<ResponseBody> getRequestTripResuest() {
        return requestTripResuest;
    }

    public void setRequestTripResuest(Call<ResponseBody> call) {
        requestTripResuest = call;
    }

    public Call<ResponseBody> getRequestTripResuestAssigned() {
        return requestTripResuestAssigned;
    }

    public void setRequestTripResuestAssigend(Call<ResponseBody> call) {
        requestTripResuestAssigned = call;
    }

    public ArrayList<TripModel> getDriverRequestModels() {
        return driverRequestModels;
    }

    public void setDriverRequestModels(ArrayList<TripModel> models) {
        driverRequestModels = models;
    }

    public void clearDriverRequestModels() {
        // Assigns a new list rather than clearing, so a caller holding the old list keeps its
        // contents.
        driverRequestModels = new ArrayList<>();
    }

    public ArrayList<TripModel> getDriverRequestRideLaterModels() {
        return driverRequestRideLaterModels;
    }

    /**
     * Loads the ride-later requests near the driver and tells "request_count_change_listener".
     */
    public void getDriverRequestsRideLaterFromServer(DriverModel driver) {
        // Returns without the broadcast when there is no driver.
        if (driver == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("api_key", driver.getApiKey());
        params.put("driver_id", driver.getDriverId());
        params.put("category_id", driver.getCategory_id());
        params.put("lat", pref.getDriver_Lat());
        params.put("lng", pref.getDriver_Lng());
        // Both radii come from the constants and are "0" when missing.
        params.put("miles", getConstantsValueForKey("driver_radius"));
        params.put("rl_miles", getConstantsValueForKey("rl_driver_radius"));
        params.put("trip_status", "request");
        WebService.executeRequestWithNoAlert(this, params, Constants.Urls.URL_GET_REVISED_TRIPS, (data, isSuccess, error) -> {
            // A fresh list that replaces the old one when the request completes. On failure it
            // stays empty, and bad JSON keeps only the entries parsed before the error.
            ArrayList<TripModel> rideLater = new ArrayList<>();
            if (isSuccess) {
                try {
                    JSONArray response = new JSONObject(data.toString()).getJSONArray("response");
                    for (int i = 0; i < response.length(); i++) {
                        TripModel model = TripModel.parseJson(response.getJSONObject(i).toString());
                        // Only trips marked ride-later with "1" are kept; other requests are
                        // skipped.
                        if (model != null && model.trip != null && "1".equals(model.trip.getIs_ride_later())) {
                            rideLater.add(model);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "getDriverRequestsRideLaterFromServer: " + e.getMessage(), e);
                }
            }
            driverRequestRideLaterModels = rideLater;
            // Sent on failure too, so listeners hear about an emptied list as well.
            CentralisedBroadcastManager.INSTANCE.sendBroadcast(new Intent("request_count_change_listener"));
        });
    }

    public void setDriverOffers(List<TripOffer> offers) {
        driverOffers = offers;
    }

    public List<TripOffer> getDriverOffers() {
        return driverOffers;
    }

    public GetDriverAsset getGetDriverAsset() {
        return driverAsset;
    }

    public void setDriverAsset(GetDriverAsset asset) {
        driverAsset = asset;
    }

    public GetDriverAsset getGetUserAsset() {
        return userAsset;
    }

    public void setUserAsset(GetDriverAsset asset) {
        userAsset = asset;
    }

    // ---------------------------------------------------------------- driver's socket

    /**
     * Connects the driver's socket at SOCKET_HOST when it is not connected. Once connected it
     * registers the driver ("add_user"), and each "fcm_push_noti" it receives is handed on as the
     * local broadcast "socket_receiver" with the payload in "data".
     */
    public void checkSocket() {
        DriverModel driver = getLoggedDriver();
        // Does nothing without a driver or when the socket is already connected.
        if (driver == null || isSocketConnected()) {
            return;
        }
        try {
            // Listeners are attached only when the socket is built, so reconnecting an existing
            // socket reuses them instead of adding duplicates.
            if (socket == null) {
                socket = IO.socket(Constants.SOCKET_HOST);
                socket.on(Socket.EVENT_CONNECT, args -> {
                    try {
                        // Uses the driver read when the socket was built. disconnectSocket nulls
                        // the socket, so a later driver gets a new socket with their own data.
                        JSONObject user = new JSONObject()
                                .put("driver_id", driver.getDriverId())
                                .put("name", driver.getdName());
                        // Runs on every connect, reconnects included, so the driver is registered
                        // again each time.
                        socket.emit("add_user", WebService.getBodyParams(user));
                    } catch (JSONException e) {
                        Log.e(TAG, "checkSocket: " + e.getMessage(), e);
                    }
                }).on("fcm_push_noti", args -> {
                    // Only the first argument is forwarded, as its string form.
                    if (args.length > 0) {
                        Intent intent = new Intent("socket_receiver");
                        intent.putExtra("data", args[0].toString());
                        CentralisedBroadcastManager.INSTANCE.sendBroadcast(intent);
                    }
                });
            }
            // Also reconnects a socket that exists but has dropped.
            socket.connect();
        } catch (Exception e) {
            // IO.socket throws on a malformed host. The error is logged, and the socket stays null
            // for the next call to try again.
            Log.e(TAG, "checkSocket: " + e.getMessage(), e);
        }
    }

    public boolean isSocketConnected() {
        return socket != null && socket.connected();
    }

    public void emitToSocket(String event, JSONObject data) {
        if (socket != null) {
            // Dropped without error when there is no socket; the data goes through
            // WebService.getBodyParams, as add_user does.
            socket.emit(event, WebService.getBodyParams(data));
        }
    }

    public void disconnectSocket() {
        if (socket != null) {
            // Removes every listener first, so the handlers above cannot fire for this socket
            // after it is dropped.
            socket.off();
            socket.disconnect();
            socket = null;
        }
    }

    // ---------------------------------------------------------------- screens and device state

    /**
     * Called by every screen as it shows (true) and hides (false), by its simple class name.
     */
    public void setActivityStatus(String simpleName, boolean visible) {
        activityStatus.put(simpleName, visible);
    }

    public boolean isInForeground() {
        // True if any screen last reported itself visible.
        return activityStatus.containsValue(true);
    }

    public boolean isInForeground(String simpleName) {
        // A name never reported counts as not visible.
        return Boolean.TRUE.equals(activityStatus.get(simpleName));
    }

    public boolean isInBackground() {
        return !isInForeground();
    }

    /**
     * Applies the stored theme: "light", "dark", or "auto" to follow the system.
     */
    public void setThemeMode() {
        // Anything other than "dark" or "auto", including nothing stored, gives light mode.
        String theme = pref.getTheme();
        if ("dark".equalsIgnoreCase(theme)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if ("auto".equalsIgnoreCase(theme)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public boolean isNightModeOn() {
        String theme = pref.getTheme();
        if ("auto".equalsIgnoreCase(theme)) {
            // With "auto", the answer follows the system's current night setting.
            int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return mode == Configuration.UI_MODE_NIGHT_YES;
        }
        return "dark".equalsIgnoreCase(theme);
    }

    public boolean isPowerSaveModeEnabled() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isPowerSaveMode();
    }

    /**
     * True while the system may hold the app back to save battery.
     */
    public boolean isPowerOptimized() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // True when the app is not on the system's list of apps exempt from battery optimisation.
        return powerManager != null && !powerManager.isIgnoringBatteryOptimizations(getPackageName());
    }

    /**
     * Hands a push on to the screens as the "com.solrebex.driverapp.DISPLAY_MESSAGE" broadcast.
     */
    public void displayMessageOnScreen(Context context, String message, String tripStatus, String tripId) {
        Intent intent = new Intent("com.solrebex.driverapp.DISPLAY_MESSAGE");
        // setPackage limits the intent to this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("trip_status", tripStatus);
        intent.putExtra("message", message);
        intent.putExtra("trip_id", tripId);
        CentralisedBroadcastManager.INSTANCE.sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- sounds

    /**
     * Plays a raw sound; a trip request rings until stopNotificationSound.
     */
    public void playNotificationSound(int rawRes) {
        // Any earlier sound stops first, so players do not pile up.
        stopNotificationSound();
        // MediaPlayer.create returns null when the sound cannot be prepared; then nothing plays
        // and mediaPlayer stays null.
        mediaPlayer = MediaPlayer.create(this, rawRes);
        if (mediaPlayer != null) {
            // Only the trip request sound loops. Others end by themselves, and their player is
            // kept until the next play or stop.
            mediaPlayer.setLooping(rawRes == R.raw.trip_request);
            mediaPlayer.start();
        }
    }

    public void playNotificationSoundRingone() {
        stopNotificationSound();
        // Plays the device's default notification sound once; it never loops.
        mediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void stopNotificationSound() {
        if (mediaPlayer != null) {
            // release frees the player; nulling the field makes a second stop do nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
