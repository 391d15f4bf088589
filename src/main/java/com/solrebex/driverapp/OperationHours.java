/*
 * Holds each weekday's opening time slots, read from a JSON asset and keyed by three-letter names.
 * The activity constructor loads the asset and reads an array of range strings for each day from
 * Mon through Sun. Each string is split into a start and an end part. getTimes then looks up the
 * list for one day.
 */
package com.solrebex.driverapp;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OperationHours {
    /**
     * Maps "Mon" through "Sun" to their slots; any other key, or a day that was never stored,
     * makes getTimes return null.
     */
    private final HashMap<String, ArrayList<OperationHoursTime>> timesByDay;
    private Activity activity;

    /**
     * Leaves the map empty, so getTimes returns null for every day.
     */
    public OperationHours() {
        timesByDay = new HashMap<>();
    }

    public OperationHours(Activity activity, String cityCode) {
        this.activity = activity;
        timesByDay = new HashMap<>();
        try {
            JSONObject operationHours = new JSONObject(loadJSONFromAsset());
            String[] days = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
            for (String day : days) {
                ArrayList<OperationHoursTime> times = new ArrayList<>();

                // getJSONArray throws if a day key is missing; the catch then ends the loop,
                // keeping the days already stored and leaving the later ones absent.
                JSONArray daySlots = operationHours.getJSONArray(day);
                for (int i = 0; i < daySlots.length(); i++) {
                    String dayTime = daySlots.get(i).toString();
                    OperationHoursTime time = new OperationHoursTime(dayTime);
                    times.add(time);
                }

                timesByDay.put(day, times);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<OperationHoursTime> getTimes(String day) {
        return timesByDay.get(day);
    }

    /**
     * Reads the whole asset as UTF-8 text into a buffer sized by available(), and returns null if
     * opening or reading throws IOException.
     */
    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = activity.getAssets().open("category_id1");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    class OperationHoursTime {
        private final String start;
        private final String end;

        /**
         * Splits on the hyphen and trims both sides, so "09:00 - 17:00" gives start "09:00" and
         * end "17:00". A string with no hyphen yields one element, and reading split[1] then
         * throws ArrayIndexOutOfBoundsException.
         */
        OperationHoursTime(String time) {
            String[] split = time.split("-");

            start = split[0].trim();
            end = split[1].trim();
        }

        public String getEnd() {
            return end;
        }

        public String getStart() {
            return start;
        }
    }

}
