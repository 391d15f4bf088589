package com.solrebex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's own backend (PHP API at Constants.HOST + "webservices/1.1.5/index.php/<api>/<action>",
 * Node API at NODEJS_HOST) and the licence server, on 127.0.0.1 and a free port (JDK HTTP server). A request's
 * parameters are its query and form fields; the "req" field is decrypted (AES/CBC/PKCS5Padding, the key of
 * Controller.encryptText, zero IV, Base64) and its JSON joins them. Answers use the app's envelope
 * {"status": "OK"|"FAIL", "message": ..., "response": ...}. Data lives in memory: tables of JSON rows, seeded from
 * seed.json beside this class, and a log of every request; one request is served at a time. Routes are keyed by path without the PHP prefix
 * (e.g. "commonapi/getallinone", "backend/notification/send"): add one with on(path, handler). A path with an id before
 * its last part (e.g. "v1/payment_methods/pm_1/attach") that has no route of its own goes to the route with "*" in
 * the id's place, the id as parameter "id".
 * Run on its own: its main prints the base URL to give the app as -Dsolrebex.host.
 */
public class BackendStandIn {

    /** Answers one request: its parameters in, the JSON body out (throw Fail for an HTTP error). */
    public interface Handler {
        JsonObject handle(JsonObject params);
    }

    /** An HTTP error answer: the status code and a body {"message": ...}, or the body given. */
    public static class Fail extends RuntimeException {
        final int code;
        final JsonObject body;

        public Fail(int code, String message) {
            this(code, message, null);
        }

        public Fail(int code, String message, JsonObject body) {
            super(message);
            this.code = code;
            this.body = body;
        }
    }

    private static final byte[] KEY = "solrebex-req-key".getBytes(StandardCharsets.UTF_8);
    private static final String PHP = "webservices/1.1.5/index.php/";

    /** A path with an id before its last part, e.g. "v1/payment_methods/pm_1/attach". */
    private static final Pattern ID_IN_PATH = Pattern.compile("(.+)/([^/]+)/([^/]+)");

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> tables = new ConcurrentHashMap<>();
    /** Every request received: {"path": ..., "params": {...}}. */
    public final List<JsonObject> log = Collections.synchronizedList(new ArrayList<>());
    /** The localisation table {key: {lang: text}} and its version. */
    public final JsonObject localisations;
    public String localisationVersion;
    private HttpServer server;
    private static BackendStandIn shared;

    public BackendStandIn() {
        JsonObject seed;
        try (InputStream in = BackendStandIn.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        localisations = seed.remove("localisations").getAsJsonObject();
        localisationVersion = seed.remove("localisation_version").getAsString();
        for (String name : seed.keySet()) {
            tables.put(name, seed.getAsJsonArray(name));
        }
        startUpRoutes();
        driverRoutes();
        BackendStandInRiderAuth.routes(this);
        BackendStandInRiderAccount.routes(this);
        BackendStandInDriverAccount.routes(this);
        BackendStandInDriverTrip.routes(this);
        BackendStandInRiderTrip.routes(this);
        BackendStandInRiderWallet.routes(this);
        BackendStandInRiderHome.routes(this);
        BillingStandIn.routes(this);
        BackendStandInPush.routes(this);
    }

    /** Routes a path to a handler; gives back the handler it replaces, if any. */
    public Handler on(String path, Handler handler) {
        return routes.put(path, handler);
    }

    /** The rows of a table (created empty when new); change it in place to store. */
    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, n -> new JsonArray());
    }

    /** The rows of a table whose field equals the value (all rows when the value is null). */
    public synchronized List<JsonObject> find(String name, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(name)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (value == null || (v != null && !v.isJsonNull() && value.equals(v.getAsString()))) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The value of a row of table Constant. */
    public String constant(String key) {
        List<JsonObject> rows = find("Constant", "ckey", key);
        return rows.isEmpty() ? "" : rows.get(0).get("cvalue").getAsString();
    }

    public static JsonObject ok(JsonElement response) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "OK");
        body.addProperty("message", "");
        body.add("response", response);
        return body;
    }

    public static JsonObject fail(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "FAIL");
        body.addProperty("message", message);
        return body;
    }

    private void startUpRoutes() {
        on("localisationapi/getlocalisations", p -> {
            boolean current = localisationVersion.equals(text(p, "ver"));
            JsonObject body = ok(current ? new JsonObject() : localisations);
            body.addProperty("latest_version", localisationVersion);
            return body;
        });
        on("localisationapi/getlanguages", p -> ok(table("Language")));
        on("constantapi/getconstants", p -> ok(table("Constant")));
        on("constantapi/getsettings", p -> ok(table("Setting")));
        on("commonapi/getallinone", p -> {
            // The client sends the data version it holds; when it is current, the sections come back empty.
            boolean current = constant("common_api_ver").equals(text(p, "ver"));
            JsonObject all = new JsonObject();
            for (String name : new String[]{"Constant", "Setting", "City", "Language"}) {
                all.add(name, current ? new JsonArray() : table(name));
            }
            return ok(all);
        });
        // The licence server always refuses: the check answers a refused row without flags, the fetch fails.
        on("licenceapi/check", p -> {
            JsonObject row = new JsonObject();
            row.addProperty("status", "0");
            row.addProperty("json", "{}");
            JsonArray rows = new JsonArray();
            rows.add(row);
            JsonObject body = ok(rows);
            body.addProperty("message", "No licence");
            return body;
        });
        on("licenceapi/fetch", p -> {
            throw new Fail(403, "No licence");
        });
    }

    /**
     * Drivers (table Driver): sign-in by phone, profile get (the update, which stores the sent fields such as
     * d_is_available, d_lat/d_lng, d_device_token, is BackendStandInDriverAccount's), and the available drivers near
     * a point for the rider.
     */
    private void driverRoutes() {
        on("driverapi/phlogin", p -> {
            for (JsonObject d : find("Driver", "d_phone", text(p, "d_phone"))) {
                if (String.valueOf(text(p, "c_code")).equals(text(d, "c_code"))) {
                    return ok(d);
                }
            }
            return fail("No driver account with this phone");
        });
        on("driverapi/getdrivers", p -> {
            JsonArray rows = new JsonArray();
            find("Driver", "driver_id", text(p, "driver_id")).forEach(rows::add);
            return ok(rows);
        });
        on("driverapi/getnearbydriverlists", p -> {
            double lat = Double.parseDouble(text(p, "lat")), lng = Double.parseDouble(text(p, "lng"));
            double miles = Double.parseDouble(text(p, "miles"));
            String category = text(p, "category_id");
            JsonArray rows = new JsonArray();
            for (JsonObject d : find("Driver", "d_is_available", "1")) {
                if (text(d, "d_lat") == null || text(d, "d_lng") == null
                        || (category != null && !category.equals("0") && !category.equals(text(d, "category_id")))) {
                    continue;
                }
                if (milesBetween(lat, lng, Double.parseDouble(text(d, "d_lat")), Double.parseDouble(text(d, "d_lng"))) <= miles) {
                    JsonObject row = d.deepCopy();
                    row.remove("api_key");
                    rows.add(row);
                }
            }
            return ok(rows);
        });
    }

    /** The driver row named by driver_id whose api_key is the one sent. */
    JsonObject driver(JsonObject p) {
        for (JsonObject d : find("Driver", "driver_id", text(p, "driver_id"))) {
            if (String.valueOf(text(p, "api_key")).equals(text(d, "api_key"))) {
                return d;
            }
        }
        throw new Fail(401, "Invalid api key");
    }

    /** Great-circle distance in miles. */
    static double milesBetween(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 3958.8 * Math.asin(Math.sqrt(a));
    }

    public static String text(JsonObject params, String key) {
        JsonElement v = params.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    /** Decrypts a "req" field written by Controller.encryptText. */
    public static String decrypt(String req) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(new byte[16]));
            return new String(cipher.doFinal(Base64.getDecoder().decode(req.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(400, "Bad req");
        }
    }

    /**
     * The one stand-in of this process, started on first use with the socket.io stand-in beside it, solrebex.host and
     * solrebex.socket pointing at them. Call it before Constants is first read: Constants takes its hosts once.
     */
    public static synchronized BackendStandIn shared() throws IOException {
        if (shared == null) {
            shared = new BackendStandIn();
            shared.start();
            System.setProperty("solrebex.host", shared.host());
            SocketStandIn socket = new SocketStandIn();
            socket.start();
            System.setProperty("solrebex.socket", "http://127.0.0.1:" + socket.port());
        }
        return shared;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app as the solrebex.host setting. */
    public String host() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        // The raw request target: NODEJS_HOST + "/backend/..." sends "//backend/...", which a URI reads as a host.
        String path = exchange.getRequestURI().toString().split("\\?")[0].replaceFirst("^/+", "");
        if (path.startsWith(PHP)) {
            path = path.substring(PHP.length());
        }
        int code = 200;
        JsonObject body;
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            JsonObject params = params(exchange.getRequestURI().getRawQuery(), new String(raw, StandardCharsets.UTF_8));
            JsonObject entry = new JsonObject();
            entry.addProperty("path", path);
            entry.add("params", params);
            Handler handler = routes.get(path);
            Matcher id = ID_IN_PATH.matcher(path);
            if (handler == null && id.matches() && (handler = routes.get(id.group(1) + "/*/" + id.group(3))) != null) {
                params.addProperty("id", id.group(2));
            }
            // A test reads the tables and the log while a request changes them.
            synchronized (this) {
                log.add(entry);
                if (handler == null) {
                    throw new Fail(404, "No route " + path);
                }
                body = handler.handle(params);
            }
        } catch (Fail f) {
            code = f.code;
            body = f.body != null ? f.body : fail(f.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            body = fail(String.valueOf(e));
        }
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Query and form fields, or a JSON body; the fields of a decrypted "req" join them. */
    private static JsonObject params(String query, String body) {
        JsonObject params = new JsonObject();
        if (body.trim().startsWith("{")) {
            params = JsonParser.parseString(body).getAsJsonObject();
            body = "";
        }
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.addProperty(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String req = text(params, "req");
        if (req != null) {
            JsonObject fields = JsonParser.parseString(decrypt(req)).getAsJsonObject();
            params.remove("req");
            for (String key : fields.keySet()) {
                params.add(key, fields.get(key));
            }
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn standIn = new BackendStandIn();
        standIn.start();
        System.out.println("Backend stand-in at " + standIn.host() + " (run the app with -Dsolrebex.host="
                + standIn.host() + "); stop with Ctrl-C");
    }
}
