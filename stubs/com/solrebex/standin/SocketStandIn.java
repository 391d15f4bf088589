package com.solrebex.standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's socket.io server at Constants.SOCKET_HOST, on 127.0.0.1 and a free port
 * (netty-socketio). Each event carries {"req": encrypted JSON} (WebService.getBodyParams, the key of
 * Controller.encryptText). "add_user" registers the sender under the user_id or driver_id it names;
 * "fcm_push_noti" hands its "payload" to the socket registered under the user_id or driver_id it
 * names, as an "fcm_push_noti" event. A push to nobody connected is dropped.
 */
public class SocketStandIn {

    private static final byte[] KEY = "solrebex-req-key".getBytes(StandardCharsets.UTF_8);

    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, UUID> sockets = new ConcurrentHashMap<>();
    private SocketIOServer server;
    private int port;

    public synchronized void start() throws IOException {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("add_user", Map.class, (client, data, ack) -> {
            String party = party(request(data));
            if (party != null) {
                sockets.put(party, client.getSessionId());
            }
        });
        server.addEventListener("fcm_push_noti", Map.class, (client, data, ack) -> {
            JsonNode request = request(data);
            String party = party(request);
            UUID target = party == null ? null : sockets.get(party);
            SocketIOClient receiver = target == null ? null : server.getClient(target);
            if (receiver != null && request.has("payload")) {
                receiver.sendEvent("fcm_push_noti", request.get("payload"));
            }
        });
        server.addDisconnectListener(client -> sockets.values().remove(client.getSessionId()));
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
            sockets.clear();
        }
    }

    public int port() {
        return port;
    }

    /** "user:<user_id>" or "driver:<driver_id>", the party a request names; null if neither. */
    private static String party(JsonNode request) {
        if (request.hasNonNull("user_id")) {
            return "user:" + request.get("user_id").asText();
        }
        if (request.hasNonNull("driver_id")) {
            return "driver:" + request.get("driver_id").asText();
        }
        return null;
    }

    private JsonNode request(Map<?, ?> data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(new byte[16]));
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(String.valueOf(data.get("req"))));
        return mapper.readTree(new String(plain, StandardCharsets.UTF_8));
    }
}
