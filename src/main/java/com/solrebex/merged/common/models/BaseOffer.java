/*
 * Gson model of an offer on a trip request. It holds ids, the driver's and the user's offered
 * amounts, a status and timestamps as strings, plus a nested driver read from the "Driver" key.
 * Two boolean flags, one for edit mode and one for a new-item marker, carry no Gson annotations,
 * start false and are changed through their setters.
 */
package com.solrebex.merged.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseOffer extends BaseModel {

    @SerializedName("trip_request_id")
    @Expose
    private String tripRequestId;
    @SerializedName("trip_id")
    @Expose
    private String tripId;

    @SerializedName("driver_id")
    @Expose
    private String driverId;
    /**
     * Both amounts stay as raw strings, with offerAmt from "offer_amt" and offerAmtUser from
     * "user_offer_amt". Any numeric parsing or comparison is left to callers.
     */
    @SerializedName("offer_amt")
    @Expose
    private String offerAmt;
    @SerializedName("user_offer_amt")
    @Expose
    private String offerAmtUser;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("is_delete")
    @Expose
    private String isDelete;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("modified")
    @Expose
    private String modified;

    /**
     * The capitalized key "Driver" must match the JSON exactly, because Gson compares serialized
     * names case-sensitively.
     */
    @SerializedName("Driver")
    @Expose
    private DriverModel driver;

    boolean isInEditMode = false;

    boolean showNewIndicator = false;

    public String getTripRequestId() {
        return tripRequestId;
    }

    public void setTripRequestId(String tripRequestId) {
        this.tripRequestId = tripRequestId;
    }

    /**
     * The getter is named getTrip_id while its setter is setTripId, and both use the field tripId.
     */
    public String getTrip_id() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getOfferAmt() {
        return offerAmt;
    }

    public void setOfferAmt(String offerAmt) {
        this.offerAmt = offerAmt;
    }

    public String getOfferAmtUser() {
        return offerAmtUser;
    }

    public void setOfferAmtUser(String offerAmtUser) {
        this.offerAmtUser = offerAmtUser;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public DriverModel getDriver() {
        return driver;
    }

    public void setDriver(DriverModel driver) {
        this.driver = driver;
    }

    public boolean isInEditMode() {
        return isInEditMode;
    }

    public void setInEditMode(boolean inEditMode) {
        isInEditMode = inEditMode;
    }

    public void setShowNewIndicator(boolean showNewIndicator) {
        this.showNewIndicator = showNewIndicator;
    }

    public boolean isShowNewIndicator() {
        return showNewIndicator;
    }
}
