package com.solrebex.driverapp.app;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.grepixutils.WebServiceUtil;
import com.solrebex.merged.common.models.DriverModel;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Backend calls made for the logged-in driver: his api_key (and driver_id) are added to the
 * caller's params, which are then posted like any WebService request.
 */
public class ServerApiCall {

    public static void callWithApiKey(Context context, Map<String, String> params, String url,
                                      WebService.DeviceTokenServiceListener listener) {
        addDriverKeys(params, false);
        WebServiceUtil.executeRequest(context, params, url, listener);
    }

    public static void callWithApiKeyAndDriverId(Context context, Map<String, String> params, String url,
                                                 WebService.DeviceTokenServiceListener listener) {
        addDriverKeys(params, true);
        WebServiceUtil.executeRequest(context, params, url, listener);
    }

    /**
     * Like callWithApiKeyAndDriverId, but a failure shows no message.
     */
    public static void callWithApiKeyAndDriverIdWithNoAlert(Context context, Map<String, String> params, String url,
                                                            WebService.DeviceTokenServiceListener listener) {
        addDriverKeys(params, true);
        WebServiceUtil.executeRequestWithNoAlert(context, params, url, listener);
    }

    /**
     * Toasts why a call failed: the no-internet text, else the "message" of the server's answer.
     */
    public static void handleError(Context context, VolleyError error) {
        String message = "";
        if (error instanceof NoConnectionError) {
            message = Localizer.getLocalizerString("k_com_s18_setting_internet_msg");
        } else if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            try {
                message = new JSONObject(new String(error.networkResponse.data)).getString("message");
            } catch (JSONException ignored) {
            }
        }
        if (!message.isEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * With no driver logged in the params go as they are, and the server refuses them.
     */
    private static void addDriverKeys(Map<String, String> params, boolean withDriverId) {
        DriverModel driver = Controller.getInstance().getLoggedDriver();
        if (driver != null) {
            params.put(Constants.Keys.API_KEY, driver.getApiKey());
            if (withDriverId) {
                params.put(Constants.Keys.DRIVER_ID, driver.getDriver_id());
            }
        }
    }
}
