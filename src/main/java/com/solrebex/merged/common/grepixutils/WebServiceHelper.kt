/*
 * Forwards each request to a WebService method with shared defaults: POST, a 60000 ms timeout, tag
 * "tag", errors shown and auth checked, except that third-party calls skip the auth check by
 * default. Each method returns the RequestQueue that WebService hands back, while results arrive
 * through the DeviceTokenServiceListener. getVolleyErrorMsg turns a Volley failure into display
 * text: a fixed notice when there is no connection, the server's "message" field or raw body for
 * server and auth failures, and an empty string otherwise.
 */
package com.solrebex.merged.common.grepixutils

import android.content.Context
import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.ServerError
import com.android.volley.VolleyError
import org.json.JSONException
import org.json.JSONObject

object WebServiceHelper {
    fun executeRequest(
        context: Context?,
        method: Int = Request.Method.POST,
        params: Map<String, String>? = null,
        url: String,
        timeout: Int = 60000,
        tag: String = "tag",
        showError: Boolean = true,
        checkAuth: Boolean = true,
        headers: Map<String, String>? = null,
        listener: WebService.DeviceTokenServiceListener?
    ): RequestQueue {
        return WebService.executeRequest(
            context,
            method,
            params,
            url,
            timeout,
            tag,
            showError,
            checkAuth,
            headers,
            listener
        )
    }

    fun executeRequestWithoutEncryption(
        context: Context?,
        method: Int = Request.Method.POST,
        params: Map<String, String>? = null,
        url: String,
        timeout: Int = 60000,
        tag: String = "tag",
        showError: Boolean = true,
        checkAuth: Boolean = true,
        headers: Map<String, String>? = null,
        listener: WebService.DeviceTokenServiceListener?
    ): RequestQueue {
        return WebService.executeRequestWithoutEncryption(
            context,
            method,
            params,
            url,
            timeout,
            tag,
            showError,
            checkAuth,
            headers,
            listener
        )
    }

    /**
     * checkAuth defaults to false only here; the other three methods default it to true.
     */
    fun executeRequestThirdParty(
        context: Context?,
        method: Int = Request.Method.POST,
        params: Map<String, String>? = null,
        url: String,
        timeout: Int = 60000,
        tag: String = "tag",
        showError: Boolean = true,
        checkAuth: Boolean = false,
        headers: Map<String, String>? = null,
        listener: WebService.DeviceTokenServiceListener?
    ): RequestQueue {
        return WebService.executeRequestThirdParty(
            context,
            method,
            params,
            url,
            timeout,
            tag,
            showError,
            checkAuth,
            headers,
            listener
        )
    }

    /**
     * Hands the body string in place of a params map, so this reaches the
     * WebService.executeRequest overload taking a String rather than the map version used above.
     */
    fun executeRequestWithJSONBody(
        context: Context?,
        method: Int = Request.Method.POST,
        paramsData: String? = null,
        url: String,
        timeout: Int = 60000,
        tag: String = "tag",
        showError: Boolean = true,
        checkAuth: Boolean = true,
        headers: Map<String, String>? = null,
        listener: WebService.DeviceTokenServiceListener?
    ): RequestQueue {
        return WebService.executeRequest(
            context,
            method,
            paramsData,
            url,
            timeout,
            tag,
            showError,
            checkAuth,
            headers,
            listener
        )
    }

    fun getVolleyErrorMsg(error: VolleyError?): String {
        // Stays empty for null and for any VolleyError subtype not matched below, such as
        // TimeoutError.
        var errorMsg = ""
        if (error is NoConnectionError) {
            errorMsg =
                "Internet connection issue, please check you connection and try again"
        } else if (error is ServerError || error is AuthFailureError) {
            val data: ByteArray = error!!.networkResponse.data
            // Fall back to the raw response body when it has no "message" field
            errorMsg = String(data, Charsets.UTF_8)
            try {
                // A body that is not JSON throws here as well, leaving the raw text; for example
                // {"message":"Invalid token"} yields Invalid token, while a plain Bad Gateway page
                // is returned as is.
                val jsonObject = JSONObject(errorMsg)
                errorMsg = jsonObject.getString("message")
            } catch (e: JSONException) {
            }
        }
        return errorMsg
    }

}
