package com.solrebex.driverapp;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a category's special-fare schedule (cat_special_fare) and finds the slot for a moment.
 * The schedule is keyed by day, as the operation hours are, each day a list of slots:
 * {"Mon":[{"time":"08:00 - 10:00","price_per_km":"20"}], "Sat":[...]}. Times are "HH:mm", 24 h.
 */
public class GetPriceJson {
    private static final String TAG = "GetPriceJson";

    private final String json;
    private final List<GetPriceBeanClass> prices = new ArrayList<>();

    public GetPriceJson(String json) {
        this.json = json;
    }

    /**
     * Fills the slots. Malformed JSON keeps the slots read before the fault.
     */
    public void parseJsonFile() {
        prices.clear();
        try {
            JSONObject days = new JSONObject(json);
            Iterator<String> keys = days.keys();
            while (keys.hasNext()) {
                String day = keys.next();
                JSONArray slots = days.getJSONArray(day);
                for (int i = 0; i < slots.length(); i++) {
                    JSONObject slot = slots.getJSONObject(i);
                    String[] range = slot.getString("time").split("-");
                    prices.add(new GetPriceBeanClass(day, range[0].trim(), range[1].trim(),
                            slot.optString("price_per_km", null)));
                }
            }
        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, "parseJsonFile: " + e.getMessage(), e);
        }
    }

    /**
     * The first slot that holds the date's weekday and time of day, or null when none does.
     */
    public GetPriceBeanClass getPrice(Date date) {
        String day = new SimpleDateFormat("EEE", Locale.ENGLISH).format(date);
        String time = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date);
        for (GetPriceBeanClass price : prices) {
            if (price.holds(day, time)) {
                return price;
            }
        }
        return null;
    }
}
