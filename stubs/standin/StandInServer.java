// Stand-in for every server the code names (each a ".example" placeholder host): one small HTTP
// server bound to 127.0.0.1 that answers the endpoints the app's jobs call, from its own state.
// start() sets the system property "pomelo.server" to its base URL; the app's base-URL settings
// read that property and keep their given defaults when it is unset.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInServer {

    /** The system property that carries the server's base URL, e.g. "http://127.0.0.1:40123". */
    public static final String PROPERTY = "pomelo.server";

    private static StandInServer running;

    private final HttpServer server;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Each part registers the endpoints of its jobs here.
        // part: apm
        ApmEndpoints.register(this);
        // end part: apm
        // part: libraries
        LibrariesEndpoints.register(this);
        // end part: libraries
        // part: webview
        // end part: webview
        // part: billing
        BillingEndpoints.register(this);
        // end part: billing
        // part: network
        NetworkEndpoints.register(this);
        // end part: network
        // part: shell
        // end part: shell
        // part: album
        // end part: album
        // part: camera
        // end part: camera
        // part: editor
        EditorEndpoints.register(this);
        // end part: editor
        // part: editor-tools
        EditorToolsEndpoints.register(this);
        // end part: editor-tools
        server.start();
    }

    /** Starts the server on a free loopback port (once) and points the app's base URLs at it. */
    public static synchronized StandInServer start() throws IOException {
        return start(0);
    }

    public static synchronized StandInServer start(int port) throws IOException {
        if (running == null) {
            running = new StandInServer(port);
            System.setProperty(PROPERTY, running.baseUrl());
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
            System.clearProperty(PROPERTY);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void handle(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    // Helpers for the endpoint handlers.

    public static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        URI uri = exchange.getRequestURI();
        String raw = uri.getRawQuery();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends a whole file, or the part a "Range: bytes=first-[last]" header asks for (206 with
     * Content-Range; 416 when it starts past the end), so interrupted downloads can resume.
     */
    public static void sendBytes(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=") || range.contains(",")) {
            send(exchange, 200, contentType, bytes);
            return;
        }
        String[] bounds = range.substring(6).split("-", -1);
        long total = bytes.length;
        long first;
        long last;
        try {
            if (bounds[0].isEmpty()) { // "bytes=-n": the last n bytes
                first = Math.max(0, total - Long.parseLong(bounds[1]));
                last = total - 1;
            } else {
                first = Long.parseLong(bounds[0]);
                last = bounds.length < 2 || bounds[1].isEmpty() ? total - 1 : Math.min(Long.parseLong(bounds[1]), total - 1);
            }
        } catch (NumberFormatException e) {
            send(exchange, 200, contentType, bytes);
            return;
        }
        if (first >= total || first > last) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + total);
            send(exchange, 416, contentType, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + total);
        send(exchange, 206, contentType, java.util.Arrays.copyOfRange(bytes, (int) first, (int) last + 1));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println("stand-in server at " + start(port).baseUrl());
    }
}
