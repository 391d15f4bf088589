package com.solrebex.driverapp.app;

import com.solrebex.driverapp.webservice.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of request parameters.
 */
public class Request {

    /**
     * The device fields of a driver profile update.
     */
    public static class UpdateProfile {
        private final Map<String, String> params = new HashMap<>();

        public void addDviceType() {
            params.put(Constants.Keys.DEVICE_TYPE, Constants.Values.DEVICE_TYPE_ANDROID);
        }

        public void addDviceToken(String deviceToken) {
            params.put(Constants.Keys.DEVICE_TOKEN, deviceToken);
        }

        /**
         * The map itself, so the caller can add to it.
         */
        public Map<String, String> build() {
            return params;
        }
    }
}
