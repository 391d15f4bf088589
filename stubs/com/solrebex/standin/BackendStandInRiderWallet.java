package com.solrebex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Part of the backend stand-in (BackendStandIn): the rider's wallet. Transactions are rows of table UserTransaction
 * {transaction_id, user_id, trip_id, trans_type ("CR" adds, any other type takes), trans_pay_mode, amount,
 * trans_description, currency, created}; they are listed newest first in the two forms the app reads (transusrapi and
 * commonapi), a money top-up adds a "CR" row, and the profile's u_wallet is the sum of the rider's rows.
 */
final class BackendStandInRiderWallet {

    private BackendStandInRiderWallet() {
    }

    static void routes(BackendStandIn s) {
        s.on("transusrapi/getusrtrans", p -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : page(s, p)) {
                JsonObject trans = new JsonObject();
                for (String key : new String[]{"transaction_id", "trip_id", "trans_type", "trans_pay_mode", "currency",
                        "created"}) {
                    trans.addProperty(key, text(t, key));
                }
                trans.addProperty("trans_date", text(t, "created"));
                trans.addProperty("trans_description", text(t, "trans_description"));
                trans.addProperty("total_amt", text(t, "amount"));
                trans.addProperty("net_amt", text(t, "amount"));
                trans.addProperty("commission_amt", "0");
                trans.addProperty("tax_amt", "0");
                trans.addProperty("other_amt", "0");
                trans.addProperty("trans_status", "1");
                trans.addProperty("modified", text(t, "created"));
                JsonObject row = new JsonObject();
                row.addProperty("trans_user_id", text(t, "transaction_id"));
                for (String key : new String[]{"transaction_id", "trans_type", "user_id", "amount", "created"}) {
                    row.addProperty(key, text(t, key));
                }
                row.addProperty("current_bal", balance(s, text(t, "user_id")).toPlainString());
                row.addProperty("remarks", text(t, "trans_description"));
                row.addProperty("modified", text(t, "created"));
                boolean card = "Card".equalsIgnoreCase(text(t, "trans_pay_mode"));
                row.addProperty("card_amt", card ? text(t, "amount") : "0");
                row.addProperty("wallet_amt", card ? "0" : text(t, "amount"));
                row.add("Transaction", trans);
                rows.add(row);
            }
            return BackendStandIn.ok(rows);
        });
        s.on("commonapi/getapptrans", p -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : page(s, p)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"transaction_id", "trip_id", "user_id", "trans_type", "currency",
                        "created"}) {
                    row.addProperty(key, text(t, key));
                }
                row.addProperty("driver_id", "0");
                row.addProperty("trans_date", text(t, "created"));
                row.addProperty("trans_mode", text(t, "trans_pay_mode"));
                row.addProperty("trans_desc", text(t, "trans_description"));
                row.addProperty("total_amt", text(t, "amount"));
                row.addProperty("usr_amt", text(t, "amount"));
                row.addProperty("tax_amt", "0");
                row.addProperty("com_amt", "0");
                row.addProperty("user_bal", balance(s, text(t, "user_id")).toPlainString());
                rows.add(row);
            }
            return BackendStandIn.ok(rows);
        });
        s.on("transactionapi/addtranswithouttrip", p -> {
            JsonObject user = user(s, p);
            JsonObject t = new JsonObject();
            t.addProperty("transaction_id", String.valueOf(s.table("UserTransaction").size() + 1));
            t.add("user_id", user.get("user_id"));
            t.addProperty("trip_id", "0");
            t.addProperty("trans_type", "CR");
            t.addProperty("trans_pay_mode", "Card");
            t.addProperty("amount", new BigDecimal(text(p, "total_amt")).toPlainString());
            t.addProperty("trans_description", text(p, "trans_description"));
            t.addProperty("currency", text(p, "currency"));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            t.addProperty("created", format.format(new Date()));
            s.table("UserTransaction").add(t);
            return BackendStandIn.ok(t);
        });
        // The profile carries the wallet balance of the rider's stored transactions.
        BackendStandIn.Handler[] profile = new BackendStandIn.Handler[1];
        profile[0] = s.on("userapi/getusers", p -> {
            JsonObject body = profile[0].handle(p);
            for (Object row : body.getAsJsonArray("response")) {
                JsonObject user = (JsonObject) row;
                user.addProperty("u_wallet", balance(s, text(user, "user_id")).toPlainString());
            }
            return body;
        });
    }

    /** The rider's transactions, newest first, from the request's offset up to its limit. */
    private static List<JsonObject> page(BackendStandIn s, JsonObject p) {
        List<JsonObject> all = s.find("UserTransaction", "user_id", user(s, p).get("user_id").getAsString());
        List<JsonObject> rows = new ArrayList<>();
        int offset = Integer.parseInt(text(p, "offset")), limit = Integer.parseInt(text(p, "limit"));
        for (int i = all.size() - 1 - offset; i >= 0 && rows.size() < limit; i--) {
            rows.add(all.get(i));
        }
        return rows;
    }

    static BigDecimal balance(BackendStandIn s, String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject t : s.find("UserTransaction", "user_id", userId)) {
            BigDecimal amount = new BigDecimal(text(t, "amount"));
            sum = "CR".equalsIgnoreCase(text(t, "trans_type")) ? sum.add(amount) : sum.subtract(amount);
        }
        return sum;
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

    private static String text(JsonObject row, String field) {
        return BackendStandIn.text(row, field);
    }
}
