/*
 * Gson holds a result's location object here; it is null when the reply lacks it.
 */
package com.solrebex.merged.common.models.geocoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where a geocoded place lies.
 */
public class Geometry {

    @SerializedName("location")
    @Expose
    private Location location;

    public Location getLocation() {
        return location;
    }
}
