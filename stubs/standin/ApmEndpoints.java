// Stand-in for the APM's servers (the ".example" hosts the APM code names): the remote sampling
// config and the report endpoint. Reports are unpacked as the client packs them (system and
// section header, then each section gzipped and AES/CBC encrypted with the app's AES key as key
// and IV) and kept, decoded, for whoever inspects the server. Keys are the stand-in values the
// app's manifest carries in its PIX_APM_* meta-data.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ApmEndpoints {

    /** The manifest's PIX_APM_APP_KEY, PIX_APM_AES_SECRET, PIX_APM_ACCESS_KEY, PIX_APM_SECRET_KEY. */
    public static final String APP_KEY = "apm-standin-app";
    public static final String AES_KEY = "standin-aes-16by";
    public static final String ACCESS_KEY = "standin-apm-ak";
    public static final String SECRET_KEY = "standin-apm-sk";

    /** One report as the server decoded it. */
    public static final class Report {
        public final JSONObject clientInfo;
        public final JSONArray events;
        public final int encryptVersion;

        Report(JSONObject clientInfo, JSONArray events, int encryptVersion) {
            this.clientInfo = clientInfo;
            this.events = events;
            this.encryptVersion = encryptVersion;
        }
    }

    private static final List<Report> reports = new ArrayList<>();
    private static final List<Map<String, String>> configQueries = new ArrayList<>();
    private static JSONObject control = new JSONObject();

    private ApmEndpoints() {
    }

    public static void register(StandInServer server) {
        server.handle("/api/apm/", ApmEndpoints::handle);
    }

    /** The sampling config the server hands out from now on (the "data" object). */
    public static synchronized void setControl(JSONObject config) {
        control = config;
    }

    public static synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    public static synchronized List<Map<String, String>> configQueries() {
        return new ArrayList<>(configQueries);
    }

    /** Every event of every report received so far. */
    public static synchronized List<JSONObject> events() {
        List<JSONObject> all = new ArrayList<>();
        for (Report r : reports) {
            for (int i = 0; i < r.events.length(); i++) {
                all.add(r.events.optJSONObject(i));
            }
        }
        return all;
    }

    public static synchronized void reset() {
        reports.clear();
        configQueries.clear();
        control = new JSONObject();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/api/apm/report")) {
                handleReport(exchange);
            } else if ("GET".equals(exchange.getRequestMethod()) && path.endsWith("/sampling")) {
                handleSampling(exchange, path);
            } else {
                StandInServer.sendJson(exchange, 404, "{\"code\":404,\"message\":\"not found\"}");
            }
        } catch (Exception e) {
            StandInServer.sendJson(exchange, 400, "{\"code\":10000,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}");
        }
    }

    // GET /api/apm/{appKey}/sampling?env=..&channel=..
    private static void handleSampling(HttpExchange exchange, String path) throws Exception {
        String appKey = path.substring("/api/apm/".length(), path.length() - "/sampling".length());
        if (!checkSign(exchange) || !APP_KEY.equals(appKey)) {
            StandInServer.sendJson(exchange, 200, "{\"code\":10004,\"message\":\"app_key error\"}");
            return;
        }
        JSONObject data;
        synchronized (ApmEndpoints.class) {
            configQueries.add(StandInServer.query(exchange));
            data = new JSONObject(control.toString());
        }
        StandInServer.sendJson(exchange, 200, new JSONObject().put("code", 0).put("data", data).toString());
    }

    // POST /api/apm/report, body: the packed report
    private static void handleReport(HttpExchange exchange) throws Exception {
        if (!checkSign(exchange)) {
            StandInServer.sendJson(exchange, 200, "{\"code\":10004,\"message\":\"app_key error\"}");
            return;
        }
        byte[] body = StandInServer.body(exchange);
        Report report = decode(body);
        if (!APP_KEY.equals(report.clientInfo.optString("app_key"))) {
            StandInServer.sendJson(exchange, 200, "{\"code\":10001,\"message\":\"client_info error\"}");
            return;
        }
        synchronized (ApmEndpoints.class) {
            reports.add(report);
        }
        StandInServer.sendJson(exchange, 200, "{\"code\":0,\"message\":\"ok\"}");
    }

    /** Unpacks: magic, version, total length, header length; version, '$', three section lengths. */
    static Report decode(byte[] body) throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(body).order(ByteOrder.BIG_ENDIAN);
        byte magic = buffer.get();
        byte version = buffer.get();
        int total = buffer.getInt();
        short headerLength = buffer.getShort();
        if (magic != 1 || version != 1 || total != body.length || headerLength != 25) {
            throw new IOException("bad packet header");
        }
        int encryptVersion = buffer.getShort();
        buffer.get();
        int clientLength = buffer.getInt();
        buffer.get();
        int dataLength = buffer.getInt();
        buffer.get();
        int extraLength = buffer.getInt();
        if (headerLength + clientLength + dataLength + extraLength != total) {
            throw new IOException("bad section lengths");
        }
        byte[] client = new byte[clientLength];
        byte[] data = new byte[dataLength];
        buffer.get(client);
        buffer.get(data);
        JSONObject clientInfo = new JSONObject(new String(open(client), StandardCharsets.UTF_8));
        JSONArray events = new JSONArray(new String(open(data), StandardCharsets.UTF_8));
        return new Report(clientInfo, events, encryptVersion);
    }

    /** A section is gzip over AES/CBC/PKCS5 with the AES key as key and IV. */
    private static byte[] open(byte[] section) throws Exception {
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(section))) {
            in.transferTo(plain);
        }
        byte[] key = AES_KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher.doFinal(plain.toByteArray());
    }

    /** The request's X-Sign is HMAC-SHA256(secret, "appKey\ntimestamp\nnonce"), Base64. */
    private static boolean checkSign(HttpExchange exchange) throws Exception {
        String appKey = exchange.getRequestHeaders().getFirst("X-App-Key");
        String timestamp = exchange.getRequestHeaders().getFirst("X-Timestamp");
        String nonce = exchange.getRequestHeaders().getFirst("X-Nonce");
        String sign = exchange.getRequestHeaders().getFirst("X-Sign");
        if (!ACCESS_KEY.equals(appKey) || timestamp == null || nonce == null || sign == null) {
            return false;
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] expected = mac.doFinal((appKey + "\n" + timestamp + "\n" + nonce).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(expected).equals(sign);
    }
}
