package com.solrebex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * Part of the backend stand-in (BackendStandIn): a driver's trip requests and running trips. Open trips (table Trip,
 * trip_status "request") near the driver's position, less those he answered with reject, missed or declined (table
 * TripRequest, whose offers and other answers BackendStandInRiderTrip keeps), and the trips of a shared run (m_trip_id);
 * the driver's reject; his trip updates through each status; his cancel of a trip assigned to him; trip data
 * (TripData: route and meter values); transactions (Transaction), payments (Payment), SOS alerts (Sos) and the pushes
 * sent through the Node API (Push, the message as sent).
 */
final class BackendStandInDriverTrip {

    /** Answers after which the driver no longer sees the request. */
    private static final List<String> CLOSED = Arrays.asList("missed", "declined", "reject");

    private BackendStandInDriverTrip() {
    }

    static void routes(BackendStandIn s) {
        s.on("tripapi/getrevisedtrips", p -> {
            JsonObject driver = driver(s, p);
            double lat = Double.parseDouble(text(p, "lat"));
            double lng = Double.parseDouble(text(p, "lng"));
            JsonArray out = new JsonArray();
            for (JsonObject trip : s.find("Trip", "trip_status", text(p, "trip_status"))) {
                String radius = "1".equals(text(trip, "is_ride_later")) ? text(p, "rl_miles") : text(p, "miles");
                double km = km(lat, lng, Double.parseDouble(text(trip, "trip_scheduled_pick_lat")),
                        Double.parseDouble(text(trip, "trip_scheduled_pick_lng")));
                if (matches(trip, p, "category_id") && matches(trip, p, "is_share") && km <= Double.parseDouble(radius)
                        && !CLOSED.contains(answer(s, text(trip, "trip_id"), text(driver, "driver_id")))) {
                    out.add(withUser(s, trip));
                }
            }
            // One page: limit rows from next_offset, when asked.
            int offset = text(p, "next_offset") == null ? 0 : Integer.parseInt(text(p, "next_offset"));
            int limit = text(p, "limit") == null ? out.size() : Integer.parseInt(text(p, "limit"));
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(out.size(), offset + limit); i++) {
                page.add(out.get(i));
            }
            return BackendStandIn.ok(page);
        });
        s.on("triprequestapi/rejecttriprequest", p -> {
            driver(s, p);
            trip(s, text(p, "trip_id"));
            return BackendStandIn.ok(answer(s, p));
        });
        // The driver's updates of his trip (arrive, begin, end with the fare...); the rider's go to the handler before.
        BackendStandIn.Handler[] riderUpdate = new BackendStandIn.Handler[1];
        riderUpdate[0] = s.on("tripapi/updatetrip", p -> {
            if (text(p, "driver_id") == null && riderUpdate[0] != null) {
                return riderUpdate[0].handle(p);
            }
            JsonObject driver = driver(s, p);
            JsonObject trip = trip(s, text(p, "trip_id"));
            if (!text(driver, "driver_id").equals(text(trip, "driver_id"))) {
                throw new BackendStandIn.Fail(400, "Invalid trip");
            }
            store(trip, p);
            return BackendStandIn.ok(withUser(s, trip));
        });
        // The driver gives back an upcoming trip assigned to him.
        s.on("tripapi/drivercancel", p -> {
            JsonObject driver = driver(s, p);
            JsonObject trip = trip(s, text(p, "trip_id"));
            if (!text(driver, "driver_id").equals(text(trip, "driver_id")) || !"assigned".equals(text(trip, "trip_status"))) {
                throw new BackendStandIn.Fail(400, "Invalid trip");
            }
            trip.addProperty("trip_status", "driver_cancel");
            return BackendStandIn.ok(withUser(s, trip));
        });
        // A shared run (MTrip): the trips carrying its m_trip_id, or the one trip asked for when it has none.
        s.on("mtripapi/getmtrips", p -> {
            driver(s, p);
            String mTripId = text(p, "m_trip_id") != null ? text(p, "m_trip_id") : text(trip(s, text(p, "trip_id")), "m_trip_id");
            JsonArray trips = new JsonArray();
            for (JsonObject trip : mTripId == null ? List.of(trip(s, text(p, "trip_id"))) : s.find("Trip", "m_trip_id", mTripId)) {
                trips.add(withUser(s, trip));
            }
            JsonObject master = new JsonObject();
            master.addProperty("m_trip_id", mTripId);
            master.addProperty("driver_id", text(p, "driver_id"));
            master.addProperty("is_share", "1");
            master.addProperty("n_trips", String.valueOf(trips.size()));
            master.add("Trip", trips);
            return BackendStandIn.ok(master);
        });
        s.on("tripdataapi/addupdatedata", p -> {
            trip(s, text(p, "trip_id"));
            List<JsonObject> rows = s.find("TripData", "trip_id", text(p, "trip_id"));
            JsonObject data = rows.isEmpty() ? new JsonObject() : rows.get(0);
            if (rows.isEmpty()) {
                s.table("TripData").add(data);
            }
            store(data, p);
            return BackendStandIn.ok(data);
        });
        s.on("tripdataapi/gettripdata", p -> {
            JsonArray out = new JsonArray();
            s.find("TripData", "trip_id", text(p, "trip_id")).forEach(out::add);
            return BackendStandIn.ok(out);
        });
        s.on("transactionapi/addtriptrans", p -> BackendStandIn.ok(add(s, "Transaction", p)));
        s.on("transactionapi/addtriptransrevised", p -> BackendStandIn.ok(add(s, "Transaction", p)));
        s.on("paymentapi/save", p -> BackendStandIn.ok(add(s, "Payment", p)));
        s.on("constantapi/sendsos", p -> BackendStandIn.ok(add(s, "Sos", p)));
        s.on("backend/notification/send", p -> BackendStandIn.ok(add(s, "Push", p)));
    }

    /** Stores a driver's answer to a request (the row of that trip and driver, made when new); gives back the row with
     * its driver. */
    private static JsonObject answer(BackendStandIn s, JsonObject p) {
        JsonObject row = null;
        for (JsonObject r : s.find("TripRequest", "trip_id", text(p, "trip_id"))) {
            if (r.get("driver_id").getAsString().equals(text(p, "driver_id"))) {
                row = r;
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("trip_request_id", String.valueOf(s.table("TripRequest").size() + 1));
            s.table("TripRequest").add(row);
        }
        store(row, p);
        JsonObject out = row.deepCopy();
        for (JsonObject driver : s.find("Driver", "driver_id", text(row, "driver_id"))) {
            out.add("Driver", driver);
        }
        return out;
    }

    /** The status of a driver's answer to a trip, or null when he gave none. */
    private static String answer(BackendStandIn s, String tripId, String driverId) {
        for (JsonObject row : s.find("TripRequest", "trip_id", tripId)) {
            if (driverId.equals(text(row, "driver_id"))) {
                return text(row, "status");
            }
        }
        return null;
    }

    private static JsonObject add(BackendStandIn s, String table, JsonObject p) {
        JsonObject row = new JsonObject();
        store(row, p);
        s.table(table).add(row);
        return row;
    }

    /** Copies the request's fields but the api_key into a row. */
    private static void store(JsonObject row, JsonObject p) {
        for (String key : p.keySet()) {
            if (!key.equals("api_key")) {
                row.add(key, p.get(key));
            }
        }
    }

    private static JsonObject trip(BackendStandIn s, String tripId) {
        List<JsonObject> rows = s.find("Trip", "trip_id", tripId);
        if (rows.isEmpty()) {
            throw new BackendStandIn.Fail(400, "Invalid trip");
        }
        return rows.get(0);
    }

    private static JsonObject withUser(BackendStandIn s, JsonObject trip) {
        JsonObject out = trip.deepCopy();
        for (JsonObject user : s.find("User", "user_id", text(trip, "user_id"))) {
            out.add("User", user);
        }
        return out;
    }

    /** The driver the request's driver_id and api_key name; refused when they match none. */
    private static JsonObject driver(BackendStandIn s, JsonObject p) {
        for (JsonObject row : s.find("Driver", "driver_id", text(p, "driver_id"))) {
            if (row.get("api_key").getAsString().equals(text(p, "api_key"))) {
                return row;
            }
        }
        throw new BackendStandIn.Fail(400, "Invalid driver");
    }

    /** True when the request leaves the field out or names the row's value. */
    private static boolean matches(JsonObject row, JsonObject p, String field) {
        return text(p, field) == null || text(p, field).equals(text(row, field));
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }
}
