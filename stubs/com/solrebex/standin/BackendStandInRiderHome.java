package com.solrebex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Part of the backend stand-in (BackendStandIn): the rider home. A city's vehicle categories (table Category), fake
 * cars scattered around a point, the fare estimate per category from its fares and the trip's distance and time (less
 * the amount of a promo code of table Promo; an unknown code is refused), the rider's new trip (table Trip) and its
 * pending trips, the ad banners (table Banner). Also the Google HTTP APIs the app calls (reverse geocode, places
 * autocomplete, place by id, directions), answered from a small list of places and straight-line geometry at 30 km/h.
 */
final class BackendStandInRiderHome {

    /** The places the Google stand-in knows: id, name, lat, lng. */
    private static final Object[][] PLACES = {
            {"p1", "Central Station, Central City", 27.20, 78.00},
            {"p2", "City Hospital, Central City", 27.25, 78.05},
            {"p3", "Airport, Central City", 27.35, 78.10},
            {"p4", "Market Square, Central City", 27.18, 77.95},
    };
    /** Trips of the rider that a driver has taken and that are not settled (getpendingtrips). */
    private static final List<String> PENDING = Arrays.asList("accept", "arrive", "begin", "end", "paid_cancel");
    private static final Random RANDOM = new Random();

    private BackendStandInRiderHome() {
    }

    static void routes(BackendStandIn s) {
        s.on("categoryapi/getcategories", p -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : s.find("Category", "city_id", text(p, "city_id"))) {
                if (!"1".equals(text(c, "is_delete"))) {
                    rows.add(c);
                }
            }
            return BackendStandIn.ok(rows);
        });
        s.on("backend/get-random-cars", p -> {
            double lat = Double.parseDouble(text(p, "lat")), lng = Double.parseDouble(text(p, "lng"));
            double radiusKm = Double.parseDouble(text(p, "radius"));
            List<JsonObject> categories = s.find("Category", "city_id", text(p, "city_id"));
            JsonArray cars = new JsonArray();
            for (int i = 0; i < Integer.parseInt(text(p, "carCount")) && !categories.isEmpty(); i++) {
                double r = radiusKm * Math.sqrt(RANDOM.nextDouble()) / 111.0, a = RANDOM.nextDouble() * 2 * Math.PI;
                JsonObject car = new JsonObject();
                car.addProperty("d_lat", String.valueOf(lat + r * Math.sin(a)));
                car.addProperty("d_lng", String.valueOf(lng + r * Math.cos(a) / Math.cos(Math.toRadians(lat))));
                car.addProperty("category_id", text(categories.get(i % categories.size()), "category_id"));
                cars.add(car);
            }
            return BackendStandIn.ok(cars);
        });
        s.on("tripapi/estimatetripfare", p -> {
            user(s, p);
            double km = Double.parseDouble(text(p, "trip_distance"));
            double minutes = Double.parseDouble(text(p, "trip_hrs"));
            List<JsonObject> cities = s.find("City", "city_id", text(p, "city_id"));
            double taxPerc = cities.isEmpty() ? 0 : Double.parseDouble(text(cities.get(0), "city_tax"));
            JsonObject promo = promo(s, text(p, "promo_code"));
            JsonObject fares = new JsonObject();
            for (JsonObject c : s.find("Category", "city_id", text(p, "city_id"))) {
                double base = Double.parseDouble(text(c, "cat_base_price"));
                double fare = base + Double.parseDouble(text(c, "cat_fare_per_km")) * km
                        + Double.parseDouble(text(c, "cat_fare_per_min")) * minutes;
                double tax = fare * taxPerc / 100, total = fare + tax;
                double off = promo == null ? 0 : Math.min(Double.parseDouble(text(promo, "promo_amt")), total);
                double company = fare * Double.parseDouble(text(c, "commission")) / 100;
                JsonObject e = new JsonObject();
                e.addProperty("trip_base_fare", money(base));
                e.addProperty("tax_amt", money(tax));
                e.addProperty("trip_promo_amt", money(off));
                e.addProperty("promo_code", promo == null ? "" : text(promo, "promo_code"));
                e.addProperty("promo_id", promo == null ? "" : text(promo, "promo_id"));
                e.addProperty("trip_comp_commision", money(company));
                e.addProperty("trip_driver_commision", money(fare - company));
                for (String key : new String[]{"trip_pay_amount", "trip_pay_amount_without_share_discount"}) {
                    e.addProperty(key, money(total - off));
                }
                for (String key : new String[]{"trip_pay_amount_without_promo", "trip_pay_amount_without_share_discount_without_promo"}) {
                    e.addProperty(key, money(total));
                }
                fares.add(text(c, "category_id"), e);
            }
            return BackendStandIn.ok(fares);
        });
        s.on("tripapi/save", p -> {
            user(s, p);
            JsonObject trip = p.deepCopy();
            trip.remove("api_key");
            trip.addProperty("trip_id", String.valueOf(s.table("Trip").size() + 1));
            trip.addProperty("driver_id", "0");
            trip.addProperty("trip_created", String.valueOf(System.currentTimeMillis()));
            s.table("Trip").add(trip);
            return BackendStandIn.ok(trip);
        });
        s.on("tripapi/getpendingtrips", p -> {
            JsonObject user = user(s, p);
            JsonArray rows = new JsonArray();
            for (JsonObject trip : s.find("Trip", "user_id", text(user, "user_id"))) {
                if (PENDING.contains(text(trip, "trip_status")) && rows.size() < Integer.parseInt(text(p, "limit"))) {
                    rows.add(trip);
                }
            }
            return BackendStandIn.ok(rows);
        });
        s.on("bannerapi/getbanners", p -> {
            JsonArray rows = new JsonArray();
            for (JsonObject b : s.find("Banner", "city_id", text(p, "city_id"))) {
                if (String.valueOf(text(p, "type")).equals(text(b, "type"))) {
                    rows.add(b);
                }
            }
            return BackendStandIn.ok(rows);
        });
        googleRoutes(s);
    }

    private static void googleRoutes(BackendStandIn s) {
        // Unlike Google's geocoder, which returns the addresses at the point asked (often several,
        // with filled address_components), this gives at most one result. For a latlng it is the
        // nearest of the four PLACES however far away, with empty address_components and geometry
        // moved to the point asked.
        s.on("maps/api/geocode/json", p -> {
            JsonObject place = null;
            if (text(p, "place_id") != null) {
                for (Object[] row : PLACES) {
                    if (row[0].equals(text(p, "place_id"))) {
                        place = place(row);
                    }
                }
            } else {
                String[] at = text(p, "latlng").split(",");
                double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
                place = place(nearest(lat, lng));
                place.add("geometry", location(lat, lng));
            }
            return google("results", place);
        });
        s.on("maps/api/place/autocomplete/json", p -> {
            JsonArray predictions = new JsonArray();
            for (Object[] row : PLACES) {
                // Unlike Google's place autocomplete, this matches only the four fixed names, by
                // case-insensitive substring, with no location bias. For example, input "city"
                // matches all four places.
                if (((String) row[1]).toLowerCase().contains(String.valueOf(text(p, "input")).toLowerCase())) {
                    JsonObject prediction = new JsonObject();
                    prediction.addProperty("place_id", (String) row[0]);
                    prediction.addProperty("description", (String) row[1]);
                    predictions.add(prediction);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
            body.add("predictions", predictions);
            return body;
        });
        s.on("maps/api/directions/json", p -> {
            String[] from = text(p, "origin").split(","), to = text(p, "destination").split(",");
            double lat1 = Double.parseDouble(from[0]), lng1 = Double.parseDouble(from[1]);
            double lat2 = Double.parseDouble(to[0]), lng2 = Double.parseDouble(to[1]);
            // Unlike Google, which measures along roads and uses traffic-aware timings, this
            // converts the milesBetween value to metres and times it at a flat 30 km/h (8.33 m/s);
            // for example, 5000 m gives 600 s.
            double metres = BackendStandIn.milesBetween(lat1, lng1, lat2, lng2) * 1609.344;
            JsonObject leg = new JsonObject();
            // Google's text fields read like "5.0 km" and "10 mins"; here value gives the bare
            // number as text.
            leg.add("distance", value(Math.round(metres)));
            leg.add("duration", value(Math.round(metres / (30000 / 3600.0))));
            leg.addProperty("start_address", text(place(nearest(lat1, lng1)), "formatted_address"));
            leg.addProperty("end_address", text(place(nearest(lat2, lng2)), "formatted_address"));
            leg.add("start_location", latLng(lat1, lng1));
            leg.add("end_location", latLng(lat2, lng2));
            JsonObject route = new JsonObject();
            JsonArray legs = new JsonArray();
            legs.add(leg);
            route.add("legs", legs);
            JsonObject bounds = new JsonObject();
            bounds.add("northeast", latLng(Math.max(lat1, lat2), Math.max(lng1, lng2)));
            bounds.add("southwest", latLng(Math.min(lat1, lat2), Math.min(lng1, lng2)));
            route.add("bounds", bounds);
            JsonObject polyline = new JsonObject();
            // The polyline has only the two end points, so the route is drawn straight rather than
            // along roads as Google draws it.
            polyline.addProperty("points", encode(lat1, lng1, 0, 0) + encode(lat2, lng2, lat1, lng1));
            route.add("overview_polyline", polyline);
            return google("routes", route);
        });
    }

    /** A Google answer: status OK with the one item in the named list, or ZERO_RESULTS. */
    private static JsonObject google(String list, JsonObject item) {
        JsonObject body = new JsonObject();
        body.addProperty("status", item == null ? "ZERO_RESULTS" : "OK");
        JsonArray items = new JsonArray();
        if (item != null) {
            items.add(item);
        }
        body.add(list, items);
        return body;
    }

    private static JsonObject place(Object[] row) {
        JsonObject place = new JsonObject();
        place.addProperty("place_id", (String) row[0]);
        place.addProperty("formatted_address", (String) row[1]);
        place.add("address_components", new JsonArray());
        place.add("geometry", location((Double) row[2], (Double) row[3]));
        return place;
    }

    private static Object[] nearest(double lat, double lng) {
        Object[] nearest = PLACES[0];
        for (Object[] row : PLACES) {
            if (km(lat, lng, row) < km(lat, lng, nearest)) {
                nearest = row;
            }
        }
        return nearest;
    }

    private static double km(double lat, double lng, Object[] place) {
        return BackendStandIn.milesBetween(lat, lng, (Double) place[2], (Double) place[3]) * 1.609344;
    }

    private static JsonObject location(double lat, double lng) {
        JsonObject geometry = new JsonObject();
        geometry.add("location", latLng(lat, lng));
        return geometry;
    }

    private static JsonObject latLng(double lat, double lng) {
        JsonObject at = new JsonObject();
        at.addProperty("lat", lat);
        at.addProperty("lng", lng);
        return at;
    }

    private static JsonObject value(long value) {
        JsonObject v = new JsonObject();
        v.addProperty("value", value);
        v.addProperty("text", String.valueOf(value));
        return v;
    }

    /** One point of an encoded polyline, as the offset from the previous point (1e-5 degrees, 5-bit chunks). */
    private static String encode(double lat, double lng, double prevLat, double prevLng) {
        StringBuilder out = new StringBuilder();
        for (long delta : new long[]{Math.round(lat * 1e5) - Math.round(prevLat * 1e5),
                Math.round(lng * 1e5) - Math.round(prevLng * 1e5)}) {
            long v = delta < 0 ? ~(delta << 1) : delta << 1;
            while (v >= 0x20) {
                out.append((char) ((0x20 | (v & 0x1f)) + 63));
                v >>= 5;
            }
            out.append((char) (v + 63));
        }
        return out.toString();
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.ENGLISH, "%.2f", amount);
    }

    /** The promo code's row (table Promo), null when no code is sent; an unknown code is refused. */
    private static JsonObject promo(BackendStandIn s, String code) {
        if (code == null) {
            return null;
        }
        List<JsonObject> rows = s.find("Promo", "promo_code", code);
        if (rows.isEmpty()) {
            throw new BackendStandIn.Fail(400, "k_r49_s3_plz_enter_valid_promo_code");
        }
        return rows.get(0);
    }

    /** The rider whose api_key is sent; refused when none has it. */
    private static JsonObject user(BackendStandIn s, JsonObject p) {
        List<JsonObject> rows = s.find("User", "api_key", String.valueOf(text(p, "api_key")));
        if (rows.isEmpty()) {
            throw new BackendStandIn.Fail(401, "Invalid api key");
        }
        return rows.get(0);
    }

    private static String text(JsonObject row, String field) {
        return BackendStandIn.text(row, field);
    }
}
