/*
 * Reports whether the device has a usable network by asking the platform ConnectivityManager,
 * taken from the Context given at construction, for its active network.
 */
package com.solrebex.merged.common.grepixutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionManager {
    private final Context context;

    public ConnectionManager(Context context) {
        this.context = context;
    }

    /**
     * Checks whether the device has an active network connection or is connecting to one.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            // getActiveNetworkInfo gives null when there is no default network, which counts as
            // offline; a network still being set up counts as online.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
        return false;
    }

}
