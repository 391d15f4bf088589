package com.solrebex.riderapp.MapHelper;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.riderapp.MapHelper.adapter.Bounds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the Google Directions API for the driving route between two "lat,lng" points and hands the
 * routes to a DirectionFinderListener.
 */
public class DirectionFinder {
    private static final String TAG = "DirectionFinder";
    private static final String DIRECTION_URL_API =
            System.getProperty("solrebex.host", "https://maps.googleapis.com/") + "maps/api/directions/json?";

    private final Context context;
    private final String origin;
    private final String destination;
    private final boolean alternatives;

    /**
     * @param alternatives whether Google may answer more than one route
     */
    public DirectionFinder(Context context, String origin, String destination, boolean alternatives) {
        this.context = context;
        this.origin = origin;
        this.destination = destination;
        this.alternatives = alternatives;
    }

    /**
     * The listener hears onDirectionFinderStart at once and onDirectionFinderSuccess with the
     * answer. A failed request or an answer without routes gives an empty list.
     */
    public void execute(final DirectionFinderListener listener) {
        listener.onDirectionFinderStart();
        WebService.executeRequestThirdParty(context, Request.Method.GET, null, createUrl(), 60000, "tag",
                true, false, null, (response, isSuccess, error) ->
                        listener.onDirectionFinderSuccess(isSuccess ? parseRoutes(response.toString()) : new ArrayList<>()));
    }

    /**
     * departure_time=now makes Google add duration_in_traffic to each leg.
     */
    private String createUrl() {
        String key = Controller.getInstance().getConstantsValueForKey("gkey");
        return DIRECTION_URL_API + "origin=" + origin + "&destination=" + destination
                + "&alternatives=" + alternatives + "&departure_time=now&key=" + key;
    }

    /**
     * Reads each route's first leg (distance, durations, addresses, end points), its bounds and its
     * overview polyline, decoded into points. Malformed JSON ends the list where it fails.
     */
    public static List<Route> parseRoutes(String data) {
        List<Route> routes = new ArrayList<>();
        try {
            JSONArray jsonRoutes = new JSONObject(data).getJSONArray("routes");
            for (int i = 0; i < jsonRoutes.length(); i++) {
                JSONObject jsonRoute = jsonRoutes.getJSONObject(i);
                JSONObject jsonLeg = jsonRoute.getJSONArray("legs").getJSONObject(0);
                Route route = new Route();
                route.distance = new Distance(jsonLeg.getJSONObject("distance").getInt("value"));
                route.duration = new Duration(jsonLeg.getJSONObject("duration").getInt("value"));
                if (jsonLeg.has("duration_in_traffic")) {
                    route.duration_in_traffic = new Duration(jsonLeg.getJSONObject("duration_in_traffic").getInt("value"));
                }
                route.startAddress = jsonLeg.getString("start_address");
                route.endAddress = jsonLeg.getString("end_address");
                route.startLocation = toLatLng(jsonLeg.getJSONObject("start_location"));
                route.endLocation = toLatLng(jsonLeg.getJSONObject("end_location"));
                route.bounds = new Bounds(jsonRoute.getJSONObject("bounds"));
                route.encodedPoints = jsonRoute.getJSONObject("overview_polyline").getString("points");
                route.points = PolyUtil.decode(route.encodedPoints);
                routes.add(route);
            }
        } catch (JSONException e) {
            Log.e(TAG, "parseRoutes: " + e.getMessage(), e);
        }
        return routes;
    }

    private static LatLng toLatLng(JSONObject location) throws JSONException {
        return new LatLng(location.getDouble("lat"), location.getDouble("lng"));
    }
}
