/*
 * Every overload funnels into the Map<String, String> sendDeviceTokenToServer, which adds the
 * logged-in rider's API key, user id and device details to the given map and posts it to the
 * profile update URL through WebServiceUtil.executeRequestWithNoAlert. The Object-map overload
 * turns its values into strings first, and the String overload sends just a device token and drops
 * the answer. logout posts to the same URL with only the credentials and is_user_login. Both read
 * the rider from controller.getLoggedUser(), so they need a completed login to send anything.
 */
package com.solrebex.riderapp;

import android.os.Build;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.grepixutils.WebServiceUtil;
import com.solrebex.merged.common.models.UserModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to send the rider's device token to server, through the rider profile update.
 */
public class DeviceTokenService {

    /**
     * Nothing is sent while no rider is logged in, and the listener is then never called.
     */
    public static void sendDeviceTokenToServer(final Controller controller, Map<String, String> param,
                                               final WebService.DeviceTokenServiceListener listener) {

        UserModel user = controller.getLoggedUser();
        if (user != null) {
            // The caller's map itself is changed, and these keys replace any entries of the same
            // name already in it.
            param.put(Constants.Keys.API_KEY, user.getApiKey());
            param.put(Constants.Keys.USER_ID, user.getUserId());
            param.put(Constants.Keys.U_DEVICE_TYPE, Constants.Values.DEVICE_TYPE_ANDROID);
            param.put(Constants.Keys.DEV_TYPE, Build.BRAND + " " + Build.PRODUCT + " " + Build.MODEL);
            // Concatenating with "" turns the int into text, so API level 30 is sent as "30".
            param.put(Constants.Keys.DEVICE_VERSION, "" + Build.VERSION.SDK_INT);
            param.put(Constants.Keys.APP_VERSION, "1.0.59");

            WebServiceUtil.executeRequestWithNoAlert(controller, param, Constants.Urls.URL_USER_UPDEATE_PROFILE, listener);
        }
    }

    public static void sendDeviceTokenToServer(final Controller controller, Map<String, Object> values,
                                               final VolleyResponse listener) {
        // String.valueOf sends a null value as "null" and the number 1 as "1".
        Map<String, String> param = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            param.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // VolleyResponse extends DeviceTokenServiceListener, so it is passed as is; its default
        // method forwards the answer to onResponse.
        sendDeviceTokenToServer(controller, param, listener);
    }

    public static void sendDeviceTokenToServer(final Controller controller, String messageText) {
        Map<String, String> param = new HashMap<>();
        param.put(Constants.Keys.U_DEVICE_TOKEN, messageText);
        // The empty listener means the answer to a token upload is ignored.
        sendDeviceTokenToServer(controller, param, (response, isSuccess, error) -> {
        });
    }

    /**
     * Marks the rider logged out on the server. The listener is called with whatever came back,
     * also when no rider is logged in.
     */
    public static void logout(final Controller controller, final WebService.DeviceTokenServiceListener listener) {
        UserModel user = controller.getLoggedUser();
        if (user == null) {
            // This call happens at once, before any request, with isSuccess false and both
            // response and error null.
            listener.onUpdateDeviceTokenOnServer(null, false, null);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put(Constants.Keys.API_KEY, user.getApiKey());
        param.put(Constants.Keys.USER_ID, user.getUserId());
        param.put("is_user_login", "0");
        WebServiceUtil.executeRequestWithNoAlert(controller, param, Constants.Urls.URL_USER_UPDEATE_PROFILE, listener);
    }
}
