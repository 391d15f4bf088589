/*
 * Gson maps the geocoding reply's status, its optional error_message and its results. results
 * stays null when the key is missing, so check status and null before reading places.
 */
package com.solrebex.merged.common.models.geocoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the Google Geocoding API, read with Gson.
 */
public class GeoCoderResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error_message")
    @Expose
    private String errorMessage;
    @SerializedName("results")
    @Expose
    private List<Result> results;

    public String getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<Result> getResults() {
        return results;
    }
}
