/*
 * Holds the driver list Gson reads from "response"; when that key is absent the getter hands back
 * a new empty list, so callers can iterate without a null check.
 */
package com.solrebex.riderapp.service.model;

import com.solrebex.merged.common.models.DriverModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DriverResponse extends BaseResponse {
    @SerializedName("response")
    private List<DriverModel> drivers;

    public List<DriverModel> getDrivers() {
        return drivers == null ? new ArrayList<>() : drivers;
    }
}
