/*
 * Retrofit declarations of five form-encoded POST calls that each take the full endpoint URL per
 * call through @Url, which replaces the Retrofit base URL when absolute, and send the map entries
 * as form fields.
 */
package com.solrebex.driverapp.webservice;

import com.solrebex.driverapp.webservice.model.NearUserResponse;
import com.solrebex.riderapp.service.model.DriverResponse;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Used for making service calls to server
 */
public interface APIInterface {

    /**
     * Calls returning ResponseBody leave parsing to the caller, which must consume or close the
     * body.
     */
    @FormUrlEncoded
    @POST()
    Call<ResponseBody> getTrips(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST()
    Call<ResponseBody> getRevisedTrips(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST()
    Call<NearUserResponse> getNearUsers(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST()
    Call<ResponseBody> sendOtp(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST()
    Call<DriverResponse> getNearDrivers(@Url String url, @FieldMap Map<String, String> params);

}
