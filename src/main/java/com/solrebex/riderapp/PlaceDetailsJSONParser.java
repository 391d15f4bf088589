/*
 * Extracts the coordinates and formatted address from a place-details JSON object and returns them
 * as one string map in a single-item list.
 */
package com.solrebex.riderapp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class to parse the Google Places in JSON format
 */
public class PlaceDetailsJSONParser {
    /**
     * Receives a JSONObject and returns a list
     */
    public List<HashMap<String, String>> parse(JSONObject jObject) {
        // These are the defaults when parsing fails. Reading stops at the first failing lookup, so
        // later fields keep their defaults; for example, a missing "lat" leaves lat, lng and the
        // address all at 0, 0 and "".
        Double lat = Double.valueOf(0);
        Double lng = Double.valueOf(0);
        String formattedAddress = "";

        HashMap<String, String> hm = new HashMap<>();
        List<HashMap<String, String>> list = new ArrayList<>();
        try {
            lat = (Double) jObject.getJSONObject("result").getJSONObject("geometry").getJSONObject("location")
                    .get("lat");
            lng = (Double) jObject.getJSONObject("result").getJSONObject("geometry").getJSONObject("location")
                    .get("lng");
            formattedAddress = (String) jObject.getJSONObject("result").get("formatted_address");
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The numbers are stored as strings, for example 12.5 becomes "12.5".
        hm.put("lat", "" + lat.doubleValue());
        hm.put("lng", "" + lng.doubleValue());
        hm.put("formatted_address", formattedAddress);
        list.add(hm);
        return list;
    }
}
