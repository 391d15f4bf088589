/*
 * Gson model of one referral record. Each field is mapped to a JSON key through @SerializedName,
 * with the two drivers nested as DriverModel objects. parseReferral turns one JSON object string
 * into an instance; ReferralsFragment calls it for each element of the server's response array and
 * drops null results. Every value, including the rate and the dates, is kept as a string, so any
 * conversion happens where it is displayed.
 */
package com.solrebex.driverapp.referral;

import android.util.Log;

import com.solrebex.merged.common.models.DriverModel;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Referral implements Serializable{
    @SerializedName("ref_id")
    @Expose
    private String refId;
    @SerializedName("driver_id")
    @Expose
    private String driverId;
    @SerializedName("ref_driver_id")
    @Expose
    private String refDriverId;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Kept as the raw server string; nothing here parses it as a number.
     */
    @SerializedName("disc_rate")
    @Expose
    private String discRate;
    /**
     * Start and end dates in server format; the adapters pass them through
     * Utils.convertServerDateToAppLocalDateOnly1 before display.
     */
    @SerializedName("st_dt")
    @Expose
    private String stDt;
    @SerializedName("et_dt")
    @Expose
    private String etDt;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("modified")
    @Expose
    private String modified;
    /**
     * Nested objects parsed by Gson from the "Driver" and "RefDriver" keys; the adapters read the
     * name and profile image path from driver.
     */
    @SerializedName("Driver")
    @Expose
    private DriverModel driver;
    @SerializedName("RefDriver")
    @Expose
    private DriverModel refDriver;

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getRefDriverId() {
        return refDriverId;
    }

    public void setRefDriverId(String refDriverId) {
        this.refDriverId = refDriverId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDiscRate() {
        return discRate;
    }

    public void setDiscRate(String discRate) {
        this.discRate = discRate;
    }

    public String getStDt() {
        return stDt;
    }

    public void setStDt(String stDt) {
        this.stDt = stDt;
    }

    public String getEtDt() {
        return etDt;
    }

    public void setEtDt(String etDt) {
        this.etDt = etDt;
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

    public DriverModel getRefDriver() {
        return refDriver;
    }

    public void setRefDriver(DriverModel refDriver) {
        this.refDriver = refDriver;
    }

    /**
     * Returns null instead of throwing when Gson fails, for example on malformed JSON, after
     * logging the error. Gson also yields null for a null input, so callers must check the result
     * before using it.
     */
    public static Referral parseReferral(String jsonString) {
        Referral model = null;
        try {
            model = new Gson().fromJson(jsonString, Referral.class);
        } catch (Exception e) {
            Log.e("Referral", "parseReferral: " + e.getMessage(), e);
        }

        return model;
    }
 }
