/*
 * Posts the logged-in driver's device details to Constants.Urls.UPDATE_PROFILE through
 * WebServiceUtil.executeRequestWithNoAlert. Each overload reads the driver from the Controller,
 * fills a parameter map with the API key, driver id, device type, device description, OS level, a
 * fixed app version literal and usr_ref_id, then sends it; when no driver is logged in, nothing is
 * sent and no listener is called. Two overloads forward the result to the caller's listener, and
 * one discards it.
 */
package com.solrebex.driverapp.webservice;

import android.os.Build;

import com.android.volley.VolleyError;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.grepixutils.WebServiceUtil;
import com.solrebex.merged.common.models.DriverModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to send device token to server.
 */
public class DeviceTokenService {
    private static final String TAG = "DeviceTokenService";


    /**
     * Sends messageText as the d_device_token field; on a device with brand B, product P and model
     * M at SDK level 33, dev_type becomes "B P M" and os_ver becomes "33".
     */
    public static void sendDeviceTokenToServer(final Controller controller, String messageText,
                                               final WebService.DeviceTokenServiceListener listener) {

        DriverModel driver = controller.getLoggedDriver();
        if (driver != null) {
            Map<String, String> param = new HashMap<>();
            param.put(Constants.Keys.API_KEY, driver.getApiKey());
            param.put(Constants.Keys.DRIVER_ID, driver.getDriver_id());
            param.put(Constants.Keys.DEVICE_TYPE, "Android");
            param.put(Constants.Keys.DEVICE_TOKEN, messageText);
            param.put(Constants.Keys.DEV_TYPE, Build.BRAND+" "+Build.PRODUCT+" "+ Build.MODEL);
            param.put(Constants.Keys.DEVICE_VERSION, "" + Build.VERSION.SDK_INT);
            param.put(Constants.Keys.APP_VERSION, "1.0.59");

            param.put("usr_ref_id", controller.getLoggedDriver().getUsrRefId());

            // The inner listener only relays, handing the response, success flag and any
            // VolleyError to the caller's listener unchanged.
            WebServiceUtil.executeRequestWithNoAlert(controller, param, Constants.Urls.UPDATE_PROFILE, new WebService.DeviceTokenServiceListener() {
                @Override
                public void onUpdateDeviceTokenOnServer(Object response, boolean isSucess, VolleyError error) {
                    listener.onUpdateDeviceTokenOnServer(response, isSucess, error);
                }
            });
        }

    }

    /**
     * Writes the common fields into the caller's own map, overwriting entries with the same keys,
     * and adds no device token, so the caller must put one in if it should be sent; nothing is
     * sent while controller.isUpdaingLocation is true.
     */
    public static void sendDeviceTokenToServer(final Controller controller, Map<String, String> param,
                                               final WebService.DeviceTokenServiceListener listener) {

        DriverModel driver = controller.getLoggedDriver();
        if (controller!=null && !controller.isUpdaingLocation && driver != null) {
            param.put(Constants.Keys.API_KEY, driver.getApiKey());
            param.put(Constants.Keys.DRIVER_ID, driver.getDriver_id());
            param.put(Constants.Keys.DEVICE_TYPE, "Android");
            param.put(Constants.Keys.DEV_TYPE, Build.BRAND+" "+Build.PRODUCT+" "+ Build.MODEL);
            param.put(Constants.Keys.DEVICE_VERSION, "" + Build.VERSION.SDK_INT);
            param.put(Constants.Keys.APP_VERSION, "1.0.59");
            param.put("usr_ref_id", controller.getLoggedDriver().getUsrRefId());

            WebServiceUtil.executeRequestWithNoAlert(controller, param, Constants.Urls.UPDATE_PROFILE, new WebService.DeviceTokenServiceListener() {
                @Override
                public void onUpdateDeviceTokenOnServer(Object response, boolean isSucess, VolleyError error) {
                    listener.onUpdateDeviceTokenOnServer(response, isSucess, error);
                }
            });
        }

    }

    /**
     * Fire-and-forget form: its listener ignores the response, so neither success nor failure is
     * passed back to the caller.
     */
    public static void sendDeviceTokenToServer(final Controller controller, String messageText) {

        DriverModel driver = controller.getLoggedDriver();
        if (driver != null) {
            Map<String, String> param = new HashMap<>();
            param.put(Constants.Keys.API_KEY, driver.getApiKey());
            param.put(Constants.Keys.DRIVER_ID, driver.getDriver_id());
            param.put(Constants.Keys.DEVICE_TYPE, "Android");
            param.put(Constants.Keys.DEVICE_TOKEN, messageText);
            param.put(Constants.Keys.DEV_TYPE, Build.BRAND+" "+Build.PRODUCT+" "+ Build.MODEL);
            param.put(Constants.Keys.DEVICE_VERSION, "" + Build.VERSION.SDK_INT);
            param.put(Constants.Keys.APP_VERSION, "1.0.59");
            param.put("usr_ref_id", controller.getLoggedDriver().getUsrRefId());

            WebServiceUtil.executeRequestWithNoAlert(controller, param, Constants.Urls.UPDATE_PROFILE,
                    new WebService.DeviceTokenServiceListener() {
                        @Override
                        public void onUpdateDeviceTokenOnServer(Object response, boolean isSucess, VolleyError error) {

                        }
                    });
        }

    }
}
