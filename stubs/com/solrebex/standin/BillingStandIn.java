package com.solrebex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (BackendStandIn), standing in for the billing service's REST endpoint that the app
 * calls (POST v1/payment_intents, reached through the solrebex.host setting). It pays nothing: every payment intent
 * it is sent is stored (table PaymentIntent) and answered as declined by the card's bank.
 */
final class BillingStandIn {

    private BillingStandIn() {
    }

    static void routes(BackendStandIn s) {
        s.on("v1/payment_intents", p -> {
            JsonObject outcome = new JsonObject();
            outcome.addProperty("network_status", "declined_by_network");
            outcome.addProperty("reason", "generic_decline");
            outcome.addProperty("type", "issuer_declined");
            outcome.addProperty("seller_message", "The bank did not return any further details with this decline.");
            JsonObject charge = new JsonObject();
            charge.addProperty("status", "failed");
            charge.add("outcome", outcome);
            JsonArray charges = new JsonArray();
            charges.add(charge);
            JsonObject list = new JsonObject();
            list.addProperty("object", "list");
            list.add("data", charges);
            JsonObject intent = new JsonObject();
            intent.addProperty("id", "pi_standin_" + (s.table("PaymentIntent").size() + 1));
            intent.addProperty("object", "payment_intent");
            for (String key : new String[]{"amount", "currency", "customer", "payment_method", "capture_method"}) {
                intent.addProperty(key, BackendStandIn.text(p, key));
            }
            intent.addProperty("status", "requires_payment_method");
            intent.add("charges", list);
            s.table("PaymentIntent").add(intent);
            return intent;
        });
    }
}
