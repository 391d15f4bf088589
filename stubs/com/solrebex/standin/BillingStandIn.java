package com.solrebex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the backend stand-in (BackendStandIn), standing in for the billing service's REST endpoints that the app
 * calls (reached through the solrebex.host setting). It is unpaid: every payment intent it is sent (POST
 * v1/payment_intents) is stored (table PaymentIntent) and declined as the billing API declines a card: HTTP 402 with
 * {"error": {"type": "card_error", "message": ..., "payment_intent": ...}}. The payment methods it was given (table
 * PaymentMethod: {id, object, type, customer, card: {brand, last4, exp_month, exp_year}}) are listed by customer
 * (GET v1/payment_methods), attached to a customer (POST v1/payment_methods/ID/attach) and detached (.../detach);
 * an unknown one is answered 404.
 */
final class BillingStandIn {

    private BillingStandIn() {
    }

    static void routes(BackendStandIn s) {
        s.on("v1/payment_intents", p -> {
            JsonObject intent = new JsonObject();
            intent.addProperty("id", "pi_standin_" + (s.table("PaymentIntent").size() + 1));
            intent.addProperty("object", "payment_intent");
            for (String key : new String[]{"amount", "currency", "customer", "payment_method", "capture_method"}) {
                intent.addProperty(key, BackendStandIn.text(p, key));
            }
            intent.addProperty("status", "requires_payment_method");
            s.table("PaymentIntent").add(intent);
            JsonObject body = error("card_error", "Your card was declined.");
            body.getAsJsonObject("error").addProperty("code", "card_declined");
            body.getAsJsonObject("error").addProperty("decline_code", "generic_decline");
            body.getAsJsonObject("error").add("payment_intent", intent);
            throw new BackendStandIn.Fail(402, "Your card was declined.", body);
        });
        s.on("v1/payment_methods", p -> {
            String customer = String.valueOf(BackendStandIn.text(p, "customer"));
            List<JsonObject> methods = s.find("PaymentMethod", "customer", customer);
            int limit = p.has("limit") ? Integer.parseInt(BackendStandIn.text(p, "limit")) : 10;
            JsonArray data = new JsonArray();
            for (int i = methods.size() - 1; i >= 0 && data.size() < limit; i--) {
                if (methods.get(i).get("type").getAsString().equals(BackendStandIn.text(p, "type"))) {
                    data.add(methods.get(i));
                }
            }
            JsonObject list = new JsonObject();
            list.addProperty("object", "list");
            list.addProperty("url", "/v1/payment_methods");
            list.addProperty("has_more", false);
            list.add("data", data);
            return list;
        });
        s.on("v1/payment_methods/*/attach", p -> {
            JsonObject method = method(s, p);
            method.addProperty("customer", BackendStandIn.text(p, "customer"));
            return method;
        });
        s.on("v1/payment_methods/*/detach", p -> {
            JsonObject method = method(s, p);
            method.add("customer", JsonNull.INSTANCE);
            return method;
        });
    }

    /** The payment method named by the path's id; 404 when it was never given. */
    private static JsonObject method(BackendStandIn s, JsonObject p) {
        List<JsonObject> found = s.find("PaymentMethod", "id", BackendStandIn.text(p, "id"));
        if (!found.isEmpty()) {
            return found.get(0);
        }
        String message = "No such PaymentMethod: '" + BackendStandIn.text(p, "id") + "'";
        throw new BackendStandIn.Fail(404, message, error("invalid_request_error", message));
    }

    /** The billing API's error body. */
    private static JsonObject error(String type, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("type", type);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }
}
