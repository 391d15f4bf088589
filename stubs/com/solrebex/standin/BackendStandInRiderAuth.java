package com.solrebex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.UUID;

/**
 * Part of the backend stand-in (BackendStandIn): the rider's sign-in and sign-up endpoints. Riders live in table
 * User (a phone is u_phone with c_code); they are validated, registered (rated 0.0, as a new account is) and signed
 * in by phone or e-mail. The SMS page keeps each message it is asked to send in table Sms, where a test reads the code
 * the app generated.
 */
final class BackendStandInRiderAuth {

    private BackendStandInRiderAuth() {
    }

    static void routes(BackendStandIn s) {
        // true: the number is free to register; a registered rider comes back as the row (sign-in and reset read it).
        s.on("userapi/uservalidate", p -> {
            JsonObject user = userByPhone(s, p);
            if (user != null) {
                JsonObject body = BackendStandIn.ok(withoutPassword(user));
                body.addProperty("message", "Phone number already exists");
                return body;
            }
            return userByEmail(s, text(p, "u_email")) != null
                    ? BackendStandIn.fail("Email already exists") : BackendStandIn.ok(new JsonPrimitive(true));
        });
        // Phone sign-in: the password is checked when sent (the OTP sign-in sends none).
        s.on("userapi/phlogin", p -> signIn(userByPhone(s, p), p, text(p, "u_password") != null,
                "Phone number does not exist"));
        s.on("userapi/login", p -> signIn(userByEmail(s, text(p, "u_email")), p, true, "Email does not exist"));
        BackendStandIn.Handler register = p -> {
            if (userByPhone(s, p) != null) {
                throw new BackendStandIn.Fail(400, "Phone number already exists");
            }
            if (userByEmail(s, text(p, "u_email")) != null) {
                throw new BackendStandIn.Fail(400, "Email already exists");
            }
            int id = 0;
            for (JsonElement row : s.table("User")) {
                id = Math.max(id, row.getAsJsonObject().get("user_id").getAsInt());
            }
            JsonObject user = p.deepCopy();
            user.remove("e");
            user.addProperty("user_id", String.valueOf(id + 1));
            user.addProperty("api_key", UUID.randomUUID().toString());
            user.addProperty("active", "1");
            user.addProperty("is_test", "0");
            user.addProperty("rating", "0.0");
            s.table("User").add(user);
            return BackendStandIn.ok(withoutPassword(user));
        };
        s.on("userapi/phregistrationv1", register);
        s.on("userapi/registrationv1", register);
        s.on("userapi/forgetpassword", p -> {
            if (userByEmail(s, text(p, "u_email")) == null) {
                throw new BackendStandIn.Fail(400, "Email does not exist");
            }
            return BackendStandIn.ok(new JsonPrimitive("A link to reset the password has been sent to " + text(p, "u_email")));
        });
        // A referral code is the app_prefix constant and a driver's id.
        s.on("constantapi/validatereferral", p -> {
            String code = text(p, "ref_id");
            String prefix = s.constant("app_prefix");
            if (code == null || !code.startsWith(prefix)
                    || s.find("Driver", "driver_id", code.substring(prefix.length())).isEmpty()) {
                throw new BackendStandIn.Fail(400, "Invalid referral code");
            }
            JsonObject referral = new JsonObject();
            referral.addProperty("ref_id", code);
            referral.addProperty("driver_id", code.substring(prefix.length()));
            return BackendStandIn.ok(referral);
        });
        s.on("webservices/tw_sms/index2.php", p -> {
            JsonObject sms = new JsonObject();
            sms.addProperty("ph", text(p, "ph"));
            sms.addProperty("msg", text(p, "msg"));
            s.table("Sms").add(sms);
            return BackendStandIn.ok(sms);
        });
    }

    private static JsonObject userByPhone(BackendStandIn s, JsonObject p) {
        if (text(p, "u_phone") == null) {
            return null;
        }
        for (JsonObject user : s.find("User", "u_phone", text(p, "u_phone"))) {
            if (String.valueOf(text(p, "c_code")).equals(text(user, "c_code"))) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject userByEmail(BackendStandIn s, String email) {
        List<JsonObject> users = email == null ? List.of() : s.find("User", "u_email", email);
        return users.isEmpty() ? null : users.get(0);
    }

    private static JsonObject signIn(JsonObject user, JsonObject p, boolean checkPassword, String unknown) {
        if (user == null) {
            throw new BackendStandIn.Fail(400, unknown);
        }
        if (checkPassword && !String.valueOf(text(p, "u_password")).equals(text(user, "u_password"))) {
            throw new BackendStandIn.Fail(400, "Invalid password");
        }
        return BackendStandIn.ok(withoutPassword(user));
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("u_password");
        return copy;
    }

    private static String text(JsonObject row, String field) {
        return BackendStandIn.text(row, field);
    }
}
