// Stand-in for the app API's preset-code lookup (the editor tools' import by a typed or scanned
// code): GET /v1/preset_code?code=<code> answers the preset shared under that code, as NetworkEndpoints
// keeps it after POST /v1/preset_share (the file /files/share_<code>.json on this server), with its
// share URL, which carries the code as PresetConverter reads it from a share card's QR code
// (?preset_code=<code>): {"code": ..., "url": ..., "data": "<preset json>"}; 404 when no preset was
// shared under it.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class EditorToolsEndpoints {

    private final StandInServer server;

    private EditorToolsEndpoints(StandInServer server) {
        this.server = server;
    }

    public static void register(StandInServer server) {
        EditorToolsEndpoints endpoints = new EditorToolsEndpoints(server);
        server.handle("/v1/preset_code", endpoints::presetCode);
    }

    /**
     * The server answers on one thread, so the shared file is fetched from it on a thread of its
     * own and the answer is sent from there.
     */
    private void presetCode(HttpExchange exchange) {
        Thread lookup = new Thread(() -> {
            try {
                answerPresetCode(exchange);
            } catch (IOException e) {
                exchange.close();
            }
        }, "preset-code");
        lookup.setDaemon(true);
        lookup.start();
    }

    private void answerPresetCode(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            error(exchange, 405, "method not allowed");
            return;
        }
        String code = StandInServer.query(exchange).get("code");
        if (code == null || code.isEmpty() || !code.matches("[A-Za-z0-9_-]+")) {
            error(exchange, 404, "no preset shared under this code");
            return;
        }
        String url = server.baseUrl() + "/files/share_" + code + ".json?preset_code=" + code;
        byte[] preset = fetch(url);
        if (preset == null) {
            error(exchange, 404, "no preset shared under " + code);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("url", url);
        answer.addProperty("data", new String(preset, StandardCharsets.UTF_8));
        StandInServer.sendJson(exchange, 200, answer.toString());
    }

    /** The body of a GET on this server, or null when it answers anything but 200. */
    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", status);
        answer.addProperty("msg", message);
        StandInServer.sendJson(exchange, status, answer.toString());
    }
}
