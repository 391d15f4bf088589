package com.solrebex.driverapp.adaptor;

import com.solrebex.merged.common.models.Trip;
import com.solrebex.merged.common.models.UserModel;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A trip as the driver side handles it: the trip with its rider, and the state the driver app
 * keeps for it (status, id, agreed amount, accept time and trip OTP). Serializable and Gson
 * mappable, so it travels in intents and is stored as JSON.
 */
public class TripModel implements Serializable {

    public Trip trip;
    public UserModel user;
    public String tripStatus;
    public String tripId;
    public String tripAmount;
    public String tm_acc;
    public String otp;

    /**
     * Earliest trip_date first. Dates are in the server's "yyyy-MM-dd HH:mm:ss", so their text
     * sorts in time order.
     */
    public static Comparator<TripModel> comparator = new Comparator<TripModel>() {
        @Override
        public int compare(TripModel model1, TripModel model2) {
            return String.valueOf(model1.trip.getTrip_date()).compareTo(String.valueOf(model2.trip.getTrip_date()));
        }
    };

    /**
     * Parses one trip object of a trip list, its rider under "User". Malformed JSON throws.
     */
    public static TripModel parseJson(String json) {
        return parseJson(Trip.parseJson(json));
    }

    public static TripModel parseJson(Trip trip) {
        TripModel model = new TripModel();
        model.setTrip(trip);
        return model;
    }

    /**
     * Fills the model from a trip answer whose "response" is the trip or a list starting with it.
     * Returns false, leaving the model as it was, when the answer holds no trip.
     */
    public static boolean parseJsonWithTripModel(String json, TripModel model) {
        Trip trip = Trip.parseResponseModelForSingleItem(json, Trip.class);
        if (trip == null) {
            return false;
        }
        model.setTrip(trip);
        return true;
    }

    public String getCityId() {
        return trip.getCityId();
    }

    private void setTrip(Trip trip) {
        this.trip = trip;
        if (trip != null) {
            user = trip.getUser();
            tripId = trip.getTrip_id();
            tripStatus = trip.getTrip_status();
        }
    }
}
