/*
 * Holds one trip record parsed from JSON with Gson, covering ids, locations, coordinates, fare,
 * tax, promo and meter values, mostly as strings. parseJson is the entry point, and after it the
 * object is read through getters, with a few setters for local changes. Many getters rewrite null,
 * empty or literal "null" values into a default such as "0", "" or null, so callers can skip those
 * checks. The meter helpers compare the stored start reading with a reading passed in and turn any
 * parse failure into a neutral result.
 */
package com.solrebex.merged.common.models;

import com.solrebex.driverapp.Model.TripMaster;
import com.solrebex.riderapp.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Trip extends BaseModel {

    /**
     * The nested trip, user, receiver and driver objects come from capitalised JSON keys and stay
     * null when the key is missing; the plain string fields below bind to JSON keys that match
     * their names exactly.
     */
    @SerializedName("MTrip")
    private TripMaster tripMaster=null;
    @SerializedName("User")
    private UserModel user=null;
    @SerializedName("Receiver")
    private UserModel receiver=null;
    @SerializedName("Driver")
    private DriverModel driver=null;
    /**
     * Read through getPayment_card_id, which hands back null instead of whatever value
     * Utils.isNullOrEmpty flags.
     */
    private String payment_card_id=null;
    private String m_trip_id;
    private String otp;
    private String trip_id;
    private String trip_user_id;
    private String trip_driver_id;
    private String seats;
    private String sr_meter;
    private String er_meter;
    private String trip_date;
    private String user_id;
    private String driver_id;
    private String trip_from_loc;
    private String actual_from_loc;
    private String trip_to_loc;
    private String actual_to_loc;
    private String trip_distance;
    private String trip_fare;
    private String trip_total_time;
    private String wait_duration;
    private String trip_wait_time;
    private String trip_pickup_time;
    private String trip_drop_time;
    private String trip_reason;
    private String trip_validity;
    private String trip_feedback;
    private String trip_status;
    private String trip_rating;
    private String user_rating;
    private String trip_scheduled_pick_lat;
    private String trip_scheduled_pick_lng;
    private String trip_actual_pick_lat;
    private String trip_actual_pick_lng;
    private String trip_scheduled_drop_lat;
    private String trip_scheduled_drop_lng;
    private String trip_actual_drop_lat;
    private String trip_actual_drop_lng;
    private String trip_searched_addr;
    private String trip_search_result_addr;
    private String trip_pay_mode;
    private String trip_pay_amount;
    private String base_est_amt;
    private String trip_pay_date;
    private String trip_pay_status;
    private String trip_driver_commision;
    private String trip_created;
    private String trip_modified;
    private String trip_type;
    private String is_ride_later;
    private String trip_base_fare;
    private String trip_currency;
    private String trip_promo_code;
    private String trip_promo_amt;
    private String is_share;
    private String pkg_cat_id;
    private String pkg_cat_name;

    @Expose
    @SerializedName("tm_acc")
    private String tmAcc;
    @Expose
    @SerializedName("tm_arr")
    private String tmArr;

    @Expose
    @SerializedName("extra_charges")
    private ExtraChargesModel extra_charges;

    private String is_prepaid;

    private String tax_amt;
    private String tax_amt_r;
    private String promo_id;
    private String pickup_notes;
    private String is_delivery;
    private String city_id;
    private String category_id;
    private String cat_name;
    private String trip_customer_details;
    private String is_cancelled;
    private String payment_intent_id=null;

    /**
     * Malformed JSON makes Gson throw a JsonSyntaxException, and a null or empty input gives back
     * null rather than a Trip, so callers must handle both.
     */
    public static Trip parseJson(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, Trip.class);
    }

    public TripMaster getTripMaster() {
        return tripMaster;
    }

    public UserModel getUser() {
        return user;
    }

    public DriverModel getDriver() {
        return driver;
    }

    public String getPayment_card_id() {
        return Utils.isNullOrEmpty(payment_card_id)?null:payment_card_id;
    }

    public void setPayment_card_id(String payment_card_id) {
        this.payment_card_id = payment_card_id;
    }

    public String getPayment_intent_id() {
        return Utils.isNullOrEmpty(payment_intent_id)?null:payment_intent_id;
    }

    public void setPayment_intent_id(String payment_intent_id) {
        this.payment_intent_id = payment_intent_id;
    }

    public String getM_trip_id() {
        return m_trip_id;
    }

    public String getSeats() {
        return seats;
    }

    public String getWait_duration() {
        return wait_duration;
    }

    public String getActual_to_loc() {
        return actual_to_loc;
    }

    public String getActual_from_loc() {
        return actual_from_loc;
    }

    public String getIs_prepaid() {
        return is_prepaid;
    }

    /**
     * Reads the same promo_id field as getPromo_id, so the two getters always agree.
     */
    public String getTrip_promo_id() {
        return promo_id;
    }

    public String getTrip_promo_code() {
        return trip_promo_code;
    }

    public String getTrip_id() {
        return trip_id;
    }

    public String getTrip_date() {
        return trip_date;
    }

    public String getTrip_driver_id() {
        return trip_driver_id;
    }

    public String getTrip_user_id() {
        return trip_user_id;
    }

    public String getTrip_from_loc() {
        return trip_from_loc;
    }

    public String getTrip_to_loc() {
        return trip_to_loc;
    }

    /**
     * Unlike getTrip_to_loc, which returns the raw value, this turns values that
     * Utils.isNullOrEmpty flags into null.
     */
    public String getTrip_to_locNull() {
        return Utils.isNullOrEmpty(trip_to_loc)?null:trip_to_loc;
    }

    public String getTrip_distance() {
        return trip_distance;
    }

    public String getTrip_fare() {
        return trip_fare;
    }

    public String getTrip_wait_time() {
        return trip_wait_time;
    }

    public String getTrip_pickup_time() {
        return trip_pickup_time;
    }

    public String getTrip_drop_time() {
        return trip_drop_time;
    }

    public String getTrip_reason() {
        return trip_reason;
    }

    public String getTrip_validity() {
        return trip_validity;
    }

    public String getTrip_feedback() {
        return trip_feedback;
    }

    public String getTrip_status() {
        return trip_status;
    }

    /**
     * isTripCancel reads this status, so setting it here changes what that check reports.
     */
    public void setTrip_status(String trip_status) {
        this.trip_status = trip_status;
    }

    public String getTrip_rating() {
        return trip_rating;
    }

    public String getUserRating() {
        return user_rating;
    }

    public String getTrip_scheduled_pick_lat() {
        return trip_scheduled_pick_lat;
    }

    public String getTrip_scheduled_pick_lng() {
        return trip_scheduled_pick_lng;
    }

    public String getTrip_actual_pick_lat() {
        return trip_actual_pick_lat;
    }

    public String getTrip_actual_pick_lng() {
        return trip_actual_pick_lng;
    }

    public String getTrip_scheduled_drop_lat() {
        return trip_scheduled_drop_lat;
    }

    public String getTrip_scheduled_drop_lng() {
        return trip_scheduled_drop_lng;
    }

    public String getTrip_actual_drop_lat() {
        return trip_actual_drop_lat;
    }

    public String getTrip_actual_drop_lng() {
        return trip_actual_drop_lng;
    }

    public String getTrip_searched_addr() {
        return trip_searched_addr;
    }

    public String getTrip_search_result_addr() {
        return trip_search_result_addr;
    }

    public String getTrip_pay_mode() {
        return trip_pay_mode;
    }

    public String getTrip_pay_amount() {
        return trip_pay_amount;
    }

    public void setTrip_pay_amount(String trip_pay_amount) {
        this.trip_pay_amount = trip_pay_amount;
    }

    /**
     * Falls back to "0" so that numeric parsing by callers always has a number to work on.
     */
    public String getBase_est_amt() {
        return (Utils.isNullOrEmpty(base_est_amt)?"0":base_est_amt);
    }

    public void setBase_est_amt(String base_est_amt) {
        this.base_est_amt = base_est_amt;
    }

    public String getTrip_pay_date() {
        return trip_pay_date;
    }

    public String getTrip_pay_status() {
        return trip_pay_status;
    }

    public String getTrip_driver_commision() {
        return trip_driver_commision;
    }

    public String getTrip_created() {
        return trip_created;
    }

    public String getTrip_modified() {
        return trip_modified;
    }

    /**
     * A missing flag defaults to "0", the same as an explicit not-later value.
     */
    public String getIs_ride_later() {
        return (Utils.isNullOrEmpty(is_ride_later)?"0":is_ride_later);
    }

    /**
     * Returns the same city_id field as getCity_id.
     */
    public String getCityId() {
        return city_id;
    }

    public String getTrip_base_fare() {
        return trip_base_fare;
    }

    public String getTrip_currency() {
        return trip_currency;
    }

    /**
     * Delegates to getTaxAmount so both names apply the same null and "null" defaulting.
     */
    public String getTax_amt() {
        return getTaxAmount();
    }

    public String getPromo_id() {
        return promo_id;
    }

    public String getOtp() {
        return otp;
    }

    public String getTrip_customer_details() {
        return trip_customer_details;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * trip_status must be non-null here, because a null status throws NullPointerException on the
     * first equals. The match is case-sensitive against exactly the three listed status strings.
     */
    public boolean isTripCancel() {
        return getTrip_status().equals("p_cancel_pickup")||getTrip_status().equals("p_cancel_drop")||
                getTrip_status().equals("cancel");
    }

    /**
     * Only null is replaced by "0". An empty string comes back unchanged, so comparing the result
     * with "1" is the reliable test.
     */
    public String getIs_share() {
        return is_share==null?"0":is_share;
    }

    /**
     * Blankness and the literal "null" are tested on the trimmed text (case-sensitive), but the
     * untrimmed original is returned when it passes.
     */
    public String getPickup_notes() {
        return (pickup_notes!=null&&!pickup_notes.trim().isEmpty()&&!pickup_notes.trim().equals("null")?pickup_notes:null);
    }

    /**
     * Uses the same trimmed test as getPickup_notes but falls back to "0", so the result is never
     * null.
     */
    public String getIs_delivery() {
        return (is_delivery!=null&&!is_delivery.trim().isEmpty()&&!is_delivery.trim().equals("null")?is_delivery:"0");
    }

    /**
     * The test is on untrimmed text with a case-insensitive "null". For example, "NULL" becomes
     * "0", while " " is returned as is.
     */
    public String getTaxAmount() {
        return (tax_amt!=null&&!tax_amt.isEmpty()&&!tax_amt.equalsIgnoreCase("null")?tax_amt:"0");
    }

    public String getTaxAmountR() {
        return (tax_amt_r!=null&&!tax_amt_r.isEmpty()&&!tax_amt_r.equalsIgnoreCase("null")?tax_amt_r:"0");
    }

    public String getTrip_promo_amt() {
        return (trip_promo_amt!=null&&!trip_promo_amt.isEmpty()&&!trip_promo_amt.equalsIgnoreCase("null")?trip_promo_amt:"0");
    }

    /**
     * Defaults null to "0", while getIs_cancelled returns the raw field, which may be null.
     */
    public String getIsCancelled() {
        return (is_cancelled==null?"0":is_cancelled);
    }

    public String getDriver_id() {
        return driver_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getIs_cancelled() {
        return is_cancelled;
    }

    /**
     * getTrip_promo_amt still applies its "0" default to whatever is set here.
     */
    public void setTripPromoAmt(String trip_promo_amt) {
        this.trip_promo_amt=trip_promo_amt;
    }

    /**
     * Falls back to "0", while getTripTotalTimeNull falls back to null. This getter matches "null"
     * case-insensitively and the other does not, so "NULL" becomes "0" here but passes through
     * unchanged there.
     */
    public String getTrip_total_time() {
        return (trip_total_time!=null&&!trip_total_time.equalsIgnoreCase("")&&!trip_total_time.equalsIgnoreCase
                ("null")?trip_total_time:"0");
    }

    public String getTripTotalTimeNull() {
        return (trip_total_time!=null&&!trip_total_time.equals("")&&!trip_total_time.equals("null")?trip_total_time:null);
    }

    public String getTmAcc() {
        return tmAcc;
    }

    public void setTmAcc(String tmAcc) {
        this.tmAcc = tmAcc;
    }

    public String getTmArr() {
        return tmArr;
    }

    public void setTmArr(String tmArr) {
        this.tmArr = tmArr;
    }

    public ExtraChargesModel getExtraCharges() {
        return extra_charges;
    }

    public UserModel getReceiver() {
        return receiver;
    }

    /**
     * Never returns null, with "" as the default, so isNormalTrip and isNormalWithoutSharingTrip
     * can call equalsIgnoreCase on the result directly.
     */
    public String getTrip_type() {
        return (com.solrebex.driverapp.utils.Utils.isNullOrEmpty(trip_type)?"":trip_type);
    }

    /**
     * Any type other than "rental" in any letter case counts as normal, including an empty type.
     */
    public boolean isNormalTrip() {
        return !getTrip_type().equalsIgnoreCase("rental");
    }

    /**
     * Also excludes shared trips, meaning getIs_share equal to "1", and is null-safe because both
     * getters never return null.
     */
    public boolean isNormalWithoutSharingTrip() {
        return !getTrip_type().equalsIgnoreCase("rental")&&!getIs_share().equals("1");
    }

    public String getPkg_cat_id() {
        return pkg_cat_id;
    }

    /**
     * Only null and "null" in any case become ""; an empty string passes through unchanged.
     */
    public String getPkg_cat_name() {
        return (pkg_cat_name!=null&&!pkg_cat_name.equalsIgnoreCase("null")?pkg_cat_name:"");
    }

    /**
     * Null means no usable end reading, whether the field is missing, empty or the text "null".
     */
    public String getEr_meter() {
        return (er_meter!=null&&!er_meter.isEmpty()&&!er_meter.equalsIgnoreCase("null")?er_meter:null);
    }

    public String getSr_meter() {
        return (sr_meter!=null&&!sr_meter.isEmpty()&&!sr_meter.equalsIgnoreCase("null")?sr_meter:null);
    }

    /**
     * True only when both the stored sr_meter and the argument parse and the stored value is
     * strictly smaller. For example, stored "1200" with "1250" gives true, and "1200" with "1200"
     * gives false. The raw field is parsed, not getSr_meter, so a null field throws
     * NullPointerException and non-numeric text throws NumberFormatException, and both are caught
     * and give false.
     */
    public boolean isMeterReadingCorrect(String srMeterReading) {
        boolean status=false;
        try {
            Float meterReading=Float.parseFloat(sr_meter);
            if (meterReading<Float.parseFloat(srMeterReading))
                status=true;
        }catch (Exception e){}
        return status;
    }

    /**
     * True when the argument exceeds the stored start reading by 500 or more. For example, stored
     * "1200" with "1700" gives a difference of 500 and true, while "1699" gives 499 and false.
     * Parse failures give false, as in isMeterReadingCorrect.
     */
    public boolean isMeterReadingGreaterThan500(String srMeterReading) {
        boolean status=false;
        try {
            Float meterReading=Float.parseFloat(sr_meter);
            if ((Float.parseFloat(srMeterReading)-meterReading)>=500)
                status=true;
        }catch (Exception e){}
        return status;
    }

    /**
     * Returns the argument minus the stored reading. For example, stored "1200" with "1350.5"
     * gives 150.5, and a reading below the stored value gives a negative number. On any parse
     * failure it returns 0, which callers cannot tell apart from equal readings.
     */
    public float getSr_meter_difference(String srMeterReading) {
        float diff=0;
        try {
            Float meterReading=Float.parseFloat(sr_meter);
            diff=Float.parseFloat(srMeterReading)-meterReading;
        }catch (Exception e){}
        return diff;
    }
}
