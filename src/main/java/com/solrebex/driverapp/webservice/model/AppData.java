package com.solrebex.driverapp.webservice.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrebex.driverapp.adaptor.TripModel;
import com.solrebex.merged.common.Controller;

/**
 * The driver's current trip, shared by the screens, the location service and the push service.
 * saveData stores it in pref under "trip_response", where the push service reads it and from
 * where the next start of the app takes it back.
 */
public class AppData {
    private static final String TAG = "AppData";
    private static final String TRIP_RESPONSE = "trip_response";
    private static AppData instance;

    private TripModel tripModel;

    private AppData() {
        String json = Controller.getInstance().pref.getString(TRIP_RESPONSE);
        if (json != null) {
            try {
                tripModel = new Gson().fromJson(json, TripModel.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "AppData: " + e.getMessage(), e);
            }
        }
    }

    public static synchronized AppData getInstance(Context context) {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    public TripModel getTripModel() {
        return tripModel;
    }

    public AppData setTripModel(TripModel tripModel) {
        this.tripModel = tripModel;
        return this;
    }

    /**
     * Stores the current trip; with none, the stored one is cleared.
     */
    public void saveData() {
        Controller.getInstance().pref.putString(TRIP_RESPONSE, tripModel == null ? null : new Gson().toJson(tripModel));
    }
}
