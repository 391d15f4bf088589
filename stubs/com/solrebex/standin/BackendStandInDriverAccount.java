package com.solrebex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the backend stand-in (BackendStandIn): the endpoints of the driver's account pages (his trips are read
 * through BackendStandInRiderTrip's gettrips). Earnings summed from the driver's stored trips (table Trip) per day,
 * week (from Monday) and month, payout requests checked against the wallet (DriverPayout), referrals (Referral), the
 * driver's documents (DriverAsset), notifications (Notification), and the driver's profile and password (Driver).
 * Dates are the server's "yyyy-MM-dd HH:mm:ss" in UTC.
 */
final class BackendStandInDriverAccount {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> COMPLETED = Arrays.asList("completed", "paid");
    private static final List<String> CANCELLED = Arrays.asList("cancel", "paid_cancel", "p_cancel_drop", "p_cancel_pickup");
    private static final List<String> NOT_ACCEPTED = Arrays.asList("request", "expired", "missed", "reject");
    /** Request fields that are not the driver's own columns. */
    private static final List<String> NOT_PROFILE = Arrays.asList("api_key", "driver_id", "d_password", "new_password",
            "driver_image", "image_type", "dev_type", "os_ver", "app_ver", "d_wallet");

    private BackendStandInDriverAccount() {
    }

    static void routes(BackendStandIn s) {
        s.on("tripapi/shortstat", p -> {
            s.driver(p);
            LocalDate today = LocalDate.now(ZoneOffset.UTC);
            JsonObject stats = new JsonObject();
            stats.add("Today", stat(s, text(p, "driver_id"), today));
            stats.add("Week", stat(s, text(p, "driver_id"), today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))));
            stats.add("Month", stat(s, text(p, "driver_id"), today.withDayOfMonth(1)));
            return BackendStandIn.ok(stats);
        });
        s.on("driverpayoutapi/getpayouts", p -> {
            List<JsonObject> payouts = s.find("DriverPayout", "driver_id", s.driver(p).get("driver_id").getAsString());
            // The latest request alone, or an empty list when there is none.
            return BackendStandIn.ok(payouts.isEmpty() ? new JsonArray() : payouts.get(payouts.size() - 1));
        });
        s.on("driverpayoutapi/addpayout", p -> {
            JsonObject driver = s.driver(p);
            double amount = Double.parseDouble(text(p, "amount"));
            if (amount <= 0 || amount > number(driver, "d_wallet")) {
                throw new BackendStandIn.Fail(400, "k_r16_s7_nt_engh_wallet");
            }
            JsonObject payout = new JsonObject();
            payout.addProperty("payout_id", String.valueOf(s.table("DriverPayout").size() + 1));
            payout.add("driver_id", driver.get("driver_id"));
            payout.addProperty("amount", text(p, "amount"));
            payout.addProperty("status", "request");
            payout.addProperty("created", LocalDateTime.now(ZoneOffset.UTC).format(DATE));
            s.table("DriverPayout").add(payout);
            return BackendStandIn.ok(payout);
        });
        s.on("referralapi/getreferrals", p -> {
            // Each referral with the driver who joined (Driver) and the one who referred him (RefDriver).
            JsonArray out = new JsonArray();
            for (JsonElement row : page(s.find("Referral", "ref_driver_id", text(p, "ref_driver_id")), p)) {
                JsonObject referral = row.getAsJsonObject().deepCopy();
                s.find("Driver", "driver_id", text(referral, "driver_id")).forEach(d -> referral.add("Driver", d));
                s.find("Driver", "driver_id", text(referral, "ref_driver_id")).forEach(d -> referral.add("RefDriver", d));
                out.add(referral);
            }
            return BackendStandIn.ok(out);
        });
        s.on("driverassetapi/getdriverassets", p -> {
            JsonObject body = BackendStandIn.ok(array(s.find("DriverAsset", "driver_id", s.driver(p).get("driver_id").getAsString())));
            body.addProperty("code", 200);
            body.addProperty("next_offset", "0");
            body.addProperty("last_offset", "0");
            return body;
        });
        s.on("driverassetapi/adddriverasset", p -> {
            JsonObject driver = s.driver(p);
            // The same document side is replaced: named by its id, or else by its type and side.
            JsonObject asset = null;
            for (JsonObject row : s.find("DriverAsset", "driver_id", text(p, "driver_id"))) {
                if (text(p, "driver_asset_id") != null ? text(p, "driver_asset_id").equals(text(row, "driver_asset_id"))
                        : text(p, "asset_type").equals(text(row, "asset_type")) && text(p, "is_front").equals(text(row, "is_front"))) {
                    asset = row;
                }
            }
            if (asset == null) {
                asset = new JsonObject();
                asset.addProperty("driver_asset_id", String.valueOf(s.table("DriverAsset").size() + 1));
                asset.add("driver_id", driver.get("driver_id"));
                s.table("DriverAsset").add(asset);
            }
            asset.addProperty("asset_type", text(p, "asset_type"));
            asset.addProperty("is_front", text(p, "is_front"));
            asset.addProperty("expire_date", text(p, "expire_date") == null ? "" : text(p, "expire_date"));
            asset.addProperty("img_path", "driver_assets/" + asset.get("driver_asset_id").getAsString() + "." + text(p, "image_type"));
            asset.addProperty("image_size", text(p, "driver_image").length());
            return BackendStandIn.ok(asset);
        });
        s.on("notificationapi/getnotification", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : s.find("Notification", "to_id", text(p, "to_id"))) {
                if (row.get("to_type").getAsString().equals(text(p, "to_type"))) {
                    rows.add(row);
                }
            }
            return BackendStandIn.ok(array(rows));
        });
        s.on("notificationapi/setallnotificationsasread", p -> {
            for (JsonObject row : s.find("Notification", "to_id", text(p, "to_id"))) {
                if (row.get("to_type").getAsString().equals(text(p, "to_type"))) {
                    row.addProperty("status", "1");
                }
            }
            return BackendStandIn.ok(new JsonArray());
        });
        s.on("driverapi/updatedriverprofile", p -> BackendStandIn.ok(updateProfile(s.driver(p), p)));
        s.on("driverapi/updatedriverpassword", p -> {
            JsonObject driver = s.driver(p);
            if (!String.valueOf(text(driver, "d_password")).equals(text(p, "d_password"))) {
                throw new BackendStandIn.Fail(400, "Password Not Match");
            }
            driver.addProperty("d_password", text(p, "new_password"));
            return BackendStandIn.ok(updateProfile(driver, p));
        });
    }

    /** Stores the driver's fields the request carries; a photo becomes his profile image path. */
    private static JsonObject updateProfile(JsonObject driver, JsonObject p) {
        for (String key : p.keySet()) {
            if (!NOT_PROFILE.contains(key)) {
                driver.add(key, p.get(key));
            }
        }
        if (text(p, "driver_image") != null) {
            driver.addProperty("d_profile_image_path", "drivers/" + driver.get("driver_id").getAsString() + "." + text(p, "image_type"));
        }
        if (driver.has("d_fname") || driver.has("d_lname")) {
            driver.addProperty("d_name", (text(driver, "d_fname") + " " + text(driver, "d_lname")).trim());
        }
        return driver;
    }

    /** The driver's trips dated from the given day to now: counted by status, the completed ones' pay summed. */
    private static JsonArray stat(BackendStandIn s, String driverId, LocalDate from) {
        int total = 0, accepted = 0, cancelled = 0, completed = 0;
        double pay = 0;
        for (JsonObject trip : s.find("Trip", "driver_id", driverId)) {
            LocalDate date = LocalDateTime.parse(text(trip, "trip_date"), DATE).toLocalDate();
            if (date.isBefore(from)) {
                continue;
            }
            String status = text(trip, "trip_status");
            total++;
            accepted += NOT_ACCEPTED.contains(status) ? 0 : 1;
            cancelled += CANCELLED.contains(status) ? 1 : 0;
            if (COMPLETED.contains(status)) {
                completed++;
                pay += number(trip, "trip_pay_amount");
            }
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("total_trips", String.valueOf(total));
        stat.addProperty("total_accepted_trips", String.valueOf(accepted));
        stat.addProperty("total_cancelled_trips", String.valueOf(cancelled));
        stat.addProperty("total_completed_trips", String.valueOf(completed));
        stat.addProperty("total_pay_amt", String.format(java.util.Locale.ENGLISH, "%.2f", pay));
        JsonArray one = new JsonArray();
        one.add(stat);
        return one;
    }

    private static JsonArray page(List<JsonObject> rows, JsonObject p) {
        int offset = text(p, "offset") == null ? 0 : Integer.parseInt(text(p, "offset"));
        int limit = text(p, "limit") == null ? rows.size() : Integer.parseInt(text(p, "limit"));
        return array(rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size())));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static double number(JsonObject row, String field) {
        String value = text(row, field);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static String text(JsonObject row, String field) {
        return BackendStandIn.text(row, field);
    }
}
