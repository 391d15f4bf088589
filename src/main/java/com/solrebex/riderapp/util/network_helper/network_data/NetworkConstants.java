/*
 * String labels for the connection state: not connected, Wi-Fi or mobile data.
 */
package com.solrebex.riderapp.util.network_helper.network_data;

public class NetworkConstants {
    public static final String NOT_CONNECT = "NOT_CONNECT";
    public static final String CONNECT_TO_WIFI = "WIFI";
    public static final String CONNECT_TO_MOBILE = "MOBILE";
}
