/*
 * One place from a geocoding reply, mapped by Gson: its formatted address and its geometry, which
 * holds the coordinates. Either is null when missing.
 */
package com.solrebex.merged.common.models.geocoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One place in a geocoding answer.
 */
public class Result {

    @SerializedName("formatted_address")
    @Expose
    private String formattedAddress;
    @SerializedName("geometry")
    @Expose
    private Geometry geometry;

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public Geometry getGeometry() {
        return geometry;
    }
}
