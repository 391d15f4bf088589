package com.solrebex.riderapp;

import com.android.volley.VolleyError;
import com.solrebex.merged.common.grepixutils.WebService;

/**
 * A WebService listener under the rider's callback name: onResponse gets what
 * onUpdateDeviceTokenOnServer is given.
 */
public interface VolleyResponse extends WebService.DeviceTokenServiceListener {
    void onResponse(Object response, boolean isSuccess, VolleyError error);

    @Override
    default void onUpdateDeviceTokenOnServer(Object response, boolean isSuccess, VolleyError error) {
        onResponse(response, isSuccess, error);
    }
}
