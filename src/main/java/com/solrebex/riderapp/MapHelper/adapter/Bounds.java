/*
 * Parses a JSON object with "northeast" and "southwest" children, each holding "lat" and "lng",
 * into two LatLng corners exposed through getters.
 */
package com.solrebex.riderapp.MapHelper.adapter;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public class Bounds {

    LatLng latLngNortheast;
    LatLng latLngSouthWest;

    /**
     * Throws JSONException if either child or any coordinate is missing or not numeric.
     */
    public Bounds(JSONObject northeastsouthwest) throws JSONException {

        JSONObject northeast = northeastsouthwest.getJSONObject("northeast");
        this.latLngNortheast = new LatLng(northeast.getDouble("lat"),
                northeast.getDouble("lng"));
        JSONObject southwest = northeastsouthwest.getJSONObject("southwest");
        this.latLngSouthWest = new LatLng(southwest.getDouble("lat"),
                southwest.getDouble("lng"));
    }

    public LatLng getLatLngNortheast() {
        return latLngNortheast;
    }

    public LatLng getLatLngSouthWest() {
        return latLngSouthWest;
    }

}
