package com.solrebex.riderapp.util.network_helper.network_utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solrebex.riderapp.util.network_helper.network_data.NetworkConstants;

/**
 * Tells how the device is connected, in the labels of NetworkConstants.
 */
public class NetworkUtil {

    /**
     * NOT_CONNECT without a connected network, WIFI on Wi-Fi, MOBILE on any other connection.
     */
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return NetworkConstants.NOT_CONNECT;
        }
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkConstants.CONNECT_TO_WIFI;
        }
        return NetworkConstants.CONNECT_TO_MOBILE;
    }
}
