/*
 * Carries the itemised extra charges nested under extra_charges in a fare estimate. Each charge is
 * keyed by a capitalised JSON name through @SerializedName and held as a String. Only
 * getWaitCharges and getExtraServiceCharges replace null, empty or any-case "null" text with "0";
 * the other getters return the raw field.
 */
package com.solrebex.merged.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraChargesModel extends BaseModel{

    @Expose
    @SerializedName("AirportCharges")
    private String airportCharges;
    @Expose
    @SerializedName("GovtTransportLevy")
    private String govtTransportLevy;
    @Expose
    @SerializedName("WaitCharges")
    private String waitCharges;
    @Expose
    @SerializedName("BookingFee")
    private String bookingFee;
    @Expose
    @SerializedName("TransFee")
    private String transFee;

    /**
     * getCTP/setCTP and getcTP/setcTP both read and write the same cTP field, so either pair works
     * and a change made through one is seen by the other.
     */
    public String getCTP() {
        return cTP;
    }

    public void setCTP(String cTP) {
        this.cTP = cTP;
    }

    @Expose
    @SerializedName("CTP")
    private String cTP;

    @Expose
    @SerializedName("ExtraServicesCharges")
    private String extraServiceCharges;

    /**
     * Unlike getWaitCharges, this overwrites the field with "0" when the value is missing. After
     * the first call the stored value itself is "0", so a later Gson serialization of this object
     * emits "0" for ExtraServicesCharges instead of leaving it out.
     */
    public String getExtraServiceCharges() {
        if (extraServiceCharges==null || extraServiceCharges.isEmpty() || extraServiceCharges.equalsIgnoreCase("null")) {
            extraServiceCharges = "0";
        }
        return extraServiceCharges;
    }

    public void setExtraServiceCharges(String extraServiceCharges) {
        this.extraServiceCharges = extraServiceCharges;
    }

  public String getcTP() {
        return cTP;
      }

      public void setcTP(String cTP) {
        this.cTP = cTP;
      }

    public String getGovtTransportLevy() {
        return govtTransportLevy;
    }

    public void setGovtTransportLevy(String govtTransportLevy) {
        this.govtTransportLevy = govtTransportLevy;
    }

    public String getBookingFee() {
        return bookingFee;
    }

    public void setBookingFee(String bookingFee) {
        this.bookingFee = bookingFee;
    }

    public String getTransFee() {
        return transFee;
    }

    public void setTransFee(String transFee) {
        this.transFee = transFee;
    }


    public String getAirportCharges() {
        return airportCharges;
    }

    public void setAirportCharges(String airportCharges) {
        this.airportCharges = airportCharges;
    }

   /**
    * Returns "0" for a missing or null-text value but leaves the field unchanged.
    */
   public String getWaitCharges() {
       if (waitCharges!=null && !waitCharges.isEmpty() && !waitCharges.equalsIgnoreCase("null")){
           return waitCharges;
       } return "0";
   }

   public void setWaitCharges(String waitCharges) {
      this.waitCharges = waitCharges;
   }
}
