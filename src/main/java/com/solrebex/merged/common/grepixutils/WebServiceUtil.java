/*
 * Static shortcuts that forward every call to WebService.executeRequest, fixing the tag to "tag",
 * the numeric argument to 60000, the second flag to true and the argument after it to null, then
 * returning the RequestQueue that call gives back. Overloads without a method parameter send POST,
 * and only one overload passes a caller-chosen method through. The NoAlert variants differ from
 * their counterparts solely in passing false as the first flag.
 */
package com.solrebex.merged.common.grepixutils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.Map;

public class WebServiceUtil {

    public static RequestQueue executeRequest(Context context, Map<String, String> headers, String mURL,
                                              WebService.DeviceTokenServiceListener iWebServiceListener) {
        // Routes through the five-argument overload below, with "tag" filling its body slot, so
        // this form also ends up as a POST with the alert enabled.
        return executeRequest(context, headers, mURL, iWebServiceListener, "tag");
    }

    /**
     * The int method is handed on unchanged, so it should be one of Volley's Request.Method
     * constants such as Request.Method.GET.
     */
    public static RequestQueue executeRequest(Context context, int method, Map<String, String> headers, String mURL,
                                              WebService.DeviceTokenServiceListener iWebServiceListener, String requestBody) {
        return WebService.executeRequest(context, method, headers, mURL, 60000, "tag",
                true, true, null, iWebServiceListener);
    }

    /**
     * Sends a POST request without showing an alert on failure.
     */
    public static RequestQueue executeRequestWithNoAlert(Context context, Map<String, String> headers, String mURL,
                                                         WebService.DeviceTokenServiceListener iWebServiceListener, String requestBody) {
        return WebService.executeRequest(context, Request.Method.POST, headers, mURL, 60000, "tag",
                false, true, null, iWebServiceListener);
    }

    public static RequestQueue executeRequest(Context context, Map<String, String> headers, String mURL,
                                              WebService.DeviceTokenServiceListener iWebServiceListener, String body) {
        return WebService.executeRequest(context, Request.Method.POST, headers, mURL, 60000, "tag",
                true, true, null, iWebServiceListener);
    }

    /**
     * Sends a POST request without showing an alert on failure.
     */
    public static RequestQueue executeRequestWithNoAlert(Context context, Map<String, String> headers, String mURL,
                                                         WebService.DeviceTokenServiceListener iWebServiceListener) {
        return WebService.executeRequest(context, Request.Method.POST, headers, mURL, 60000, "tag",
                false, true, null, iWebServiceListener);
    }


}
