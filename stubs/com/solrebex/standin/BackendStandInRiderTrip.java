package com.solrebex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in (BackendStandIn): a trip from its offers to its end. The drivers' offers and the
 * rider's counter-offers and declines (table TripRequest, one row per trip and driver; a driver reads his own), the
 * rider's accept or assign of one offer, and the trips read back by id, rider or driver (table Trip), each with its
 * Driver and User.
 */
final class BackendStandInRiderTrip {

    /** Request fields that are not the trip's own columns. */
    private static final List<String> NOT_TRIP = Arrays.asList("api_key", "tm_acc");

    private BackendStandInRiderTrip() {
    }

    static void routes(BackendStandIn s) {
        s.on("triprequestapi/gettriprequests", p -> {
            caller(s, p);
            List<String> statuses = text(p, "status") == null ? null : Arrays.asList(text(p, "status").split(","));
            JsonArray rows = new JsonArray();
            for (JsonObject row : s.find("TripRequest", "trip_id", text(p, "trip_id"))) {
                if ((statuses == null || statuses.contains(text(row, "status")))
                        && (text(p, "driver_id") == null || text(p, "driver_id").equals(text(row, "driver_id")))) {
                    rows.add(withParts(s, row));
                }
            }
            return BackendStandIn.ok(rows);
        });
        s.on("triprequestapi/updatetriprequest", p -> {
            caller(s, p);
            trip(s, text(p, "trip_id"));
            JsonObject request = null;
            for (JsonObject row : s.find("TripRequest", "trip_id", text(p, "trip_id"))) {
                if (String.valueOf(text(p, "driver_id")).equals(text(row, "driver_id"))) {
                    request = row;
                }
            }
            if (request == null) {
                request = new JsonObject();
                request.addProperty("trip_request_id", String.valueOf(s.table("TripRequest").size() + 1));
                request.addProperty("trip_id", text(p, "trip_id"));
                request.addProperty("driver_id", text(p, "driver_id"));
                request.addProperty("is_delete", "0");
                request.addProperty("created", now());
                s.table("TripRequest").add(request);
            }
            for (String key : new String[]{"status", "offer_amt", "user_offer_amt"}) {
                if (text(p, key) != null) {
                    request.addProperty(key, text(p, key));
                }
            }
            request.addProperty("modified", now());
            return BackendStandIn.ok(withParts(s, request));
        });
        BackendStandIn.Handler accept = p -> {
            JsonObject user = caller(s, p);
            JsonObject trip = trip(s, text(p, "trip_id"));
            if (!String.valueOf(text(user, "user_id")).equals(text(trip, "user_id"))) {
                throw new BackendStandIn.Fail(400, "Invalid trip");
            }
            if (text(trip, "driver_id") != null && !text(trip, "driver_id").isEmpty() && !"0".equals(text(trip, "driver_id"))) {
                throw new BackendStandIn.Fail(400, "Trip already accepted");
            }
            for (String key : p.keySet()) {
                if (!NOT_TRIP.contains(key)) {
                    trip.add(key, p.get(key));
                }
            }
            trip.addProperty("trip_driver_id", text(p, "driver_id"));
            for (JsonObject row : s.find("TripRequest", "trip_id", text(p, "trip_id"))) {
                row.addProperty("status", text(p, "driver_id").equals(text(row, "driver_id")) ? "accepted" : "declined");
            }
            return BackendStandIn.ok(withParts(s, trip));
        };
        s.on("tripapi/tripaccept", accept);
        s.on("tripapi/tripassigned", accept);
        s.on("tripapi/gettrips", p -> {
            caller(s, p);
            return BackendStandIn.ok(trips(s, p));
        });
    }

    /**
     * Trips by trip_id, user_id or driver_id, of the statuses asked ("statuses", as the driver's history names them,
     * or "trip_status"; comma-separated), newest first (sort_type ASC: oldest first), paged by offset and limit when
     * sent; each with its Driver and User.
     */
    static JsonArray trips(BackendStandIn s, JsonObject p) {
        String status = text(p, "statuses") != null ? text(p, "statuses") : text(p, "trip_status");
        List<String> statuses = status == null ? null : Arrays.asList(status.split(","));
        List<JsonObject> trips = new ArrayList<>();
        for (JsonObject trip : s.find("Trip", "trip_id", text(p, "trip_id"))) {
            if ((text(p, "user_id") == null || text(p, "user_id").equals(text(trip, "user_id")))
                    && (text(p, "driver_id") == null || text(p, "driver_id").equals(text(trip, "driver_id")))
                    && (statuses == null || statuses.contains(text(trip, "trip_status")))) {
                trips.add(trip);
            }
        }
        Comparator<JsonObject> byDate = Comparator.comparing(t -> String.valueOf(text(t, "trip_date")));
        trips.sort("ASC".equalsIgnoreCase(text(p, "sort_type")) ? byDate : byDate.reversed());
        int offset = text(p, "offset") == null ? 0 : Math.min(Integer.parseInt(text(p, "offset")), trips.size());
        int limit = text(p, "limit") == null ? trips.size() : Integer.parseInt(text(p, "limit"));
        JsonArray rows = new JsonArray();
        for (JsonObject trip : trips.subList(offset, Math.min(offset + limit, trips.size()))) {
            rows.add(withParts(s, trip));
        }
        return rows;
    }

    /** The rider or driver whose api_key is sent; refused when none has it. */
    private static JsonObject caller(BackendStandIn s, JsonObject p) {
        for (String table : new String[]{"User", "Driver"}) {
            List<JsonObject> rows = s.find(table, "api_key", String.valueOf(text(p, "api_key")));
            if (!rows.isEmpty()) {
                return rows.get(0);
            }
        }
        throw new BackendStandIn.Fail(401, "Invalid api key");
    }

    private static JsonObject trip(BackendStandIn s, String tripId) {
        List<JsonObject> trips = s.find("Trip", "trip_id", String.valueOf(tripId));
        if (trips.isEmpty()) {
            throw new BackendStandIn.Fail(400, "Invalid trip");
        }
        return trips.get(0);
    }

    /**
     * A copy of a trip or trip request with its Driver, User and (for a request) Trip with its parts, passwords and the
     * rider's key left out. The Driver keeps its api_key: the rider's app tracks the driver with it (driverapi/getdrivers).
     */
    private static JsonObject withParts(BackendStandIn s, JsonObject row) {
        JsonObject copy = row.deepCopy();
        for (JsonObject d : s.find("Driver", "driver_id", String.valueOf(text(row, "driver_id")))) {
            JsonObject driver = d.deepCopy();
            driver.remove("d_password");
            copy.add("Driver", driver);
        }
        if (!row.has("trip_request_id")) {
            for (JsonObject u : s.find("User", "user_id", String.valueOf(text(row, "user_id")))) {
                JsonObject user = u.deepCopy();
                user.remove("api_key");
                user.remove("u_password");
                copy.add("User", user);
            }
        } else {
            s.find("Trip", "trip_id", text(row, "trip_id")).forEach(t -> copy.add("Trip", withParts(s, t)));
        }
        return copy;
    }

    /** The server's time: "yyyy-MM-dd HH:mm:ss" in UTC, by which the rider's offers run out. */
    private static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(BackendStandInDriverAccount.DATE);
    }

    private static String text(JsonObject row, String field) {
        return BackendStandIn.text(row, field);
    }
}
