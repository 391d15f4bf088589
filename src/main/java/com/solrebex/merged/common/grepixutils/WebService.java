/*
 * Sends HTTP requests through a Volley RequestQueue owned by one lazily created GIKit instance
 * that every static method shares, and reports results to a DeviceTokenServiceListener. The short
 * executeRequest overloads fill in a 60-second timeout, the tag "tag" and the error flags, then
 * reach the full overload, which folds the form parameters through getBodyParams into one
 * encrypted "req" field. Other builders send parameters unchanged or send a raw JSON string body.
 * Each of the four request builders shares one error path: an AuthFailureError with forceLogout
 * cancels the "tag" requests and logs the rider out; any other error may show a toast and then
 * reaches the listener with a null response. The builders finish in executeRequest(Context,
 * Request, int), which sets the retry policy and enqueues through addToRequestQueue.
 */
package com.solrebex.merged.common.grepixutils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.UtilsKt;
import com.grepix.gikit.GIKit;
import com.grepix.gikit.GIKitListener;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class to manage volley service to make server connection and get response.
 */

public class WebService {


    /**
     * Log tag used by the getBodyParams variants.
     */
    private static final String TAG = "WebService";

    // Interface to get the response from server
    public interface DeviceTokenServiceListener {
        /**
         * Called with the response string and true on success, or with null, false and the
         * VolleyError on failure. It is not called when a failure triggers the forced logout.
         */
        public void onUpdateDeviceTokenOnServer(Object response, boolean status,
                                                VolleyError error);
    }

    /**
     * Shared by every static method and built on first use with the Context of whichever call
     * comes first; later Contexts passed in are ignored once it exists.
     */
    private static GIKit giKit;

    public static void executeRequest(Context context, Map<String, String> params,
                                      String requestURL, DeviceTokenServiceListener listener) {

        // POST is the default method for the simple overload.
        executeRequest(context, Request.Method.POST, params, requestURL, listener);

    }

    public static void executeRequest(Context context, int method, Map<String, String> params,
                                      String requestURL, DeviceTokenServiceListener listener) {

        // Defaults: 60000 ms timeout, tag "tag" so cancelAllRequests can remove it, errors shown
        // as toasts, forced logout on auth failure, and Volley's default headers.
        executeRequest(context, method, params, requestURL, 60000,
                "tag", true, true, null, listener);

    }

    public static void executeRequest(Context context, StringRequest request) {

        // Giving a prebuilt request the shared "tag" lets cancelAllRequests and the forced logout
        // path remove it with the others.
        request.setTag("tag");
        // Same retry settings as executeRequest(Context, Request, int), but the request goes to
        // the queue without that method's exception guard.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retryPolicy);

        addToRequestQueue(context, request);
    }

    public static void executeRequestWithNoAlert(Context context, Map<String, String> params,
                                                 String requestURL, DeviceTokenServiceListener listener) {

        // Same as executeRequest with POST, except that failures never raise a toast; the listener
        // is still told.
        executeRequestWithNoAlert(context, Request.Method.POST, params, requestURL, listener);

    }

    public static void executeRequestWithNoAlertLessTimeout(Context context, Map<String, String> params,
                                                            String requestURL, DeviceTokenServiceListener listener) {

        // Delegates to the method-taking overload with POST.
        executeRequestWithNoAlertLessTimeout(context, Request.Method.POST, params, requestURL, listener);

    }

    public static void executeRequestWithNoAlert(Context context, int method, Map<String, String> params,
                                                 String requestURL, DeviceTokenServiceListener listener) {

        executeRequest(context, method, params, requestURL, 60000,
                "tag", false, true, null, listener);

    }

    public static void executeRequestWithNoAlertLessTimeout(Context context, int method, Map<String, String> params,
                                                            String requestURL, DeviceTokenServiceListener listener) {

        // Uses the same 60000 ms timeout and flags as executeRequestWithNoAlert: no toast, forced
        // logout still on.
        executeRequest(context, method, params, requestURL, 60000,
                "tag", false, true, null, listener);

    }

    public static ImageLoader getImageLoader(Context context) {
        // The image loader comes from the same shared GIKit that owns the request queue.
        if (giKit == null)
            giKit = new GIKit(context, Constants.Urls.URL_BASE);
        return giKit.getImageLoader();
    }

    public static <T> RequestQueue addToRequestQueue(Context context, Request<T> request) {
        if (giKit == null)
            giKit = new GIKit(context, Constants.Urls.URL_BASE);
        // vldtLic is called on the shared instance before each add, so every request enqueued
        // through this method goes through it first.
        giKit.vldtLic();
        giKit.getQueue().add(request);
        // Returns the queue so callers can inspect or cancel it.
        return giKit.getQueue();
    }

    public static void cancelAllRequests(Context context) {
        if (giKit == null)
            giKit = new GIKit(context, Constants.Urls.URL_BASE);
        // Only these two tags are cancelled; requests queued under any other tag keep running.
        giKit.cancelRequestInQueue("tag");
        giKit.cancelRequestInQueue("upudateProfileApiTag");
    }

    public static void cancelRequestInQueue(Context context, String tag) {
        if (giKit == null)
            giKit = new GIKit(context, Constants.Urls.URL_BASE);
        // Cancels only requests whose tag equals the given one.
        giKit.cancelRequestInQueue(tag);
    }

    public static boolean check(String serverTime) {
        if (giKit == null)
            giKit = new GIKit(Controller.getInstance(), Constants.Urls.URL_BASE);
        // Returns whatever ck on the shared instance reports for the given string.
        return giKit.ck(serverTime);
    }

    public static void setUcns(String serverTimeWithddmmyy) {
        if (giKit == null)
            giKit = new GIKit(Controller.getInstance(), Constants.Urls.URL_BASE);
        // Hands the string straight to the shared instance.
        giKit.setUcns(serverTimeWithddmmyy);
    }

    public static void getCnst(GIKitListener listener) {
        if (giKit == null)
            giKit = new GIKit(Controller.getInstance(), Constants.Urls.URL_BASE);
        // The listener is passed to chkJsn and gets whatever that call reports back.
        giKit.chkJsn(listener);
    }

    private static boolean canPrintParam(String key) {
        // These three keys are left out of the log string, compared without regard to case; their
        // values are still sent.
        return !key.equalsIgnoreCase("user_image") &&
                !key.equalsIgnoreCase("upload_image") &&
                !key.equalsIgnoreCase("pay_response");
    }

    /**
     * Sends the parameters exactly as given, form-encoded by Volley, without folding them into the
     * encrypted "req" field that executeRequest adds.
     */
    public static RequestQueue executeRequestThirdParty(Context context, int method,
                                                        final Map<String, String> params,
                                                        String requestURL, int requestTimeout,
                                                        String requestTag, final boolean showError,
                                                        final boolean forceLogout, final Map<String, String> headers,
                                                        final DeviceTokenServiceListener listener) {
        StringBuilder logMessageBuilder = new StringBuilder("executeRequest: ");
        if (params != null && params.size() > 0) {
            logMessageBuilder.append(requestURL);
            // A '?' is appended unless the URL already ends with one.
            if (requestURL != null && (!requestURL.endsWith("?") || !requestURL.contains("?"))) {
                logMessageBuilder.append("?");
            }
            // For URL U and params a=1, b=2 the log reads "executeRequest: U?a=1&b=2", in the
            // map's iteration order.
            for (String key : params.keySet()) {

                if (canPrintParam(key)) {
                    logMessageBuilder
                            .append(key)
                            .append("=")
                            .append(params.get(key))
                            .append("&");
                }
            }
            String logMessageString = logMessageBuilder.toString();
            if (logMessageString.endsWith("&")) {
                logMessageString = logMessageString
                        .substring(0, logMessageString.length() - 1);
            }
            // If every key was filtered out, the lone '?' is stripped so the log shows just the
            // URL.
            if (logMessageString.endsWith("?")) {
                logMessageString = logMessageString.substring(0, logMessageString.length() - 1);
            }
            logMessageBuilder = new StringBuilder(logMessageString);
        } else {
            logMessageBuilder.append(requestURL);
        }

        final String logMessage = logMessageBuilder.toString();

        StringRequest stringRequest = new StringRequest(method, requestURL,
                response -> {
                    // A non-null body counts as success; the error argument is always null on this
                    // path.
                    listener.onUpdateDeviceTokenOnServer(response, response != null, null);
                },
                error -> {

                    // Volley raises AuthFailureError for 401 and 403 replies. With forceLogout,
                    // other requests under "tag" are cancelled before logging the rider out, and
                    // this request's listener is never called.
                    if (error instanceof AuthFailureError && forceLogout) {
                        cancelRequestInQueue(context, "tag");
                        Controller.getInstance().forceLogoutRider();
                    } else {

                        //no connection message handling
                        String displayMessage = "";
                        // A missing connection gets the localized no-internet text; timeouts and
                        // other error kinds leave the message empty, so no toast is shown for
                        // them.
                        if (error instanceof NoConnectionError) {
                            displayMessage = Localizer.getLocalizerString("k_com_s18_setting_internet_msg");
                        } else if (error instanceof ServerError) {
                            // Volley's ClientError extends ServerError, so 4xx replies land here
                            // as well as 5xx. The body is read as text, and if it is JSON with a
                            // "message" field that field replaces it; otherwise the raw body is
                            // kept.
                            displayMessage = new String(error.networkResponse.data);
                            try {
                                JSONObject object = new JSONObject(displayMessage);
                                displayMessage = object.getString("message");
                            } catch (JSONException exp) {
                                // do nothing if not json data
                            }
                        }

                        if (showError && !displayMessage.isEmpty()) {
                            // The message goes through Localizer.getLocalizerString once more, so
                            // a server message that matches a localizer key is shown in its
                            // translated form.
                            Toast.makeText(context, Localizer.getLocalizerString(displayMessage + ""), Toast.LENGTH_LONG).show();
                        }

                        // The listener is called whether or not a toast was shown.
                        listener.onUpdateDeviceTokenOnServer(null, false, error);
                    }

                }) {
            @Override
            protected Map<String, String> getParams() {

                // Volley form-encodes this map into the body only for methods that carry one, such
                // as POST or PUT; with GET the map is not sent.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A supplied header map replaces Volley's defaults entirely rather than adding to
                // them.
                return headers != null ? headers : super.getHeaders();
            }
        };

        // The tag is what cancelRequestInQueue and cancelAllRequests match on.
        stringRequest.setTag(requestTag);

        return executeRequest(context, stringRequest, requestTimeout);

    }

    public static <T> RequestQueue executeRequest(Context context, Request<T> stringRequest, int requestTimeout) {
        try {
            // With Volley's default one retry and backoff of 1, a 60000 ms timeout lets the first
            // try run 60 s and the retry 120 s before the error callback fires.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(requestTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(retryPolicy);

            return WebService.addToRequestQueue(context, stringRequest);
        } catch (Exception e) {
            // Any failure while configuring or enqueuing is printed and null is returned, so
            // callers must allow for a null queue.
            e.printStackTrace();
            return null;
        }
    }

    public static RequestQueue executeRequest(Context context, int method,
                                              final Map<String, String> params1,
                                              String requestURL, int requestTimeout,
                                              String requestTag, final boolean showError,
                                              final boolean forceLogout, final Map<String, String> headers,
                                              final DeviceTokenServiceListener listener) {

        // The caller's map is replaced by a single "req" entry holding the encrypted JSON, so the
        // server never sees the original keys in the form body.
        final Map<String, String> params = getBodyParams(params1);

        StringBuilder logMessageBuilder = new StringBuilder("executeRequest: ");
        // Because params here is the wrapped map, the log shows only "req" and its encrypted
        // value, not the caller's fields.
        if (params != null && params.size() > 0) {
            logMessageBuilder.append(requestURL);
            if (requestURL != null && (!requestURL.endsWith("?") || !requestURL.contains("?"))) {
                logMessageBuilder.append("?");
            }
            for (String key : params.keySet()) {

                if (canPrintParam(key)) {
                    logMessageBuilder
                            .append(key)
                            .append("=")
                            .append(params.get(key))
                            .append("&");
                }
            }
            String logMessageString = logMessageBuilder.toString();
            if (logMessageString.endsWith("&")) {
                logMessageString = logMessageString
                        .substring(0, logMessageString.length() - 1);
            }
            if (logMessageString.endsWith("?")) {
                logMessageString = logMessageString.substring(0, logMessageString.length() - 1);
            }
            logMessageBuilder = new StringBuilder(logMessageString);
        } else {
            logMessageBuilder.append(requestURL);
        }

        final String logMessage = logMessageBuilder.toString();

        StringRequest stringRequest = new StringRequest(method, requestURL,
                response -> listener.onUpdateDeviceTokenOnServer(response, response != null, null),
                error -> {
                    String displayMessage = "";
                    if (error instanceof AuthFailureError && forceLogout) {
                        cancelRequestInQueue(context, "tag");
                        Controller.getInstance().forceLogoutRider();
                    } else {

                        //no connection message handling
                        if (error instanceof NoConnectionError) {
                            displayMessage = Localizer.getLocalizerString("k_com_s18_setting_internet_msg");
                        } else if (error instanceof ServerError) {
                            displayMessage = new String(error.networkResponse.data);
                            try {
                                JSONObject object = new JSONObject(displayMessage);
                                displayMessage = object.getString("message");
                            } catch (JSONException exp) {
                                // do nothing if not json data
                            }
                        }

                        if (showError && !displayMessage.isEmpty()) {
                            Toast.makeText(context, Localizer.getLocalizerString(displayMessage + ""), Toast.LENGTH_LONG).show();

                        }

                        listener.onUpdateDeviceTokenOnServer(null, false, error);
                    }

                }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the wrapped map built by getBodyParams.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : super.getHeaders();
            }
        };

        stringRequest.setTag(requestTag);

        return executeRequest(context, stringRequest, requestTimeout);
    }

    /**
     * Same request shape as executeRequestThirdParty: parameters go out form-encoded as given,
     * without the encrypted "req" wrapper.
     */
    public static RequestQueue executeRequestWithoutEncryption(Context context, int method,
                                                               final Map<String, String> params,
                                                               String requestURL, int requestTimeout,
                                                               String requestTag, final boolean showError,
                                                               final boolean forceLogout, final Map<String, String> headers,
                                                               final DeviceTokenServiceListener listener) {

        StringBuilder logMessageBuilder = new StringBuilder("executeRequest: ");
        // The log line is built the same way as in executeRequestThirdParty.
        if (params != null && params.size() > 0) {
            logMessageBuilder.append(requestURL);
            if (requestURL != null && (!requestURL.endsWith("?") || !requestURL.contains("?"))) {
                logMessageBuilder.append("?");
            }
            for (String key : params.keySet()) {

                if (canPrintParam(key)) {
                    logMessageBuilder
                            .append(key)
                            .append("=")
                            .append(params.get(key))
                            .append("&");
                }
            }
            String logMessageString = logMessageBuilder.toString();
            if (logMessageString.endsWith("&")) {
                logMessageString = logMessageString
                        .substring(0, logMessageString.length() - 1);
            }
            if (logMessageString.endsWith("?")) {
                logMessageString = logMessageString.substring(0, logMessageString.length() - 1);
            }
            logMessageBuilder = new StringBuilder(logMessageString);
        } else {
            logMessageBuilder.append(requestURL);
        }

        final String logMessage = logMessageBuilder.toString();

        StringRequest stringRequest = new StringRequest(method, requestURL,
                response -> listener.onUpdateDeviceTokenOnServer(response, response != null, null),
                error -> {
                    // Same error path as the other builders: forced logout on auth failure,
                    // otherwise an optional toast and a failed listener call.
                    String displayMessage = "";
                    if (error instanceof AuthFailureError && forceLogout) {
                        cancelRequestInQueue(context, "tag");
                        Controller.getInstance().forceLogoutRider();
                    } else {

                        //no connection message handling
                        if (error instanceof NoConnectionError) {
                            displayMessage = Localizer.getLocalizerString("k_com_s18_setting_internet_msg");
                        } else if (error instanceof ServerError) {
                            displayMessage = new String(error.networkResponse.data);
                            try {
                                JSONObject object = new JSONObject(displayMessage);
                                displayMessage = object.getString("message");
                            } catch (JSONException exp) {
                                // do nothing if not json data
                            }
                        }

                        if (showError && !displayMessage.isEmpty()) {
                            Toast.makeText(context, Localizer.getLocalizerString(displayMessage + ""), Toast.LENGTH_LONG).show();

                        }

                        listener.onUpdateDeviceTokenOnServer(null, false, error);
                    }

                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : super.getHeaders();
            }
        };

        stringRequest.setTag(requestTag);

        return executeRequest(context, stringRequest, requestTimeout);
    }

    /**
     * Sends objParams as a raw JSON body; unlike the map overload, nothing is added or encrypted
     * here.
     */
    public static RequestQueue executeRequest(final Context context,
                                              int method,
                                              final String objParams,
                                              final String requestURL,
                                              int requestTimeout,
                                              final String requestTag,
                                              final boolean showError,
                                              final boolean forceLogout,
                                              final Map<String, String> headers,
                                              final DeviceTokenServiceListener listener) {


        // The body is not included in the log text, only the URL.
        final String logMessage = "executeRequest: " + requestURL;

        StringRequest stringRequest = new StringRequest(method, requestURL,
                response -> listener.onUpdateDeviceTokenOnServer(response, response != null, null),
                error -> {
                    // Same error path as the other builders: forced logout on auth failure,
                    // otherwise an optional toast and a failed listener call.
                    if (error instanceof AuthFailureError && forceLogout) {
                        cancelRequestInQueue(context, "tag");
                        Controller.getInstance().forceLogoutRider();
                    } else {

                        //no connection message handling
                        String displayMessage = "";
                        if (error instanceof NoConnectionError) {
                            displayMessage = Localizer.getLocalizerString("k_com_s18_setting_internet_msg");
                        } else if (error instanceof ServerError) {
                            displayMessage = new String(error.networkResponse.data);
                            try {
                                JSONObject object = new JSONObject(displayMessage);
                                displayMessage = object.getString("message");
                            } catch (JSONException exp) {
                                // do nothing if not json data
                            }

                        }

                        if (showError && !displayMessage.isEmpty()) {
                            Toast.makeText(context, Localizer.getLocalizerString(displayMessage + ""), Toast.LENGTH_LONG).show();

                        }

                        listener.onUpdateDeviceTokenOnServer(null, false, error);
                    }

                }) {
            @Override
            public String getBodyContentType() {
                // Declares the body as JSON so the server parses it as JSON rather than as form
                // data.
                return "application/json; charset=utf-8";
            }


            @Override
            public byte[] getBody() throws AuthFailureError {
                // A null string means the request goes out with no body.
                if (objParams == null) {
                    return null;
                }

                // Encoded as UTF-8 to match the charset named in the content type.
                return objParams.getBytes(StandardCharsets.UTF_8);

            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A supplied header map replaces Volley's defaults entirely.
                return headers != null ? headers : super.getHeaders();
            }
        };

        stringRequest.setTag(requestTag);

        return executeRequest(context, stringRequest, requestTimeout);
    }

    /**
     * Builds a JSON object from the entries whose values pass UtilsKt's isNullOrEmptyOnly check,
     * adds key "e" with the current GMT time in milliseconds, encrypts the whole object with
     * Controller.encryptText and returns it as the only entry, "req". For example
     * {"id":"5","note":""} drops "note", becomes {"id":"5","e":millis}, and is then encrypted.
     */
    public static Map<String, String> getBodyParams(Map<String, String> params1) {

        JSONObject jsonParam = new JSONObject();
        if (params1 != null && params1.size() > 0) {
            for (String key : params1.keySet()) {
                // Entries for which isNullOrEmptyOnly is true are left out of the JSON entirely
                // rather than sent blank.
                if (!UtilsKt.Companion.isNullOrEmptyOnly(params1.get(key)))
                    try {
                        jsonParam.put(key, params1.get(key));
                    } catch (JSONException exp) {

                    }
            }
        }
        try {
            // Added after the caller's keys, so a caller key named "e" is overwritten by the
            // timestamp. A null or empty map still yields a payload holding only "e".
            jsonParam.put("e", UtilsKt.Companion.getCurrentGMTTimeInMills());
        } catch (JSONException exp) {

        }

        Log.d(TAG, "getBodyParams: req keys = " + jsonParam.length());
        Map<String, String> params = new HashMap<>();
        // The returned map always has exactly one entry, whatever the input size.
        params.put("req", Controller.encryptText(jsonParam.toString()));
        return params;
    }

    /**
     * Follows the same steps as getBodyParams(Map) and returns the same single "req" entry.
     */
    public static Map<String, String> getBodyParamsWithoutEncryption(Map<String, String> params1) {

        JSONObject jsonParam = new JSONObject();
        if (params1 != null && params1.size() > 0) {
            for (String key : params1.keySet()) {
                if (!UtilsKt.Companion.isNullOrEmptyOnly(params1.get(key)))
                    try {
                        jsonParam.put(key, params1.get(key));
                    } catch (JSONException exp) {

                    }
            }
        }
        try {
            jsonParam.put("e", UtilsKt.Companion.getCurrentGMTTimeInMills());
        } catch (JSONException exp) {

        }

        Log.d(TAG, "getBodyParams: req keys = " + jsonParam.length());
        Map<String, String> params = new HashMap<>();
        params.put("req", Controller.encryptText(jsonParam.toString()));
        return params;
    }

    /**
     * JSON counterpart of getBodyParams(Map): "e" is written into the caller's own object, which
     * is therefore changed, while null input starts from an empty object. No keys are filtered,
     * and the result is a new object holding only "req".
     */
    public static JSONObject getBodyParams(JSONObject params1) {

        try {
            if (params1 == null) {
                params1 = new JSONObject();
            }
            // put replaces any "e" the caller already set.
            params1.put("e", UtilsKt.Companion.getCurrentGMTTimeInMills());
        } catch (JSONException exp) {

        }
        JSONObject jsonParam = new JSONObject();
        Log.d(TAG, "getBodyParams: req keys = " + params1.length());
        try {//{"req":"encrypted text"}
            jsonParam.put("req", Controller.encryptText(params1.toString()));
        } catch (JSONException e) {
            // If the encrypted entry cannot be added, the error is logged and an empty object is
            // returned.
            Log.e(TAG, "getBodyParams: " + e.getMessage(), e);
        }
        return jsonParam;
    }
}
