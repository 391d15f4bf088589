package com.solrebex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * Part of the backend stand-in (BackendStandIn): the endpoints of the rider's account pages. The rider's profile,
 * password, photo, language, emergency contacts and deletion (table User), the rider's documents (UserAsset), the
 * rider's trips by status and a trip update by its rider (Trip), e.g. the cancel of an upcoming trip.
 */
final class BackendStandInRiderAccount {

    /** Request fields that are not the rider's own columns. */
    private static final List<String> NOT_PROFILE = Arrays.asList("api_key", "user_id", "new_password", "user_image",
            "image_type", "dev_type", "os_ver", "app_ver", "is_send_email", "is_delete", "u_wallet");

    private BackendStandInRiderAccount() {
    }

    static void routes(BackendStandIn s) {
        s.on("userapi/getusers", p -> {
            JsonArray rows = new JsonArray();
            rows.add(user(s, p));
            return BackendStandIn.ok(rows);
        });
        s.on("userapi/updateuserprofile", p -> {
            JsonObject user = user(s, p);
            if ("1".equals(text(p, "is_delete"))) {
                s.table("User").remove(user);
                return BackendStandIn.ok(user);
            }
            return BackendStandIn.ok(updateProfile(user, p));
        });
        s.on("userapi/updateuserpassword", p -> {
            JsonObject user = user(s, p);
            if (!String.valueOf(text(user, "u_password")).equals(text(p, "u_password"))) {
                throw new BackendStandIn.Fail(400, "Password Not Match");
            }
            user.addProperty("u_password", text(p, "new_password"));
            p.remove("u_password");
            return BackendStandIn.ok(updateProfile(user, p));
        });
        s.on("userassetapi/getuserassets", p -> {
            JsonArray rows = new JsonArray();
            s.find("UserAsset", "user_id", user(s, p).get("user_id").getAsString()).forEach(rows::add);
            JsonObject body = BackendStandIn.ok(rows);
            body.addProperty("code", 200);
            body.addProperty("next_offset", "0");
            body.addProperty("last_offset", "0");
            return body;
        });
        s.on("userassetapi/adduserasset", p -> {
            JsonObject user = user(s, p);
            // The same document side is replaced: named by its id, or else by its type and side.
            JsonObject asset = null;
            for (JsonObject row : s.find("UserAsset", "user_id", text(p, "user_id"))) {
                if (text(p, "user_asset_id") != null ? text(p, "user_asset_id").equals(text(row, "user_asset_id"))
                        : text(p, "asset_type").equals(text(row, "asset_type")) && text(p, "is_front").equals(text(row, "is_front"))) {
                    asset = row;
                }
            }
            if (asset == null) {
                asset = new JsonObject();
                asset.addProperty("user_asset_id", String.valueOf(s.table("UserAsset").size() + 1));
                asset.add("user_id", user.get("user_id"));
                s.table("UserAsset").add(asset);
            }
            asset.addProperty("asset_type", text(p, "asset_type"));
            asset.addProperty("is_front", text(p, "is_front"));
            asset.addProperty("expire_date", text(p, "expire_date") == null ? "" : text(p, "expire_date"));
            asset.addProperty("img_path", "user_assets/" + asset.get("user_asset_id").getAsString() + "." + text(p, "image_type"));
            asset.addProperty("image_size", text(p, "user_image").length());
            return BackendStandIn.ok(asset);
        });
        // The rider's trips of the statuses asked (e.g. the upcoming "request,assigned"), as gettrips answers them.
        s.on("tripapi/getusertrips", p -> {
            user(s, p);
            return BackendStandIn.ok(BackendStandInRiderTrip.trips(s, p));
        });
        s.on("tripapi/updatetrip", p -> {
            String userId = user(s, p).get("user_id").getAsString();
            for (JsonObject trip : s.find("Trip", "trip_id", text(p, "trip_id"))) {
                if (userId.equals(text(trip, "user_id"))) {
                    for (String key : p.keySet()) {
                        if (!key.equals("api_key")) {
                            trip.add(key, p.get(key));
                        }
                    }
                    return BackendStandIn.ok(trip);
                }
            }
            throw new BackendStandIn.Fail(400, "Invalid trip");
        });
    }

    /** The rider the request's user_id and api_key name; refused when they match none. */
    private static JsonObject user(BackendStandIn s, JsonObject p) {
        for (JsonObject row : s.find("User", "user_id", text(p, "user_id"))) {
            if (row.get("api_key").getAsString().equals(text(p, "api_key"))) {
                return row;
            }
        }
        throw new BackendStandIn.Fail(400, "Invalid user");
    }

    /** Stores the rider's fields the request carries; a photo becomes the profile image path. */
    private static JsonObject updateProfile(JsonObject user, JsonObject p) {
        for (String key : p.keySet()) {
            if (!NOT_PROFILE.contains(key)) {
                user.add(key, p.get(key));
            }
        }
        if (text(p, "user_image") != null) {
            user.addProperty("u_profile_image_path", "users/" + user.get("user_id").getAsString() + "." + text(p, "image_type"));
        }
        if (user.has("u_fname") || user.has("u_lname")) {
            user.addProperty("u_name", (text(user, "u_fname") + " " + text(user, "u_lname")).trim());
        }
        return user;
    }

    private static String text(JsonObject row, String field) {
        return BackendStandIn.text(row, field);
    }
}
