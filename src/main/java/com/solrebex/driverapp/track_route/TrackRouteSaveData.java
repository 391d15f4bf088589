package com.solrebex.driverapp.track_route;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The points the driver has driven through on the running trip, kept as an encoded polyline in
 * the shared preferences so that a restarted service goes on with them.
 */
public class TrackRouteSaveData {
    private static final String PREFS = "track_route";
    private static final String KEY_ROUTE = "route";
    private static TrackRouteSaveData instance;

    private final SharedPreferences preferences;
    private final List<LatLng> points = new ArrayList<>();

    private TrackRouteSaveData(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        points.addAll(PolyUtil.decode(preferences.getString(KEY_ROUTE, "")));
    }

    public static synchronized TrackRouteSaveData getInstance(Context context) {
        if (instance == null) {
            instance = new TrackRouteSaveData(context.getApplicationContext());
        }
        return instance;
    }

    public void addLatLongD(LatLng latLng) {
        points.add(latLng);
    }

    public void saveData() {
        preferences.edit().putString(KEY_ROUTE, PolyUtil.encode(points)).apply();
    }

    public String getRoute() {
        return PolyUtil.encode(points);
    }

    /** A new trip's route starts empty. */
    public void clear() {
        points.clear();
        saveData();
    }
}
