/*
 * Holds one ride category as read by Gson from the JSON keys named in @SerializedName, keeping
 * most values as strings and reading many back through getters that swap null, empty or the text
 * "null" for a default such as "0". The four fare methods share one pipeline: parse the rate
 * strings, round the duration up to whole minutes, charge distance beyond the included amount, add
 * the special percentage from calculateSpecialFare, add the prime-time percentage when the
 * fixed-price flag is "0", then apply the share discount in getPriceToShow. calculateBaseFare
 * stops there, calculate adds city tax, calculateWithPromo subtracts a promo before tax, and
 * calculateAndReturnTax returns only the tax.
 */
package com.solrebex.merged.common.models;

import com.solrebex.driverapp.GetPriceBeanClass;
import com.solrebex.driverapp.GetPriceJson;
import com.solrebex.riderapp.utils.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.Date;

import org.json.JSONObject;

public class CategoryModel extends BaseModel {

    private String airport_instructions;
    private String special_instructions;

    boolean isSelected;

    /**
     * Nested estimate object read from the "est" key; null when the JSON has no such key.
     */
    @SerializedName("est")
    private EstimateFareModel estimateFareModel;
    // MODEL structure
    @SerializedName("category_id")
    private String category_id;

    @SerializedName("cat_name")
    private String cat_name;

    @SerializedName("cat_desc")
    private String cat_desc;

    @SerializedName("cat_details")
    private String cat_details;

    @SerializedName("cat_base_price")
    private String cat_base_price;

    @SerializedName("cat_base_includes")
    private String cat_base_includes;

    @SerializedName("sort_order")
    private String sort_order;

    @SerializedName("cat_fare_per_km")
    private String cat_fare_per_km;

    @SerializedName("cat_fare_per_min")
    private String cat_fare_per_min;

    @SerializedName("cat_max_size")
    private String cat_max_size;

    @SerializedName("cat_is_fixed_price")
    private String cat_is_fixed_price;

    @SerializedName("cat_prime_time_percentage")
    private String cat_prime_time_percentage;

    @SerializedName("pkg_cat_id")
    private String pkgCatId;

    @SerializedName("pkg_price")
    private String pkgPrice;

    public EstimateFareModel getEstimateFareModel() {
        return estimateFareModel;
    }

    public void setEstimateFareModel(EstimateFareModel estimateFareModel) {
        this.estimateFareModel = estimateFareModel;
    }

    public String getPkgPrice() {
        // Falls back to "0" for null, empty or the text "null" in any case, so callers can parse
        // the result as a number.
        return pkgPrice!=null && !pkgPrice.isEmpty() && !pkgPrice.equalsIgnoreCase("null")?pkgPrice:"0";
    }

    /**
     * Orders categories ascending by the integer value of getSort_order; a missing sort order
     * counts as 0 and so sorts before any positive one, while a non-numeric value makes
     * Integer.parseInt throw NumberFormatException during the sort.
     */
    public static Comparator<CategoryModel> comparator = new Comparator<CategoryModel>() {
        @Override
        public int compare(CategoryModel category1, CategoryModel category2) {
            return Integer.compare(Integer.parseInt(category1.getSort_order()), Integer.parseInt(category2.getSort_order()));
        }
    };

    public String getCat_base_includes() {
        return cat_base_includes;
    }

    public void setCat_base_includes(String cat_base_includes) {
        this.cat_base_includes = cat_base_includes;
    }

    public String getSort_order() {
        // The "0" fallback is what lets the comparator parse every category, including those with
        // no sort order.
        return sort_order!=null && !sort_order.isEmpty() && !sort_order.equalsIgnoreCase("null") ? sort_order:"0";
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    @SerializedName("cat_icon_path")
    private String cat_icon_path;

    public String getCat_icon_path() {
        return cat_icon_path;
    }

    public void setCat_icon_path(String cat_icon_path) {
        this.cat_icon_path = cat_icon_path;
    }

    @SerializedName("cat_icon")
    private String cat_icon;

    public String getCat_icon() {
        return cat_icon;
    }

    public void setCat_icon(String cat_icon) {
        this.cat_icon = cat_icon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void sewtSelected(boolean selected) {
        isSelected = selected;
    }

    private String parent_id;
    private String is_visible;
    private String is_delete;

    @SerializedName("cat_status")
    private String cat_status;

    private String cat_fare_per_hrs;
    private String cat_night_charges;
    private String cat_oneway_charges;
    private String country_id;
    /**
     * Gson can build this class through its no-argument constructor, so these initial "0" values
     * stay in place when the JSON omits the key.
     */
    private String show_paymode = "0";
    private String show_fare = "0";
    @SerializedName("cat_created")
    private String cat_created;
    private String cat_modified;
    private String commission = "0";
    private String cat_special_fare;
    private String cat_special_fare_json;
    private String sub_cost;
    private String ref_credit;
    private String surge;
    private String share_disc_json;
    private String is_d_set_cost;
    @SerializedName("r_can_free_min")
    private String r_can_free_min;
    @SerializedName("d_can_free_min")
    private String d_can_free_min;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCat_desc() {
        return cat_desc;
    }

    public void setCat_desc(String cat_desc) {
        this.cat_desc = cat_desc;
    }

    /**
     * Returns null for anything Utils.isNullOrEmpty flags, so callers need only a null check
     * before showing details.
     */
    public String getCat_details() {
        if (Utils.isNullOrEmpty(cat_details))
            return null;
        else
            return cat_details;
    }

    public void setCat_details(String cat_details) {
        this.cat_details = cat_details;
    }

    public String getCat_base_price() {
        return cat_base_price;
    }

    public void setCat_base_price(String cat_base_price) {
        this.cat_base_price = cat_base_price;
    }

    public String getCat_fare_per_km() {
        return cat_fare_per_km;
    }

    public void setCat_fare_per_km(String cat_fare_per_km) {
        this.cat_fare_per_km = cat_fare_per_km;
    }

    public String getCat_fare_per_min() {
        return cat_fare_per_min;
    }

    public void setCat_fare_per_min(String cat_fare_per_min) {
        this.cat_fare_per_min = cat_fare_per_min;
    }

    public String getCat_max_size() {
        // Defaults to "1" rather than "0" when the value is null, empty or the text "null".
        return cat_max_size!=null && !cat_max_size.isEmpty() && !cat_max_size.equalsIgnoreCase("null")?cat_max_size:"1";
    }

    public void setCat_max_size(String cat_max_size) {
        this.cat_max_size = cat_max_size;
    }

    public String getCat_is_fixed_price() {
        return cat_is_fixed_price;
    }

    public void setCat_is_fixed_price(String cat_is_fixed_price) {
        this.cat_is_fixed_price = cat_is_fixed_price;
    }

    public String getCat_prime_time_percentage() {
        return cat_prime_time_percentage;
    }

    public void setCat_prime_time_percentage(String cat_prime_time_percentage) {
        this.cat_prime_time_percentage = cat_prime_time_percentage;
    }

    public String getCat_status() {
        return cat_status;
    }

    public void setCat_status(String cat_status) {
        this.cat_status = cat_status;
    }

    public String getCat_created() {
        return cat_created;
    }

    public void setCat_created(String cat_created) {
        this.cat_created = cat_created;
    }

    public String getCat_modified() {
        return cat_modified;
    }

    public void setCat_modified(String cat_modified) {
        this.cat_modified = cat_modified;
    }

    /**
     * Sets only the id and name; the fare methods need the price and rate fields as well, since
     * Float.parseFloat throws on null.
     */
    public CategoryModel(String catId, String catName) {
        this.category_id = catId;
        this.cat_name = catName;
    }

    public CategoryModel() {
        super();
    }


    // total caluclation
    public float calculate(float distance, float duration, City city, boolean shareDiscReq) {
        // Stays 0 when the trip is within the included distance, so only the base, time and
        // percentage parts apply.
        float price_per_km = 0;
        float price_for_time;
        float total_less_discount;
        float base = Float.parseFloat(getCat_base_price());
        float base_includes = Float.parseFloat(getCat_base_includes());
        float fare_per_km = Float.parseFloat(getCat_fare_per_km());
        float fare_per_min = Float.parseFloat(getCat_fare_per_min());
        // Truncates the duration so the fractional part can be tested: 7.3 becomes 7, differs by
        // 0.3 and is rounded to 8, while 7.0 stays 7.
        int dur = (int) duration;

        // round partial minutes up
        if ((duration - dur) > 0) {
            dur = dur + 1;
            duration = dur;
        }
        // distance beyond base_includes is charged at the per-km rate
        if (distance > base_includes)
            price_per_km = fare_per_km * (distance - base_includes);
        price_for_time = duration * fare_per_min;

        float fare = base + price_per_km + price_for_time;
        // The special percentage is taken of base + distance + time before prime time, so prime
        // time then raises the special part too.
        fare += calculateSpecialFare(fare);
        // Only the exact string "0" triggers the surcharge: with fare 88 and percentage 10 the
        // fare becomes 96.8; any other flag value leaves it unchanged.
        if (getCat_is_fixed_price().equals("0")) // this is prime time
            fare += fare * Float.parseFloat(getCat_prime_time_percentage()) / 100;

        // The share discount comes after the surcharges, so it reduces them as well.
        fare = getPriceToShow(fare, shareDiscReq);

        total_less_discount = fare;

        // Tax is a percentage of the discounted fare: with fare 80 and a city tax of "5" the
        // result is 80 + 4 = 84.
        float city_tax_percentage = Float.parseFloat(city.getCity_tax());

        // appling city tax
        float city_tax = total_less_discount * city_tax_percentage / 100;
        total_less_discount += city_tax;

        return total_less_discount;

    }

    // total calculation with promo code
    public float calculateWithPromo(float distance, float duration, City city, float promoAmount, boolean shareDiscReq) {
        float price_per_km = 0;
        float price_for_time;
        float total_less_discount;
        float base = Float.parseFloat(getCat_base_price());
        float base_includes = Float.parseFloat(getCat_base_includes());
        float fare_per_km = Float.parseFloat(getCat_fare_per_km());
        float fare_per_min = Float.parseFloat(getCat_fare_per_min());
        int dur = (int) duration;

        // round partial minutes up
        if ((duration - dur) > 0) {
            dur += 1;
            duration = dur;
        }

        if (distance > base_includes)
            price_per_km = fare_per_km * (distance - base_includes);
        price_for_time = duration * fare_per_min;

        float fare = base + price_per_km + price_for_time;
        fare += calculateSpecialFare(fare);
        if (getCat_is_fixed_price().equals("0")) // this is prime time
            fare += fare * Float.parseFloat(getCat_prime_time_percentage()) / 100;

        fare = getPriceToShow(fare, shareDiscReq);

        // The promo amount is subtracted after the share discount and before tax, so tax is
        // charged on the reduced amount: fare 80, promo 10 and 5% tax give 70 + 3.5 = 73.5.
        total_less_discount = fare - promoAmount;

        float city_tax_percentage = Float.parseFloat(city.getCity_tax());

        // appling city tax
        float city_tax = total_less_discount * city_tax_percentage / 100;
        total_less_discount += city_tax;
        return total_less_discount;
    }

    // city tax on the fare after the promo amount
    public float calculateAndReturnTax(float distance, float duration, City city, float promoAmount, boolean shareDiscReq) {
        float price_per_km = 0;
        float price_for_time;
        float total_less_discount;
        float base = Float.parseFloat(getCat_base_price());
        float base_includes = Float.parseFloat(getCat_base_includes());
        float fare_per_km = Float.parseFloat(getCat_fare_per_km());
        float fare_per_min = Float.parseFloat(getCat_fare_per_min());
        int dur = (int) duration;

        // round partial minutes up
        if ((duration - dur) > 0) {
            dur += 1;
            duration = dur;
        }

        if (distance > base_includes)
            price_per_km = fare_per_km * (distance - base_includes);
        price_for_time = duration * fare_per_min;

        float fare = base + price_per_km + price_for_time;
        fare += calculateSpecialFare(fare);
        if (getCat_is_fixed_price().equals("0")) // this is prime time
            fare += fare * Float.parseFloat(getCat_prime_time_percentage()) / 100;

        fare = getPriceToShow(fare, shareDiscReq);

        total_less_discount = fare - promoAmount;

        float city_tax_percentage = Float.parseFloat(city.getCity_tax());

        // applying city tax
        float city_tax = total_less_discount * city_tax_percentage / 100;
        return city_tax;
    }

    // total calculation
    public float calculateBaseFare(float distance, float duration, City city, boolean shareDiscReq) {
        float price_per_km = 0;
        float price_for_time;
        float total_less_discount;
        float base = Float.parseFloat(getCat_base_price());
        float base_includes = Float.parseFloat(getCat_base_includes());
        float fare_per_km = Float.parseFloat(getCat_fare_per_km());
        float fare_per_min = Float.parseFloat(getCat_fare_per_min());
        int dur = (int) duration;

        // round partial minutes up
        if ((duration - dur) > 0) {
            dur = dur+ 1;
            duration = dur;
        }

        if (distance > base_includes)
            price_per_km = fare_per_km * (distance - base_includes);
        price_for_time = duration * fare_per_min;

        float fare = base + price_per_km + price_for_time;
        fare += calculateSpecialFare(fare);

        if (getCat_is_fixed_price().equals("0")) { // this is prime time
            fare += fare * Float.parseFloat(getCat_prime_time_percentage()) / 100;
        }

        return getPriceToShow(fare, shareDiscReq);
    }

    /**
     * Applies a percentage discount read from key "1" of the share JSON, only when sharing is
     * requested and the fare is positive: fare 100 with {"1":20} gives 80.
     */
    private float getPriceToShow(float fare, boolean shareDiscRequired) {
        // getShare_disc_json has already turned null, empty and "null" into null, so this one
        // check covers all three.
        if (getShare_disc_json() == null) {
            return fare;
        }

        if (fare > 0 && shareDiscRequired) {
            // Stays 0 if the JSON cannot be parsed or lacks key "1", which leaves the fare
            // unchanged instead of failing the calculation.
            int sharePasCnt = 0;
            try {
                JSONObject jsonObj = new JSONObject(getShare_disc_json());
                sharePasCnt = jsonObj.getInt("1");
            } catch (Exception ignored) {
            }

            float total_less_discount = (float) (fare - (sharePasCnt * fare / 100));
            return total_less_discount;
        } else
            return fare;
    }

    /**
     * Primitive waiting fields default to 0 when the JSON omits them.
     */
    @SerializedName("wait_per_min")
    private float wait_per_min;

    public float getWait_per_min() {
        return wait_per_min;
    }

    public void setWait_per_min(float wait_per_min) {
        this.wait_per_min = wait_per_min;
    }

    @SerializedName("wait_free_min")
    private int wait_free_min;

    public int getWait_free_min() {
        return wait_free_min;
    }

    public void setWait_free_min(int wait_free_min) {
        this.wait_free_min = wait_free_min;
    }

    @SerializedName("cat_map_icon_path")
    private String cat_map_icon_path;

    public String getCat_map_icon_path() {
        return cat_map_icon_path;
    }

    public void setCat_map_icon_path(String cat_map_icon_path) {
        this.cat_map_icon_path = cat_map_icon_path;
    }

    public String getShow_paymode() {
        return show_paymode;
    }

    public void setShow_paymode(String show_paymode) {
        this.show_paymode = show_paymode;
    }

    public String getShow_fare() {
        return show_fare;
    }

    public void setShow_fare(String show_fare) {
        this.show_fare = show_fare;
    }

    public String getCommission() {
        return commission!=null && !commission.isEmpty() && !commission.equalsIgnoreCase("null") ? commission:"0";
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getAirport_instructions() {
        return airport_instructions;
    }

    public void setAirport_instructions(String airport_instructions) {
        this.airport_instructions = airport_instructions;
    }

    public String getSpecial_instructions() {
        return special_instructions;
    }

    public void setSpecial_instructions(String special_instructions) {
        this.special_instructions = special_instructions;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getCat_fare_per_hrs() {
        return cat_fare_per_hrs;
    }

    public String getCat_night_charges() {
        return cat_night_charges;
    }

    public String getCat_oneway_charges() {
        return cat_oneway_charges;
    }

    public String getCat_special_fare() {
        return cat_special_fare;
    }

    public void setCat_special_fare(String cat_special_fare) {
        this.cat_special_fare = cat_special_fare;
    }

    public String getCat_special_fare_json() {
        return cat_special_fare_json;
    }

    public void setCat_special_fare_json(String cat_special_fare_json) {
        this.cat_special_fare_json = cat_special_fare_json;
    }

    public String getSub_cost() {
        return sub_cost;
    }

    public String getRef_credit() {
        return ref_credit;
    }

    public String getSurge() {
        return surge;
    }

    public String getShare_disc_json() {
        // Unlike the other defaulting getters this returns null, not "0", so getPriceToShow can
        // skip the discount entirely.
        return share_disc_json!=null && !share_disc_json.equalsIgnoreCase("null") && !share_disc_json.equalsIgnoreCase("") ? share_disc_json:null;
    }

    public String getIs_d_set_cost() {
        return is_d_set_cost;
    }

    public String getIs_visible() {
        return is_visible;
    }

    public String getIs_share() {
        return is_share!=null && !is_share.isEmpty() && !is_share.equalsIgnoreCase("null")?is_share:"0";
    }

    public String getIs_delete() {
        return is_delete;
    }

    @SerializedName("is_share")
    private String is_share;

    @SerializedName("max_offer_perc")
    @Expose
    public String maxOfferPerc;

    @SerializedName("min_offer_perc")
    @Expose
    public String minOfferPerc;

    /**
     * Parses cat_special_fare (not cat_special_fare_json), asks it for the entry that applies at
     * the current date and time, and treats that entry's per-km value as a percentage of
     * totalfare: a total of 200 with a value of "10" adds 20. It returns 0 when no special fare
     * string, entry or value is present.
     */
    private float calculateSpecialFare(float totalfare) {
        if(cat_special_fare == null) {
            return 0;
        }
        GetPriceJson parser = new GetPriceJson(cat_special_fare);
        parser.parseJsonFile();
        GetPriceBeanClass price = parser.getPrice(new Date());
        if (price != null && price.getPrice_per_km() != null)
            return totalfare * Float.parseFloat(price.getPrice_per_km()) / 100;
        else
            return 0;
    }

    @SerializedName("cat_ppd")
    private String cat_ppd;

    public String getCat_ppd() {
        return cat_ppd!=null && !cat_ppd.isEmpty() && !cat_ppd.equalsIgnoreCase("null") ? cat_ppd:"0";
    }

    public String getPkgCatId() {
        return pkgCatId!=null && !pkgCatId.isEmpty() && !pkgCatId.equalsIgnoreCase("null") ? pkgCatId:"0";
    }

    public void setPkgCatId(String pkgCatId) {
        this.pkgCatId = pkgCatId;
    }

    public String getR_can_free_min() {
        return r_can_free_min!=null && !r_can_free_min.isEmpty() && !r_can_free_min.equalsIgnoreCase("null") ? r_can_free_min:"0";
    }

    public String getD_can_free_min() {
        return d_can_free_min!=null && !d_can_free_min.isEmpty() && !d_can_free_min.equalsIgnoreCase("null") ? d_can_free_min:"0";
    }

    public String getMinOfferPerc() {
        return minOfferPerc!=null && !minOfferPerc.isEmpty() && !minOfferPerc.equalsIgnoreCase("null")?minOfferPerc:"0";
    }

    public String getMaxOfferPerc() {
        return maxOfferPerc!=null && !maxOfferPerc.isEmpty() && !maxOfferPerc.equalsIgnoreCase("null")?maxOfferPerc:"0";
    }
}
