/*
 * Offer model that adds the offered Trip, which Gson reads and writes under the JSON key "Trip",
 * and a time window for responding to the offer.
 */
package com.solrebex.riderapp.bidModule.model;

import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.models.BaseOffer;
import com.solrebex.merged.common.models.Trip;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TripOffer extends BaseOffer {
    @Expose
    @SerializedName("Trip")
    private Trip trip;
    private int timeToRespond = Constants.Values.MAX_OFFER_TIME;

    public int getTimeToRespond() {
        return timeToRespond;
    }

    public void setTimeToRespond(int timeToRespond) {
        this.timeToRespond = timeToRespond;
    }

    public Trip getTrip() {
        return trip;
    }

    public void setTrip(Trip trip) {
        this.trip = trip;
    }
}
