package com.solrebex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the backend stand-in (BackendStandIn): the pushes the backend sends, recorded in the Push table, one row per
 * device token ({token, to, trip_id, trip_status, message, is_share, data}); delivering them to a device is the host's
 * part. Sent are the pushes the app asks for on a trip save (to the listed drivers' tokens) and, on each change of a trip's
 * status through tripapi/updatetrip, a push to the other party: the rider when the driver changed it, the trip's
 * driver when the rider did. Installed after the other routes, which it wraps.
 */
final class BackendStandInPush {

    private BackendStandInPush() {
    }

    static void routes(BackendStandIn s) {
        s.on("tripapi/sendnotificationontripsave", p -> {
            for (String key : new String[]{"android", "ios"}) {
                if (text(p, key) != null) {
                    for (String token : text(p, key).split(",")) {
                        push(s, token, p);
                    }
                }
            }
            return BackendStandIn.ok(new JsonObject());
        });
        BackendStandIn.Handler[] update = new BackendStandIn.Handler[1];
        update[0] = s.on("tripapi/updatetrip", p -> {
            List<JsonObject> trips = s.find("Trip", "trip_id", text(p, "trip_id"));
            String before = trips.isEmpty() ? null : text(trips.get(0), "trip_status");
            JsonObject answer = update[0].handle(p);
            if (text(p, "trip_status") != null && !trips.isEmpty() && !text(p, "trip_status").equals(before)) {
                boolean byDriver = text(p, "driver_id") != null;
                String table = byDriver ? "User" : "Driver";
                String id = byDriver ? "user_id" : "driver_id";
                JsonObject message = p.deepCopy();
                message.addProperty("to", byDriver ? "user" : "driver");
                if (text(message, "message") == null) {
                    message.addProperty("message", text(p, "trip_status"));
                }
                for (JsonObject party : s.find(table, id, String.valueOf(text(trips.get(0), id)))) {
                    String token = text(party, byDriver ? "u_device_token" : "d_device_token");
                    if (token != null) {
                        push(s, token, message);
                    }
                }
            }
            return answer;
        });
    }

    private static void push(BackendStandIn s, String token, JsonObject p) {
        JsonObject row = new JsonObject();
        row.addProperty("token", token);
        for (String key : new String[]{"to", "trip_id", "trip_status", "message", "is_share", "data"}) {
            if (p.has(key)) {
                row.add(key, p.get(key));
            }
        }
        s.table("Push").add(row);
    }

    private static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }
}
