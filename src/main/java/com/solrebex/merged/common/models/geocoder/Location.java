/*
 * Gson fills lat and lng from the reply. getLatLng builds a new LatLng on each call, giving 0,0
 * when both keys were missing.
 */
package com.solrebex.merged.common.models.geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Coordinates of a geocoded place.
 */
public class Location {

    @SerializedName("lat")
    @Expose
    private double lat;
    @SerializedName("lng")
    @Expose
    private double lng;

    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }
}
