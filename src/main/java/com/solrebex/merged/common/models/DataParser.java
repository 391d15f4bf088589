/*
 * Pulls the "response" member out of a JSON envelope string in three shapes: as a raw value in a
 * map, as a JSONObject, or as a JSONArray. Any parse failure is printed and swallowed, so callers
 * get an empty map or null instead of an exception.
 */
package com.solrebex.merged.common.models;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataParser {

    private static final String TAG = DataParser.class.getSimpleName();

    public static Map<String, Object> parseResponseObject(String jsonString) {
        Map<String, Object> map = new HashMap<>();
        // A null input, a missing key or invalid JSON all yield an empty map, so callers check for
        // the "response" key.
        if (jsonString != null) {
            try {
                JSONObject json = new JSONObject(jsonString);
                if (json.has("response")) {
                    map.put("response", json.get("response"));
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return map;
    }

    public static JSONObject parseResponseJSONObject(String jsonString) {

        if (jsonString != null) {
            try {
                JSONObject json = new JSONObject(jsonString);
                if (json.has("response")) {
                    // Returns null when "response" exists but is an array or primitive, the same
                    // result as when it is missing.
                    if (json.get("response") instanceof JSONObject) {
                        return json.getJSONObject("response");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return null;
    }

    public static JSONArray parseResponseJSONArray(String jsonString) {

        if (jsonString != null) {
            try {
                JSONObject json = new JSONObject(jsonString);
                if (json.has("response")) {
                    // Returns null when "response" is an object or primitive, so the object and
                    // array parsers never both succeed on one input.
                    if (json.get("response") instanceof JSONArray) {
                        return json.getJSONArray("response");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return null;
    }
}
