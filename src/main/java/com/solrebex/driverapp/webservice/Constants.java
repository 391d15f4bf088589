/*
 * Holds the app's server addresses, endpoint URLs, tuning values, request field names and trip
 * status strings as static fields grouped in nested classes. The hosts are read from JVM system
 * properties when Constants initializes, falling back to built-in defaults. Urls builds each
 * backend endpoint by string concatenation from HOST or NODEJS_HOST; that concatenation runs once,
 * when Urls is first touched, so it captures whatever HOST holds at that moment. Nearly every
 * field is non-final and can be reassigned at runtime; only TripStatus and Keys.RESPONSE are
 * final.
 */
package com.solrebex.driverapp.webservice;

public class Constants {

    public static String D_PROFILE_IMAGE_PATH = "driver_image";

    /**
     * When the solrebex.host property is set, FRONTEND_HOST, HOST, NODEJS_HOST and
     * Urls.GET_RANDOM_CARS all take that one value, and SOCKET_HOST does too unless
     * solrebex.socket is also set; each default is used only when the property is absent. The
     * property is read only as each class initializes, so setting it later changes nothing unless
     * the fields are reassigned.
     */
    public static String FRONTEND_HOST  = System.getProperty("solrebex.host", "https://web.rides.example");

    /**
     * Urls appends the app folder and "webservices/" straight onto HOST with no separator, so HOST
     * must end in a slash, as the default does; a value without one would run the host name and
     * the path together.
     */
    public static String HOST           = System.getProperty("solrebex.host", "https://apps.rides.example/");

    public static String NODEJS_HOST    = System.getProperty("solrebex.host", "https://apis.rides.example");

    /**
     * Lookup order is solrebex.socket first, then solrebex.host, then the built-in default; this
     * is the only host with a property of its own.
     */
    public static String SOCKET_HOST = System.getProperty("solrebex.socket", System.getProperty("solrebex.host", "https://socket.rides.example"));

    public static String SETTINGS_NAME = "fhjadfjksahdfssdsa.czxch";

    /**
     * Java initializes this nested class on first access to any of its fields, separately from
     * Constants, so reassigning Constants.HOST before that point moves every HOST-based URL here,
     * while reassigning it afterwards leaves them all on the old host. Fields initialize top to
     * bottom and each derived one reads earlier ones, so reordering them breaks compilation with
     * illegal forward references.
     */
    public static class Urls {
        public static String URL_BASE_APP_FOLDER = "";
        public static String URL_BASE_BACKEND = HOST + URL_BASE_APP_FOLDER;
        public static String URL_WEB_SERVICES = URL_BASE_APP_FOLDER + "webservices/";
        public static String URL_BASE_ONLY = URL_WEB_SERVICES + "1.1.5/index.php";
        /**
         * Traced: URL_WEB_SERVICES is URL_BASE_APP_FOLDER + "webservices/", URL_BASE_ONLY adds
         * "1.1.5/index.php", and URL_BASE puts HOST in front, giving HOST + folder +
         * "webservices/1.1.5/index.php"; each endpoint below then adds a path starting with "/",
         * so DRIVER_TRIP_HISTORY ends in "index.php/tripapi/gettrips?". Changing the app folder
         * therefore moves all these endpoints and IMAGE_BASE_URL together.
         */
        public static String URL_BASE = HOST + URL_BASE_ONLY;

        /**
         * Some endpoints end in "?" and others do not; the mark is part of the stored string, so
         * code appending a query must check which form a constant has before adding "?" or "&".
         */
        public static String URL_SEND_NOTI_TRIP_SAVE = URL_BASE + "/tripapi/sendnotificationontripsave?";
        public static String URL_GET_REVISED_TRIPS = URL_BASE + "/tripapi/getrevisedtrips";
        public static String URL_GET_NEARBY_USERS = URL_BASE + "/userapi/getnearbyuserlists";
        public static String URL_LOCALIZER_KEY = URL_BASE + "/localisationapi/getlocalisations?";
        public static String URL_LOCALIZE_LANG = URL_BASE + "/localisationapi/getlanguages?";
        public static String URL_DRIVER_PHONE_REGISTRATION = URL_BASE + "/driverapi/phregistration?";
        public static String URL_DRIVER_PHONE_SIGN_IN = URL_BASE + "/driverapi/phlogin?";
        public static String URL_DRIVER_PHONE_VALIDATE = URL_BASE + "/driverapi/phdrivervalidate?";
        public static String URL_GET_USER_PROFILE = URL_BASE + "/userapi/getusers?";
        public static String URL_GET_DRIVER_PROFILE = URL_BASE + "/driverapi/getdrivers?";
        public static String URL_DRIVER_REGISTER = URL_BASE + "/driverapi/registration?";
        public static String URL_DRIVER_LOGIN = URL_BASE + "/driverapi/login?";
        public static String FORGET_PASSWORD = URL_BASE + "/driverapi/forgetpassword?";
        public static String UPDATE_PROFILE = URL_BASE + "/driverapi/updatedriverprofile?";
        public static String UPDATE_PASSWORD = URL_BASE + "/driverapi/updatedriverpassword?";
        public static String UPDATE_USER_PROFILE = URL_BASE + "/userapi/updateuserprofile?";
        public static String UPDATE_DELIVERY_URL = URL_BASE + "/deliveryapi/updatedelivery";
        public static String URL_VALIDATE_REFERAL_CODE = URL_BASE + "/constantapi/validatereferral?";
        /**
         * DRIVER_TRIP_HISTORY and URL_USER_GET_TRIP build the same string, as do
         * DRIVER_PENDING_TRIPS and URL_USER_GET_PENDING_TRIP, UPDATE_TRIP_URL and
         * URL_USER_UPDATE_TRIP, and several other driver/user pairs; each is a separate field, so
         * reassigning one leaves its twin on the old value.
         */
        public static String DRIVER_TRIP_HISTORY = URL_BASE + "/tripapi/gettrips?";
        public static String DRIVER_PENDING_TRIPS = URL_BASE + "/tripapi/getpendingtrips?";
        public static String GET_CAR_CATEGORY = URL_BASE + "/categoryapi/getcategories?";
        public static String UPDATE_TRIP_URL = URL_BASE + "/tripapi/updatetrip?";
        public static String GET_CONSTANTS_API = URL_BASE + "/constantapi/getconstants?";
        public static String GET_SETTINGS_API = URL_BASE + "/constantapi/getsettings?";
        public static String URL_ACCEPT_TRIP_REQUEST = URL_BASE + "/tripapi/tripaccept?";
        public static String URL_UPDATE_TRIP_REQUEST = URL_BASE + "/triprequestapi/updatetriprequest?";
        public static String URL_GET_TRIP_REQUEST = URL_BASE + "/triprequestapi/gettriprequests?";
        public static String URL_GET_MTRIPS_TRIP_REQUEST = URL_BASE + "/mtripapi/getmtrips";
        public static String URL_ASSIGN_TRIP_REQUEST = URL_BASE + "/tripapi/tripassigned";
        /**
         * This and EMAIL_FOR_SUPPORT are fixed literals, not built from HOST, so neither the host
         * property nor a HOST change affects them.
         */
        public static String URL_TO_SHARE = "http://play.google.com/store/apps/details?id=com.solrebex.driverapp&hl=en";
        public static String EMAIL_FOR_SUPPORT = "support@company.example";
        public static String URL_USER_UPDATE_TRIP = URL_BASE + "/tripapi/updatetrip?";
        public static String URL_PAYMENT_SAVE = URL_BASE + "/paymentapi/save?";
        public static String URL_USER_GET_DRIVER = URL_BASE + "/driverapi/getdrivers?";
        public static String ADD_TRANS_WITHOUT_TRIP = URL_BASE + "/transactionapi/addtranswithouttrip";
        public static String GET_DRIVER_TRANSACTIONS_DETAILS = URL_BASE + "/transdrvapi/getdrvtrans";
        public static String ADD_TRANS_WITH_TRIP = URL_BASE + "/transactionapi/addtriptrans";
        public static String URL_USER_CREATE_TRIP = URL_BASE + "/tripapi/save?";
        public static String URL_USER_GET_NOTIFICATION = URL_BASE + "/notificationapi/getnotification";
        public static String URL_SET_ALL_NOTIFICATION_AS_READ = URL_BASE + "/notificationapi/setallnotificationsasread";
        public static String URL_GET_CITIES = URL_BASE + "/cityapi/getcities";
        public static String URL_GET_AGENCIES = URL_BASE + "/userapi/getagencies";
        public static String URL_REJECT_REQUEST = URL_BASE + "/triprequestapi/rejecttriprequest";
        public static String URL_GET_LEGAL = URL_BASE + "/api/getLegal";
        public static String URL_GET_MY_EARNINGS = URL_BASE + "/tripapi/shortstat";
        public static String URL_ADD_DRIVER_ASSET = URL_BASE + "/driverassetapi/adddriverasset";
        public static String URL_GET_DRIVER_ASSET = URL_BASE + "/driverassetapi/getdriverassets";
        public static String URL_ADD_PAYOUT = URL_BASE + "/driverpayoutapi/addpayout";
        public static String URL_GET_PAYOUTS = URL_BASE + "/driverpayoutapi/getpayouts";
        public static String URL_ADD_USER_ASSET = URL_BASE + "/userassetapi/adduserasset";
        public static String URL_GET_USER_ASSET = URL_BASE + "/userassetapi/getuserassets";
        public static String URL_UPDATE_ACTIVITY_LOG = URL_BASE + "/driverapi/updateactivitylog";
        public static String URL_GET_REFERRALS = URL_BASE + "/referralapi/getreferrals";

        /**
         * Built from NODEJS_HOST rather than URL_BASE, so it skips the index.php path and follows
         * only NODEJS_HOST and the solrebex.host property.
         */
        public static String URL_SEND_NOTIFICATION_NODEJS = NODEJS_HOST + "/backend/notification/send";


        public static String URL_USER_PHONE_REGISTRATION = URL_BASE + "/userapi/phregistrationv1?";
        public static String URL_USER_PHONE_SIGN_IN = URL_BASE + "/userapi/phlogin?";
        public static String URL_USER_PHONE_VALIDATE = URL_BASE + "/userapi/uservalidate?";
        public static String URL_USER_REGISTRATION = URL_BASE + "/userapi/registrationv1?";
        public static String URL_USER_SIGN_IN = URL_BASE + "/userapi/login?";
        public static String URL_USER_FB_LOGIN = URL_BASE + "/userapi/fblogin?";
        public static String URL_RESET_PASSWORD = URL_BASE + "/userapi/forgetpassword?";
        public static String URL_USER_UPDEATE_PROFILE = URL_BASE + "/userapi/updateuserprofile?";
        public static String UPDATE_PASSWORD_USER = URL_BASE + "/userapi/updateuserpassword?";
        public static String URL_DRIVER_UPDEATE_PROFILE = URL_BASE + "/driverapi/updatedriverprofile?";
        public static String URL_USER_GET_CATEGORY = URL_BASE + "/categoryapi/getcategories?";
        public static String URL_USER_GET_PENDING_TRIP = URL_BASE + "/tripapi/getpendingtrips?";
        public static String URL_USER_GET_TRIP = URL_BASE + "/tripapi/gettrips?";
        public static String URL_GET_TRIP = URL_BASE + "/tripapi/getusertrips?";
        public static String VERIFY_MOBILE_NUMBER = URL_BASE + "/userapi/uservalidate?";


        /**
         * Joins HOST, the app folder and "webservices/" directly, outside the index.php entry
         * point used by the endpoints, and ends in a slash so a relative image path can be
         * appended as is.
         */
        public static String IMAGE_BASE_URL = HOST + URL_WEB_SERVICES + "images/originals/";
        public static String URL_USER_GET_DELIVERY = URL_BASE + "/deliveryapi/getdeliveries";
        public static String URL_ADD_MULTIPLE_TRIP = URL_BASE + "/deliveryapi/addmultipledelivery";
        public static String URL_VAAIDATE_PROMO = URL_BASE + "/promoapi/validatepromos";
        public static String URL_FOR_TERM_OF_USE = "support@company.example";
        public static String GET_USER_TRANSACTIONS_DETAILS = URL_BASE + "/transusrapi/getusrtrans";
        public static String GET_USER_TRANSACTIONS_NEW = URL_BASE + "/commonapi/getapptrans";
        public static String ADD_TRANS_WITH_TRIP_REVISED = URL_BASE + "/transactionapi/addtriptransrevised";

        /**
         * Built on URL_BASE_BACKEND, not URL_BASE, and ends in "trip=", so the caller appends the
         * trip identifier; appending "42" gives "...MapRoute/index.php?trip=42".
         */
        public static String URL_SHARE_TRIP = URL_BASE_BACKEND + "MapRoute/index.php?trip=";

        public static String URL_GET_NEARBY_DRIVERS = URL_BASE + "/driverapi/getnearbydriverlists";

        public static String URL_SOS_API = URL_BASE + "/constantapi/sendsos";

        public static String CANCEL_ASSIGNED_TRIP_URL = URL_BASE + "/tripapi/drivercancel";

        public static String URL_USER_GET_EST = URL_BASE + "/tripapi/estimatetripfare?";
        public static String URL_USER_GET_EST_PACKAGE = URL_BASE + "/tripapi/estimatepackagetripfare?";

        public static String UPDATE_TRIP_ADD_DATA_URL = URL_BASE + "/tripdataapi/addupdatedata";
        public static String UPDATE_TRIP_GET_DATA_URL = URL_BASE + "/tripdataapi/gettripdata";

        public static String GET_AD_BANNERS_API = URL_BASE + "/bannerapi/getbanners";
        public static String URL_GET_ALL_IN_ONE_API = URL_BASE + "/commonapi/getallinone";

        /**
         * A full URL with its own port (the solrebex.host setting replaces its base). Changes to HOST or
         * NODEJS_HOST do not affect it.
         */
        public static String GET_RANDOM_CARS = System.getProperty("solrebex.host", "https://rides.example:3003/") + "backend/get-random-cars";

        public static String REDIRECT_FAILURE_URL = URL_BASE + "/commonapi/failure";
        public static String REDIRECT_URL = URL_BASE + "/commonapi/return";

        public static String URL_CALLBACK = "https://www.example.com/callback";
    }

    /**
     * Switches and tuning numbers read by other code; as non-final static fields they are not
     * inlined as compile-time constants, so a runtime reassignment is seen by every later reader.
     */
    public static class Values {
        public static int MIC_PERMISSION_REQUEST_CODE = 531;
        public static String FB_LOGIN_TYPE = "facebook";
        public static String NORMAL_LOGIN_TYPE = "normal";

        public static boolean USE_TEST_KEYS = true;

        public static String STRIPE_SECRET_KEY = "";
        public static String STRIPE_TEST_KEY = "";
        public static String STRIPE_Default_Customer = "";

        public static String RAZOR_PAY_KEY_ID = "";
        public static String RAZOR_PAY_KEY_SECRET = "";

        public static boolean  CHAT_ENABLED = false;
        public static boolean  VOIP_ENABLED = false;

        public static boolean IS_YSE_NO_DIALOG = true;

        public static float ZOOM_LEVEL = 15.0f;
        public static int MAX_OFFER_TIME = 120;
        public static int WALLET_BALANCE_THRESHOLD = 50;
        /**
         * The d_ and u_ prefixes match the split between d_-prefixed and u_-prefixed field names
         * in Keys.
         */
        public static String DEFAULT_FIREBASE_EMAIL_PREFIX = "d_";
        public static String DEFAULT_FIREBASE_EMAIL_PREFIX_U = "u_";
        public static String DEFAULT_FIREBASE_PASSWORD = "FIREBASE_DEFAULT_PASSWORD";
        public static String DEVICE_TYPE_ANDROID = "Android";
        /**
         * A String, so it can be put straight into the Map<String, String> parameter maps used for
         * requests without conversion.
         */
        public static String DRIVER_AVAILABLE = "1";

        public static boolean USE_EMAIL_AUTH = false;
        public static boolean LOGIN_WITH_PASSWORD = false;
        public static int BeginTripRouteWidth = 16;
        public static int CAR_COUNT = 10;
        public static int FAKE_DRIVER_RADIUS = 1;
        public static int EXTRA_CAR = 5;

        public static int BOOKING_TIME_RIDE_LATER = 120;

    }

    /**
     * Each field holds a two-letter language code; being non-final, they cannot serve as switch
     * case labels.
     */
    public static class Language {
        public static String ENGLISH = "en";
        public static String PORTUGEUESE = "ar";
    }

    /**
     * Form field names used as keys in Map<String, String> request parameters, as
     * DeviceTokenService does; most driver-side names carry a d_ prefix and user-side names a u_
     * prefix.
     */
    public static class Keys {
        public static String USER_ID = "user_id";
        public static String COMPANY_ID = "company_id";
        public static String API_KEY = "api_key";
        public static String APP_LANGUAGE = "localeString";
        public static String SENDER_ID = "sender_id";
        public static String DEVICE_TYPE = "d_device_type";
        public static String U_DEVICE_TYPE = "u_device_type";
        public static String DEVICE_TOKEN = "d_device_token";
        public static String U_DEVICE_TOKEN = "u_device_token";
        public static String ANDROID = "android";
        public static String DEV_TYPE = "dev_type";
        public static String DEVICE_VERSION = "os_ver";
        public static String APP_VERSION = "app_ver";
        public static String TRIP_ID = "trip_id";
        public static String DRIVER_ID = "driver_id";
        public static String TRIP_PICK_LOC = "trip_from_loc";
        public static String TRIP_DEST_LOC = "trip_to_loc";
        public static String TRIP_DATE = "trip_date";
        /**
         * CATAGORY and CATEGORY_ID hold the same name, so putting both into one HashMap leaves a
         * single "category_id" entry holding whichever value was put last.
         */
        public static String CATAGORY = "category_id";
        public static String CUSTOMER_DETAILS = "trip_customer_details";
        public static String TRIP_DISTANCE = "trip_distance";
        public static String TRIP_DISTANCE_UNIT = "trip_dunit";
        public static String TRIP_STATUS = "trip_status";
        public static String TRIP_PICKUP_DETAILS = "pickup_notes";
        public static String TRIP_PAY_STATUS = "trip_pay_status";
        public static String TRIP_PAY_MODE = "trip_pay_mode";
        public static String OTP = "otp";

        public static String TRIP_BASE_EST_AMOUNT = "base_est_amt";

        public static String TRIP_PAY_AMOUNT = "trip_pay_amount";
        public static String PASSWORD = "d_password";
        public static String FNAME = "d_fname";
        public static String LNAME = "d_lname";
        public static String EMAIL = "d_email";
        public static String PHONE = "d_phone";
        /**
         * Copies PHONE's value when Keys initializes, so USERNAME is "d_phone"; reassigning PHONE
         * later does not change USERNAME.
         */
        public static String USERNAME = Keys.PHONE;
        public static String PRICE = "message";
        public static String LICENSE = "LICENSE";
        public static String D_IS_AVAILABLE = "d_is_available";
        public static String TYPE = "type";
        public static String D_LAT = "d_lat";
        public static String D_LNG = "d_lng";
        public static String LAT = "lat";
        public static String LNG = "lng";
        public static String LIMIT = "limit";
        /**
         * The only final field in Keys, and so the only one usable as a switch case label or
         * inlined by the compiler.
         */
        public static final String RESPONSE = "response";
        public static String COUNTRY_CODE = "c_code";
        public static String CATEGORY_ID = "category_id";
        public static String EMAIL_KEY = "u_email";
        public static String PASSWORD_KEY = "u_password";
        /**
         * USERNAME_KEY and U_PHONE are both "u_phone"; as with the category pair, putting both
         * into one map keeps only the last value.
         */
        public static String USERNAME_KEY = "u_phone";
        public static String IOS = "ios";
        public static String FB_ID_KEY = "u_fbid";
        public static String U_FName = "u_fname";
        public static String U_LName = "u_lname";
        public static String U_PHONE = "u_phone";
        public static String CITY_ID = "city_id";
        public static String IS_DELIVERY = "is_delivery";
        public static String IS_PREPAID = "is_prepaid";
        public static String TRIP_ACTUAL_FROM_LOC = "actual_from_loc";
        public static String TRIP_ACTULA_TO_LOC = "actual_to_loc";
        public static String TRIP_ACTUAL_PICK_LAT = "trip_actual_pick_lat";
        public static String TRIP_ACTUAL_PICK_LNG = "trip_actual_pick_lng";
        public static String TRIP_ACTUAL_DROP_LAT = "trip_actual_drop_lat";
        public static String TRIP_ACTUAL_DROP_LNG = "trip_actual_drop_lng";
        public static String SCHEDULED_PICK_LAT = "trip_scheduled_pick_lat";
        public static String SCHEDULED_PICK_LNG = "trip_scheduled_pick_lng";
        public static String SCHEDULED_DROP_LAT = "trip_scheduled_drop_lat";
        public static String SCHEDULED_DROP_LNG = "trip_scheduled_drop_lng";

        public static String FIRE_ID = "fire_id";
        public static String FIRE_PASSWORD = "fire_password";

        public static String SEARCH_ADDR = "trip_searched_addr";
        public static String SEARCH_RESULT_ADDR = "trip_search_result_addr";
        public static String DISPLAY_NOTIFICATIONS_ACTION = "notification_receiver_fcm";
    }

    public static class Message{

    }



    /**
     * Trip status strings held as final literals, so they work as switch case labels. Several
     * names differ from their values, so match on the value: END is "completed", CANCEL_RIDER is
     * "paid_cancel", REJECT_OFFER is "declined" and Hide_Alert is "hide_alert".
     */
    public static class TripStatus{
        public static final String Hide_Alert = "hide_alert";
        public static final String REQUEST = "request";
        public static final String ASSIGN = "assigned";
        public static final String ACCEPT = "accept";
        public static final String ARRIVE = "arrive";
        public static final String BEGIN = "begin";
        public static final String END = "completed";
        public static final String PAID = "paid";
        public static final String CANCEL = "cancel";
        public static final String CANCEL_RIDER = "paid_cancel";
        public static final String DRIVER_CANCEL = "driver_cancel";

        public static final String DRIVER_CANCEL_AT_PICKUP = "p_cancel_pickup";
        public static final String DRIVER_CANCEL_AT_DROP = "p_cancel_drop";
        public static final String OFFER = "offer";
        public static final String REJECT_OFFER = "declined";
        public static final String EXPIRED = "expired";
        public static final String CHAT = "chat";

    }
}
