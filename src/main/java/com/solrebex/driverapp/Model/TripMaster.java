/*
 * Holds one master trip record from the server and parses it from JSON. parseTripMaster finds the
 * object to read, then Gson maps its keys onto the fields by their SerializedName names, including
 * the nested Trip list. Some getters return fixed defaults when a field is null or empty.
 */
package com.solrebex.driverapp.Model;

import android.util.Log;

import com.solrebex.merged.common.models.Trip;
import com.solrebex.riderapp.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TripMaster implements Serializable {
    @SerializedName("m_trip_id")
    @Expose
    private String mTripId;

    @SerializedName("driver_id")
    @Expose
    private String driverId;

    @SerializedName("act_id")
    @Expose
    private String actId;

    @SerializedName("max_seat")
    @Expose
    private String maxSeat;

    @SerializedName("n_seat")
    @Expose
    private String nSeat;

    @SerializedName("n_trips")
    @Expose
    private String nTrips;

    @SerializedName("is_share")
    @Expose
    private String isShare;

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
     * Stays null when the JSON has no "Trip" key.
     */
    @SerializedName("Trip")
    @Expose
    private List<Trip> trips = null;

    /**
     * Reads a top-level "response" holding an object, or a non-empty array whose first element is
     * used. When "response" is absent or JSON null, the whole text is read as the record. It
     * returns null for an empty array, a "response" of any other type, or any parse error, which
     * is logged. For example, {"response":[{"m_trip_id":"7"}]} gives a TripMaster whose mTripId is
     * "7".
     */
    public static TripMaster parseTripMaster(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonTask = null;

            if (jsonObject.has("response") && !jsonObject.isNull("response")) {
                if (jsonObject.get("response") instanceof JSONObject) {
                    jsonTask = jsonObject.getJSONObject("response");
                } else if (jsonObject.get("response") instanceof JSONArray
                        && jsonObject.getJSONArray("response").length() > 0) {
                    jsonTask = jsonObject.getJSONArray("response").getJSONObject(0);
                }
            } else {
                jsonTask = new JSONObject(response);
            }

            if (jsonTask == null) {
                return null;
            } else {
                return new Gson().fromJson(jsonTask.toString(), TripMaster.class);
            }

        } catch (Exception e) {
            Log.e("TripMaster", "parseTripMaster: " + e.getMessage(), e);
            return null;
        }
    }

    public String getmTripId() {
        return mTripId;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getActId() {
        return actId;
    }

    /**
     * Falls back to "1" when Utils.isNullOrEmpty flags the stored value, and getnSeat and
     * getIsShare fall back to "0" the same way.
     */
    public String getMaxSeat() {
        if (Utils.isNullOrEmpty(maxSeat)) {
            return "1";
        } else {
            return maxSeat;
        }
    }

    public String getnSeat() {
        if (Utils.isNullOrEmpty(nSeat)) {
            return "0";
        } else {
            return nSeat;
        }
    }

    public String getnTrips() {
        return nTrips;
    }

    public String getIsShare() {
        if (Utils.isNullOrEmpty(isShare)) {
            return "0";
        }
        return isShare;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getCreated() {
        return created;
    }

    public String getModified() {
        return modified;
    }

    public List<Trip> getTrips() {
        return trips;
    }

    public void setTrips(List<Trip> trips) {
        this.trips = trips;
    }
}
