/*
 * Holds one user record as it comes from and goes to the server, with every value kept as a String
 * and mapped to its JSON key through Gson annotations. Most accessors only get or set a field. A
 * few getters turn absent values into defaults: is_driver becomes "0", the unread count becomes
 * "0", the email becomes null, and drvRefId becomes "". The two city ids each fall back to the
 * other. getLastLocation and getUnreadCountInt parse the stored strings into numbers and use zero
 * when a value is missing or bad. getQueryParams reads several of these getters and the saved app
 * language, builds a JSON object from them and returns it URL-encoded.
 */
package com.solrebex.merged.common.models;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.riderapp.utils.Utils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Numeric and flag values such as ratings, coordinates and ids are stored as Strings exactly as
 * received, so callers must parse them. Only getLastLocation and getUnreadCountInt do that parsing
 * here.
 */
public class UserModel extends BaseModel {


    /**
     * Read through getIs_driver, which never returns null.
     */
    @Expose
    @SerializedName("is_driver")
    private String is_driver;

    /**
     * Null, the empty string and the literal text "null" in any case all count as unset and yield
     * "0". For example, a stored "NULL" returns "0", while "1" is returned unchanged.
     */
    public String getIs_driver() {
        if (is_driver != null && !is_driver.isEmpty() && !is_driver.equalsIgnoreCase("null")) {
            return is_driver;
        }
        return "0";
    }

    public void setIs_driver(String is_driver) {
        this.is_driver = is_driver;
    }

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("store_id")
    private String storeId;

    @Expose
    @SerializedName("comp_id")
    private String compId;

    @Expose
    @SerializedName("api_key")
    private String apiKey;

    @Expose
    @SerializedName("group_id")
    private String groupId;

    @Expose
    @SerializedName("country_id")
    private String countryId;

    @Expose
    @SerializedName("city_id")
    private String cityId;

    /**
     * Paired with cityId: getCityId and getpCityId each return the other field when their own is
     * unset.
     */
    @Expose
    @SerializedName("p_city_id")
    private String pCityId;

    @Expose
    @SerializedName("fire_id")
    private String fireId;

    @Expose
    @SerializedName("fire_password")
    private String firePassword;

    @Expose
    @SerializedName("ref_id")
    private String refId;

    @Expose
    @SerializedName("drv_ref_id")
    private String drvRefId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    // Falls back to pCityId when cityId is unset
    public String getCityId() {
        // Reads the pCityId field directly rather than calling getpCityId, so the two fallback
        // getters cannot call each other in a loop. For example, cityId null with pCityId "12"
        // returns "12"; if both are null, the result is null.
        if (Utils.isNullOrEmptyOrZero(cityId))
        {
            return pCityId;
        }
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    // Falls back to cityId when pCityId is unset
    public String getpCityId() {
        // Mirror of getCityId: pCityId null with cityId "7" returns "7". Only the raw cityId field
        // is read here, so there is no further fallback.
        if(Utils.isNullOrEmptyOrZero(pCityId))
        {
            return cityId;
        }
        return pCityId;
    }

    public void setpCityId(String pCityId) {
        this.pCityId = pCityId;
    }

    public String getFireId() {
        return fireId;
    }

    public void setFireId(String fireId) {
        this.fireId = fireId;
    }

    public String getFirePassword() {
        return firePassword;
    }

    public void setFirePassword(String firePassword) {
        this.firePassword = firePassword;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getDrvRefId() {
        // Gives callers "" instead of null whenever the helper treats the stored value as null or
        // empty.
        if(Utils.isNullOrEmpty(drvRefId))
            return "";
        return drvRefId;
    }

    public void setDrvRefId(String drvRefId) {
        this.drvRefId = drvRefId;
    }

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("u_name")
    private String uName;

    @Expose
    @SerializedName("u_fname")
    private String uFname;

    @Expose
    @SerializedName("u_lname")
    private String uLname;

    @Expose
    @SerializedName("u_email")
    private String uEmail;

    @Expose
    @SerializedName("u_password")
    private String uPassword;

    @Expose
    @SerializedName("c_code")
    private String cCode;

    @Expose
    @SerializedName("iso_code")
    private String isoCode;

    @Expose
    @SerializedName("u_phone")
    private String uPhone;

    @Expose
    @SerializedName("u_street")
    private String uStreet;

    @Expose
    @SerializedName("u_address")
    private String uAddress;

    @Expose
    @SerializedName("u_city")
    private String uCity;

    @Expose
    @SerializedName("u_state")
    private String uState;

    @Expose
    @SerializedName("u_country")
    private String uCountry;

    @Expose
    @SerializedName("u_pax_details")
    private String uPaxDetails;

    @Expose
    @SerializedName("u_zip")
    private String uZip;

    /**
     * Latitude and longitude are kept as text; getLastLocation parses them and uses 0 when parsing
     * fails.
     */
    @Expose
    @SerializedName("u_lat")
    private String uLat;

    @Expose
    @SerializedName("u_lng")
    private String uLng;

    @Expose
    @SerializedName("u_degree")
    private String uDegree;

    @Expose
    @SerializedName("image_id")
    private String imageId;

    @Expose
    @SerializedName("rating")
    private String rating;

    @Expose
    @SerializedName("rating_count")
    private String ratingCount;

    @Expose
    @SerializedName("u_device_type")
    private String uDeviceType;

    @Expose
    @SerializedName("u_device_token")
    private String uDeviceToken;

    @Expose
    @SerializedName("u_is_available")
    private String uIsAvailable;

    @Expose
    @SerializedName("u_last_loggedin")
    private String uLastLoggedin;

    @Expose
    @SerializedName("emergency_contact_1")
    private String emergencyContact1;

    @Expose
    @SerializedName("emergency_contact_2")
    private String emergencyContact2;

    @Expose
    @SerializedName("emergency_contact_3")
    private String emergencyContact3;

    @Expose
    @SerializedName("emergency_email_1")
    private String emergencyEmail1;

    @Expose
    @SerializedName("emergency_email_2")
    private String emergencyEmail2;

    @Expose
    @SerializedName("emergency_email_3")
    private String emergencyEmail3;

    @Expose
    @SerializedName("u_wallet")
    private String uWallet;

    @Expose
    @SerializedName("os_ver")
    private String osVer;

    @Expose
    @SerializedName("app_ver")
    private String appVer;

    @Expose
    @SerializedName("dev_type")
    private String devType;

    @Expose
    @SerializedName("pay_method")
    private String payMethod;

    @Expose
    @SerializedName("u_pay_mode")
    private String uPayMode;

    /**
     * Two customer ids are stored side by side; getStripe_cust_id chooses between them with a
     * flag.
     */
    @Expose
    @SerializedName("stripe_cust_id")
    private String stripeCustId;

    @Expose
    @SerializedName("stripe_dev_cust_id")
    private String stripeDevCustId;

    @Expose
    @SerializedName("stripe_cust_json")
    private String stripeCustJson;

    @Expose
    @SerializedName("active")
    private String active;

    @Expose
    @SerializedName("u_fbid")
    private String uFbid;

    @Expose
    @SerializedName("u_google_id")
    private String uGoogleId;
    @Expose
    @SerializedName("u_apple_id")
    private String uAppleId;
    @Expose
    @SerializedName("u_language")
    private String uLanguage;

    @Expose
    @SerializedName("is_enterprise")
    private String isEnterprise;

    @Expose
    @SerializedName("is_delete")
    private String isDelete;

    @Expose
    @SerializedName("u_created")
    private String uCreated;

    @Expose
    @SerializedName("u_modified")
    private String uModified;

    @Expose
    @SerializedName("u_profile_image_path")
    private String uProfileImagePath;

    @Expose
    @SerializedName("unread_count")
    private String unreadCount;

    /**
     * A null or empty count returns "0", so getUnreadCountInt always has text to parse.
     */
    public String getUnreadCount() {
        if(Utils.isNullOrEmpty(unreadCount)) {
            return "0";
        }
        return unreadCount;
    }

    /**
     * Any text that is not a whole number in int range parses to 0 instead of throwing. For
     * example, "3.5", "abc" and "99999999999" each return 0, and "4" returns 4.
     */
    public int getUnreadCountInt() {
        try {
            return Integer.parseInt(getUnreadCount());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getuFbid() {
        return uFbid;
    }

    public void setuFbid(String uFbid) {
        this.uFbid = uFbid;
    }

    public String getuGoogleId() {
        return uGoogleId;
    }

    public void setuGoogleId(String uGoogleId) {
        this.uGoogleId = uGoogleId;
    }

    public String getuAppleId() {
        return uAppleId;
    }

    public void setuAppleId(String uAppleId) {
        this.uAppleId = uAppleId;
    }

    public String getuLanguage() {
        return uLanguage;
    }

    public void setuLanguage(String uLanguage) {
        this.uLanguage = uLanguage;
    }

    public String getIsEnterprise() {
        return isEnterprise;
    }

    public void setIsEnterprise(String isEnterprise) {
        this.isEnterprise = isEnterprise;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getuCreated() {
        return uCreated;
    }

    public void setuCreated(String uCreated) {
        this.uCreated = uCreated;
    }

    public String getuModified() {
        return uModified;
    }

    public void setuModified(String uModified) {
        this.uModified = uModified;
    }

    public String getuProfileImagePath() {
        return uProfileImagePath;
    }

    public void setuProfileImagePath(String uProfileImagePath) {
        this.uProfileImagePath = uProfileImagePath;
    }


    /**
     * Returns the production id when isProduction is true, otherwise the dev id. The chosen value
     * is passed through as stored, so it can be null.
     */
    public String getStripe_cust_id(boolean isProduction)
    {
        String stripe_cust_id;
        if(isProduction)
        {
            stripe_cust_id = getStripeCustId();
        }
        else
        {
            stripe_cust_id = getStripeDevCustId();
        }
        return stripe_cust_id;
    }

    /**
     * Null, "" and the literal text "null" in any case all count as empty. A path made only of
     * spaces does not.
     */
    public boolean isProfileImagePathEmpty() {
        return (getuProfileImagePath() == null ||
                getuProfileImagePath().equalsIgnoreCase("null") ||
                getuProfileImagePath().equalsIgnoreCase(""));
    }

    /**
     * A no-argument constructor, which reflection-based mapping such as Gson's can use to create
     * instances.
     */
    public UserModel(){}

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuFname() {
        return uFname;
    }

    public void setuFname(String uFname) {
        this.uFname = uFname;
    }

    public String getuLname() {
        return uLname;
    }

    public void setuLname(String uLname) {
        this.uLname = uLname;
    }

    /**
     * An empty or null email becomes null. In getQueryParams, putting a null value into an
     * org.json JSONObject removes the key, so u_email is left out of the query entirely.
     */
    public String getuEmail() {
        if(Utils.isNullOrEmpty(uEmail)) {
            return null;
        }
        return uEmail;
    }

    public void setuEmail(String uEmail) {
        this.uEmail = uEmail;
    }

    public String getuPassword() {
        return uPassword;
    }

    public void setuPassword(String uPassword) {
        this.uPassword = uPassword;
    }

    public String getcCode() {
        return cCode;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getuPhone() {
        return uPhone;
    }

    public void setuPhone(String uPhone) {
        this.uPhone = uPhone;
    }

    public String getuStreet() {
        return uStreet;
    }

    public void setuStreet(String uStreet) {
        this.uStreet = uStreet;
    }

    public String getuAddress() {
        return uAddress;
    }

    public void setuAddress(String uAddress) {
        this.uAddress = uAddress;
    }

    public String getuCity() {
        return uCity;
    }

    public void setuCity(String uCity) {
        this.uCity = uCity;
    }

    public String getuState() {
        return uState;
    }

    public void setuState(String uState) {
        this.uState = uState;
    }

    public String getuCountry() {
        return uCountry;
    }

    public void setuCountry(String uCountry) {
        this.uCountry = uCountry;
    }

    public String getuPaxDetails() {
        return uPaxDetails;
    }

    public void setuPaxDetails(String uPaxDetails) {
        this.uPaxDetails = uPaxDetails;
    }

    public String getuZip() {
        return uZip;
    }

    public void setuZip(String uZip) {
        this.uZip = uZip;
    }

    public String getuLat() {
        return uLat;
    }

    public void setuLat(String uLat) {
        this.uLat = uLat;
    }

    public String getuLng() {
        return uLng;
    }

    public void setuLng(String uLng) {
        this.uLng = uLng;
    }

    public String getuDegree() {
        return uDegree;
    }

    public void setuDegree(String uDegree) {
        this.uDegree = uDegree;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(String ratingCount) {
        this.ratingCount = ratingCount;
    }

    public String getuDeviceType() {
        return uDeviceType;
    }

    public void setuDeviceType(String uDeviceType) {
        this.uDeviceType = uDeviceType;
    }

    public String getuDeviceToken() {
        return uDeviceToken;
    }

    public void setuDeviceToken(String uDeviceToken) {
        this.uDeviceToken = uDeviceToken;
    }

    public String getuIsAvailable() {
        return uIsAvailable;
    }

    public void setuIsAvailable(String uIsAvailable) {
        this.uIsAvailable = uIsAvailable;
    }

    public String getuLastLoggedin() {
        return uLastLoggedin;
    }

    public void setuLastLoggedin(String uLastLoggedin) {
        this.uLastLoggedin = uLastLoggedin;
    }

    public String getEmergencyContact1() {
        return emergencyContact1;
    }

    public void setEmergencyContact1(String emergencyContact1) {
        this.emergencyContact1 = emergencyContact1;
    }

    public String getEmergencyContact2() {
        return emergencyContact2;
    }

    public void setEmergencyContact2(String emergencyContact2) {
        this.emergencyContact2 = emergencyContact2;
    }

    public String getEmergencyContact3() {
        return emergencyContact3;
    }

    public void setEmergencyContact3(String emergencyContact3) {
        this.emergencyContact3 = emergencyContact3;
    }

    public String getEmergencyEmail1() {
        return emergencyEmail1;
    }

    public void setEmergencyEmail1(String emergencyEmail1) {
        this.emergencyEmail1 = emergencyEmail1;
    }

    public String getEmergencyEmail2() {
        return emergencyEmail2;
    }

    public void setEmergencyEmail2(String emergencyEmail2) {
        this.emergencyEmail2 = emergencyEmail2;
    }

    public String getEmergencyEmail3() {
        return emergencyEmail3;
    }

    public void setEmergencyEmail3(String emergencyEmail3) {
        this.emergencyEmail3 = emergencyEmail3;
    }

    public String getuWallet() {
        return uWallet;
    }

    public void setuWallet(String uWallet) {
        this.uWallet = uWallet;
    }

    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getuPayMode() {
        return uPayMode;
    }

    public void setuPayMode(String uPayMode) {
        this.uPayMode = uPayMode;
    }

    public String getStripeCustId() {
        return stripeCustId;
    }

    public void setStripeCustId(String stripeCustId) {
        this.stripeCustId = stripeCustId;
    }

    public String getStripeDevCustId() {
        return stripeDevCustId;
    }

    public void setStripeDevCustId(String stripeDevCustId) {
        this.stripeDevCustId = stripeDevCustId;
    }

    public String getStripeCustJson() {
        return stripeCustJson;
    }

    public void setStripeCustJson(String stripeCustJson) {
        this.stripeCustJson = stripeCustJson;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    /**
     * Latitude and longitude are parsed independently, and each falls back to 0 on its own. For
     * example, uLat "12.5" with uLng "abc" gives LatLng(12.5, 0), and two missing values give
     * LatLng(0, 0).
     */
    public LatLng getLastLocation() {
        double lat = 0;
        double lng = 0;
        if(!Utils.isNullOrEmpty(getuLat()))
        {
            try {
                // Double.parseDouble throws NumberFormatException on text such as "12,5"; the
                // catch below keeps the default of 0.
                lat = Double.parseDouble(getuLat());
            } catch (Exception e) {
                lat = 0;
            }
        }
        if(!Utils.isNullOrEmpty(getuLng()))
        {
            try {
                lng = Double.parseDouble(getuLng());
            } catch (Exception e) {
                lng = 0;
            }
        }
        // The Maps LatLng constructor clamps latitude to the range -90 to 90 and wraps longitude
        // into -180 to 180. So a stored uLat of "100" comes out as 90.
        return new LatLng(lat, lng);
    }

    /**
     * Assembles a fixed set of fields as one JSON object and URL-encodes its text so the whole
     * object can travel as a single query-string value. Any getter that returns null makes
     * org.json drop that key instead of storing a null. The language preference is read from the
     * default SharedPreferences of the given context, so the context must not be null.
     */
    public String getQueryParams(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_key", getApiKey());
            jsonObject.put("user_id", getUserId());
            // Both city keys use the fallback getters, so when one id is unset the same value is
            // sent under both city_id and p_city_id.
            jsonObject.put("city_id", getCityId());
            jsonObject.put("p_city_id", getpCityId());
            jsonObject.put("u_fname", getuFname());
            jsonObject.put("u_lname", getuLname());
            // getuEmail returns null for a blank email, which removes the u_email key rather than
            // sending an empty string.
            jsonObject.put("u_email", getuEmail());
            jsonObject.put("u_phone", getuPhone());
            jsonObject.put("c_code", getcCode());
            jsonObject.put("iso_code", getIsoCode());
            jsonObject.put("stripe_cust_id", getStripeCustId());
            jsonObject.put("stripe_dev_cust_id", getStripeDevCustId());
            // Uses the saved language under Constants.Keys.APP_LANGUAGE, or the default language
            // from the common grepixutils Utils when nothing has been saved yet. That Utils is a
            // different class from the riderapp Utils imported at the top.
            jsonObject.put("language", PreferenceManager.getDefaultSharedPreferences(context).getString(Constants.Keys.APP_LANGUAGE, com.solrebex.merged.common.grepixutils.Utils.getDefaultLanguage()));

            // The Charset overload of URLEncoder.encode exists on Android only from API 33
            // (TIRAMISU). Older devices take the charset-name overload below, which declares
            // UnsupportedEncodingException. Both produce UTF-8 form encoding, where spaces become
            // "+".
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return URLEncoder.encode(jsonObject.toString(), StandardCharsets.UTF_8);
            }
            return URLEncoder.encode(jsonObject.toString(), "utf-8");
        } catch (Exception e) {
            return "";
        }

    }

}
