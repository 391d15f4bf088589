/*
 * Generic JSON helpers inherited by the Gson models. parseModel turns one JSON object string into
 * an instance of the requested class, and parseModelList applies it to each element of a JSON
 * array. The parseResponse methods first unwrap the "response" member of an envelope object and
 * then hand its text to those two. Most parse errors are caught and logged under TAG, giving an
 * empty list, a partial list or null instead of an exception.
 */
package com.solrebex.merged.common.models;

import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseModel implements Serializable {

    private static final String TAG = "BaseModel";

    /**
     * Items are parsed one at a time, and a failure stops the loop but keeps what was already
     * added. For [{...},5,{...}], getJSONObject(1) throws, so the list holds only the first model.
     */
    public static <T> List<T> parseModelList(String jsonResponse, Class<T> tClass) {
        List<T> modelList = new ArrayList<>();
        if (jsonResponse != null) {
            try {
                JSONArray responseJsonArray = new JSONArray(jsonResponse);
                for (int i = 0; i < responseJsonArray.length(); i++) {
                    JSONObject responseJsonObject = responseJsonArray.getJSONObject(i);
                    T parsedModel = parseModel(responseJsonObject.toString(), tClass);
                    // Elements that Gson maps to null are skipped, so the list can be shorter than
                    // the array.
                    if (parsedModel != null) {
                        modelList.add(parsedModel);
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "parseModelList: " + e.getLocalizedMessage());
            }
        }

        return modelList;
    }

    /**
     * A new Gson is created per call and errors are not caught here, so malformed JSON reaches the
     * caller. The other helpers in this class catch it themselves.
     */
    public static <T> T parseModel(String jsonResponse, Class<T> tClass) {
        if (jsonResponse != null) {
            Gson gson = new Gson();
            return gson.fromJson(jsonResponse, tClass);
        }
        return null;
    }

    public static <T> List<T> parseResponseModelList(String jsonResponse, Class<T> tClass) {

        if (jsonResponse != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // A "response" that is an object or a plain value falls through to the empty list.
                // That is the same result as a missing key or unparsable input.
                if (jsonObject.has("response") && jsonObject.get("response") instanceof JSONArray) {
                    return parseModelList(jsonObject.getJSONArray("response").toString(), tClass);
                }
            } catch (Exception e) {
                Log.d(TAG, "parseResponseModelList: " + e.getLocalizedMessage());
            }
        }

        return new ArrayList<>();
    }

    public static <T> T parseResponseModel(String jsonResponse, Class<T> tClass) {

        if (jsonResponse != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // Only an object qualifies here, so an array under "response" yields null.
                // parseResponseModelForSingleItem accepts either form.
                if (jsonObject.has("response") && jsonObject.get("response") instanceof JSONObject) {
                    return parseModel(jsonObject.getJSONObject("response").toString(), tClass);
                }
            } catch (Exception e) {
                Log.d(TAG, "parseResponseModel: " + e.getLocalizedMessage());
            }
        }

        return null;
    }

    public static <T> T parseResponseModelForSingleItem(String jsonResponse, Class<T> tClass) {
        if (jsonResponse != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                if (jsonObject.has("response")) {
                    if (jsonObject.get("response") instanceof JSONObject) {
                        return parseModel(jsonObject.getJSONObject("response").toString(), tClass);
                    } else if (jsonObject.get("response") instanceof JSONArray) {
                        List<T> list = parseModelList(jsonObject.getJSONArray("response").toString(), tClass);
                        // An empty array, or one whose elements all fail, gives null, the same as
                        // when "response" is missing.
                        if (list.size() > 0) {
                            return list.get(0);
                        }
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "parseResponseModel: " + e.getLocalizedMessage());
            }
        }

        return null;
    }
}
