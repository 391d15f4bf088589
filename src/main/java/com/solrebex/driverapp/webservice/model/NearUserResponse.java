package com.solrebex.driverapp.webservice.model;

import com.google.gson.annotations.SerializedName;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.service.model.BaseResponse;

import java.util.List;

/**
 * The riders near a driver, read with Gson: a list under "response", the same shape as the
 * rider's DriverResponse.
 */
public class NearUserResponse extends BaseResponse {
    @SerializedName("response")
    private List<UserModel> users;
}
