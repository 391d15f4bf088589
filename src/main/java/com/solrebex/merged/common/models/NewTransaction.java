/*
 * Represents one transaction record read from JSON by Gson. It holds identifiers, a type, mode and
 * description, per-party amounts and the balances reported alongside them. Every field is a String
 * bound to a snake_case key through @SerializedName, and every getter returns the stored value
 * unchanged. A key missing from the payload therefore reads back as null, and numeric or date text
 * must be parsed and validated by the caller. No amount is derived or checked here; the class only
 * holds what the payload supplied.
 */
package com.solrebex.merged.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewTransaction extends BaseModel {
    @Expose
    @SerializedName("transaction_id")
    private String transactionId;
    @Expose
    @SerializedName("trans_app_id")
    private String transAppId;
    @Expose
    @SerializedName("comp_bal")
    private String compBal;
    /**
     * m_trip_id and trip_id are separate keys held in separate fields. Neither is filled from the
     * other, so a payload that sends only one leaves the other null.
     */
    @Expose
    @SerializedName("m_trip_id")
    private String mTripId;
    @Expose
    @SerializedName("trip_id")
    private String tripId;
    @Expose
    @SerializedName("comp_id")
    private String compId;
    @Expose
    @SerializedName("driver_id")
    private String driverId;
    @Expose
    @SerializedName("user_id")
    private String userId;
    /**
     * trans_date, created and modified are kept as raw payload text with no parsing, so their
     * format is whatever the server sends. Comparing them as strings gives a time order only if
     * that format sorts lexically.
     */
    @Expose
    @SerializedName("trans_date")
    private String transDate;
    @Expose
    @SerializedName("trans_type")
    private String transType;
    @Expose
    @SerializedName("trans_mode")
    private String transMode;
    @Expose
    @SerializedName("trans_desc")
    private String transDesc;
    @Expose
    @SerializedName("currency")
    private String currency;
    /**
     * total_amt through adjust_amt are independent strings. Nothing here enforces that any of them
     * is numeric or that the parts add up to the total.
     */
    @Expose
    @SerializedName("total_amt")
    private String totalAmt;
    @Expose
    @SerializedName("usr_amt")
    private String usrAmt;
    @Expose
    @SerializedName("drv_amt")
    private String drvAmt;
    @Expose
    @SerializedName("com_amt")
    private String comAmt;
    @Expose
    @SerializedName("tax_amt")
    private String taxAmt;
    @Expose
    @SerializedName("promo_amt")
    private String promoAmt;
    @Expose
    @SerializedName("adjust_amt")
    private String adjustAmt;
    /**
     * is_delete is held as text, not a boolean, so callers must compare it as a string and decide
     * how to treat null.
     */
    @Expose
    @SerializedName("is_delete")
    private String isDelete;
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("modified")
    private String modified;
    /**
     * comp_bal, driver_bal and user_bal each come from their own key and are not computed from
     * this record's amounts.
     */
    @Expose
    @SerializedName("driver_bal")
    private String driverBal;

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransAppId() {
        return transAppId;
    }

    public void setTransAppId(String transAppId) {
        this.transAppId = transAppId;
    }

    public String getUserBal() {
        return userBal;
    }

    public void setUserBal(String userBal) {
        this.userBal = userBal;
    }

    /**
     * These fields are declared after some accessors, but Gson binds fields by reflection
     * regardless of position, so user_bal, usr_wallet_amt and usr_card_amt are parsed like the
     * others.
     */
    @Expose
    @SerializedName("user_bal")
    private String userBal;
    /**
     * usr_wallet_amt and usr_card_amt are separate keys from usr_amt, and nothing here requires
     * them to sum to it.
     */
    @Expose
    @SerializedName("usr_wallet_amt")
    private String usrWalletAmt;
    @Expose
    @SerializedName("usr_card_amt")
    private String usrCardAmt;

    /**
     * The accessor names keep the lowercase m of the field name, so callers must use getmTripId
     * and setmTripId exactly.
     */
    public String getmTripId() {
        return mTripId;
    }

    public void setmTripId(String mTripId) {
        this.mTripId = mTripId;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getTransMode() {
        return transMode;
    }

    public void setTransMode(String transMode) {
        this.transMode = transMode;
    }

    public String getTransDesc() {
        return transDesc;
    }

    public void setTransDesc(String transDesc) {
        this.transDesc = transDesc;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getUsrAmt() {
        return usrAmt;
    }

    public void setUsrAmt(String usrAmt) {
        this.usrAmt = usrAmt;
    }

    public String getDrvAmt() {
        return drvAmt;
    }

    public void setDrvAmt(String drvAmt) {
        this.drvAmt = drvAmt;
    }

    public String getComAmt() {
        return comAmt;
    }

    public void setComAmt(String comAmt) {
        this.comAmt = comAmt;
    }

    public String getTaxAmt() {
        return taxAmt;
    }

    public void setTaxAmt(String taxAmt) {
        this.taxAmt = taxAmt;
    }

    public String getPromoAmt() {
        return promoAmt;
    }

    public void setPromoAmt(String promoAmt) {
        this.promoAmt = promoAmt;
    }

    public String getAdjustAmt() {
        return adjustAmt;
    }

    public void setAdjustAmt(String adjustAmt) {
        this.adjustAmt = adjustAmt;
    }

    public String getCompBal() {
        return compBal;
    }

    public void setCompBal(String compBal) {
        this.compBal = compBal;
    }

    public String getDriverBal() {
        return driverBal;
    }

    public void setDriverBal(String driverBal) {
        this.driverBal = driverBal;
    }

    public String getUsrWalletAmt() {
        return usrWalletAmt;
    }

    public void setUsrWalletAmt(String usrWalletAmt) {
        this.usrWalletAmt = usrWalletAmt;
    }

    public String getUsrCardAmt() {
        return usrCardAmt;
    }

    public void setUsrCardAmt(String usrCardAmt) {
        this.usrCardAmt = usrCardAmt;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

}
