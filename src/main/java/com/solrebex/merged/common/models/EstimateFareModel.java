/*
 * Holds a fare estimate parsed from JSON by Gson. Each field is bound to a snake_case key through
 * @SerializedName, and the nested extra_charges object is mapped into ExtraChargesModel. Every
 * amount, rate and code is kept as a String, so callers parse numbers themselves. Most getters
 * return the stored value as is, so a missing key yields null. getPromoCode, getTripPromoAmt,
 * getrCurr, getRiderAmt and getCurrMultiplier instead treat null, empty or the text "null" in any
 * case as absent and return a fallback, computed on each call and never written back to the field.
 */
package com.solrebex.merged.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization, but that works for a
 * filled extraChargesModel only if ExtraChargesModel is serializable as well.
 */
public class EstimateFareModel implements Serializable {
    @Expose
    @SerializedName("adjust_amt")
    private  String adjustAmt;
    @Expose
    @SerializedName("tax_amt")
    private String taxAmt;
    @Expose
    @SerializedName("curr_multiplier")
    private String currMultiplier;
    @Expose
    @SerializedName("r_curr")
    private String rCurr;
    @Expose
    @SerializedName("referral_discount")
    private String referralDiscount;
    @Expose
    @SerializedName("toll_charges")
    private String tollCharges;

    public String getTollCharges() {
        return tollCharges;
    }

    public void setTollCharges(String tollCharges) {
        this.tollCharges = tollCharges;
    }

    /**
     * Field declarations are scattered among the accessors, but Gson finds fields by reflection,
     * so their position in the class does not affect parsing.
     */
    @Expose
      @SerializedName("rider_amt")
    private String riderAmt;
    @Expose
    @SerializedName("promo_code")
    private String promoCode;
    @Expose
    @SerializedName("promo_id")
    private String promoId;
    /**
     * extra_charges holds a nested JSON object, not a string. Gson builds an ExtraChargesModel
     * from it, and this field stays null when the key is absent.
     */
    @Expose
    @SerializedName("extra_charges")

    private ExtraChargesModel extraChargesModel;

    public String getTaxAmountWithoutShareDiscount() {
        return taxAmountWithoutShareDiscount;
    }

    public void setTaxAmountWithoutShareDiscount(String taxAmountWithoutShareDiscount) {
        this.taxAmountWithoutShareDiscount = taxAmountWithoutShareDiscount;
    }

    @Expose
    @SerializedName("tax_amt_without_share_discount")
    private String taxAmountWithoutShareDiscount;
    @Expose
    @SerializedName("trip_base_fare")
    private String tripBaseFare;
    @Expose
    @SerializedName("trip_share_discount")
    private String tripShareDiscount;
    /**
     * Only the annotation value has to match the payload's key spelling; the Java field and
     * accessor names are free to differ from it.
     */
    @Expose
    @SerializedName("trip_driver_commision")
    private String tripDriverCommission;
    @Expose
    @SerializedName("trip_comp_commision")
  private String tripCompCommission;

    public String getTripDriverCommission() {
        return tripDriverCommission;
    }

    public void setTripDriverCommission(String tripDriverCommission) {
        this.tripDriverCommission = tripDriverCommission;
    }

    public String getTripCompCommission() {
        return tripCompCommission;
    }

    public void setTripCompCommission(String tripCompCommission) {
        this.tripCompCommission = tripCompCommission;
    }

    public String getTripPayAmountWithoutPromo() {
        return tripPayAmountWithoutPromo;
    }

    public void setTripPayAmountWithoutPromo(String tripPayAmountWithoutPromo) {
        this.tripPayAmountWithoutPromo = tripPayAmountWithoutPromo;
    }

    @Expose
    @SerializedName("trip_pay_amount_without_promo")
    private String tripPayAmountWithoutPromo;
    @Expose
    @SerializedName("trip_pay_amount")
    private String tripPayAmount;
    @Expose
    @SerializedName("trip_promo_amt")
    private String tripPromoAmt;
    /**
     * Each with- or without-share-discount and without-promo variant comes from its own key.
     * Nothing here derives one amount from another, so they agree only as far as the JSON supplies
     * them.
     */
    @Expose
    @SerializedName("trip_base_fare_without_share_discount")
    private String tripBaseFareWithoutShareDiscount;
    @Expose
    @SerializedName("trip_pay_amount_without_share_discount")
    private String tripPayAmountWithoutShareDiscount;
    @Expose
    @SerializedName("trip_promo_amt_without_share_discount")
    private String tripPromoAmountWithoutShareDiscount;
    @Expose
    @SerializedName("trip_pay_amount_without_share_discount_without_promo")
    private String tripPayAmountWithoutShareDiscountWithoutPromo;


    /**
     * Returns null when the code is null, empty or "null" in any case, so a payload carrying
     * "promo_code":"null" reads the same as one without the key, and callers need only a null
     * check.
     */
    public String getPromoCode() {
        if (promoCode!=null && !promoCode.isEmpty() && !promoCode.equalsIgnoreCase("null")) {
            return promoCode;
        }return null;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getPromoId() {
        return promoId;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public String getTripBaseFare() {
        return tripBaseFare;
    }

    public void setTripBaseFare(String tripBaseFare) {
        this.tripBaseFare = tripBaseFare;
    }

    public String getTripShareDiscount() {
        return tripShareDiscount;
    }

    public void setTripShareDiscount(String tripShareDiscount) {
        this.tripShareDiscount = tripShareDiscount;
    }

    public String getTripPayAmount() {
        return tripPayAmount;
    }

    public void setTripPayAmount(String tripPayAmount) {
        this.tripPayAmount = tripPayAmount;
    }

    public String getTripBaseFareWithoutShareDiscount() {
        return tripBaseFareWithoutShareDiscount;
    }

    public void setTripBaseFareWithoutShareDiscount(String tripBaseFareWithoutShareDiscount) {
        this.tripBaseFareWithoutShareDiscount = tripBaseFareWithoutShareDiscount;
    }

    public String getTripPayAmountWithoutShareDiscount() {
        return tripPayAmountWithoutShareDiscount;
    }

    public void setTripPayAmountWithoutShareDiscount(String tripPayAmountWithoutShareDiscount) {
        this.tripPayAmountWithoutShareDiscount = tripPayAmountWithoutShareDiscount;
    }


    public String getTripPayAmountWithoutShareDiscountWithoutPromo() {
        return tripPayAmountWithoutShareDiscountWithoutPromo;
    }

    public void setTripPayAmountWithoutShareDiscountWithoutPromo(String tripPayAmountWithoutShareDiscountWithoutPromo) {
        this.tripPayAmountWithoutShareDiscountWithoutPromo = tripPayAmountWithoutShareDiscountWithoutPromo;
    }


    public String getTripPromoAmountWithoutShareDiscount() {
        return tripPromoAmountWithoutShareDiscount;
    }

    public void setTripPromoAmountWithoutShareDiscount(String tripPromoAmountWithoutShareDiscount) {
        this.tripPromoAmountWithoutShareDiscount = tripPromoAmountWithoutShareDiscount;
    }

    /**
     * Falls back to "0", so this never returns null. For example, a stored "NULL" returns "0"
     * while the field still holds "NULL".
     */
    public String getTripPromoAmt() {
        if (this.tripPromoAmt != null && !this.tripPromoAmt.isEmpty() && !this.tripPromoAmt.equalsIgnoreCase("null")) {
            return tripPromoAmt;
        }return "0";
    }

    public void setTripPromoAmt(String tripPromoAmt) {
        this.tripPromoAmt = tripPromoAmt;
    }



    /**
     * Falls back to an empty string rather than "0", so the result is never null but also is not
     * numeric.
     */
    public String getrCurr() {
        if (this.rCurr!=null && !this.rCurr.isEmpty() && !this.rCurr.equalsIgnoreCase("null")){
            return rCurr;
        } return "";
    }

    public void setrCurr(String rCurr) {
        this.rCurr = rCurr;
    }

    /**
     * Same rule as getTripPromoAmt: "0" when rider_amt is missing or holds null text.
     */
    public String getRiderAmt() {
        if (this.riderAmt!=null && !this.riderAmt.isEmpty() && !this.riderAmt.equalsIgnoreCase("null")){
            return riderAmt;
        } return "0";
    }

    public void setRiderAmt(String riderAmt) {
        this.riderAmt = riderAmt;
    }

    /**
     * Defaults to "1" rather than "0", so a caller that multiplies by the parsed result leaves an
     * amount unchanged when no multiplier was sent. For example, "curr_multiplier":"" gives "1",
     * and 250 × 1 stays 250.
     */
    public String getCurrMultiplier() {
        if (this.currMultiplier!=null && !this.currMultiplier.isEmpty() && !this.currMultiplier.equalsIgnoreCase("null")){
            return currMultiplier;
        } return "1";
    }

    public void setCurrMultiplier(String currMultiplier) {
        this.currMultiplier = currMultiplier;
    }


    /**
     * Unlike the defaulting getters, this one, getAdjustAmt and getReferralDiscount return the raw
     * field, which may be null, empty or "null" and needs checking before parsing.
     */
    public String getTaxAmt() {
        return taxAmt;
    }

    public void setTaxAmt(String taxAmt) {
        this.taxAmt = taxAmt;
    }

    public String getAdjustAmt() {
        return adjustAmt;
    }

    public void setAdjustAmt(String adjustAmt) {
        this.adjustAmt = adjustAmt;
    }


    public ExtraChargesModel getExtraChargesModel() {
        return extraChargesModel;
    }

    public void setExtraChargesModel(ExtraChargesModel extraChargesModel) {
        this.extraChargesModel = extraChargesModel;
    }


    public String getReferralDiscount() {
        return referralDiscount;
    }

    public void setReferralDiscount(String referralDiscount) {
        this.referralDiscount = referralDiscount;
    }
}
