// Stand-in for the maker's statistics servers that the analytics and device-id (gid) SDKs call:
// the event upload ("/plain"), cloud control ("/control", "/urgent_control") and the gid refresh
// ("/refresh_gid"). It answers from its own state: an upload packet (prefix, header with the
// RSA-wrapped AES session key, AES-encrypted gzip body) is unpacked with the private half of the
// TEST key pair whose public half is the app's test "rsaKey"/"gid_rsa_key" resource, and the events
// it carries are kept and listed; cloud control serves the config kept per app key (set through
// "/control/config") and counts its fetches; a gid refresh issues one gid per device (android id,
// else g_uuid) and answers signed and encrypted the way the client checks it.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class LibrariesEndpoints {

    /**
     * TEST KEY ONLY: the private half (PKCS#8, Base64) of the test RSA key pair made for this
     * stand-in; its public half is the test value of the app's "rsaKey" and "gid_rsa_key". It
     * guards nothing real.
     */
    static final String TEST_PRIVATE_KEY =
            "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAKJtN9IKNFL3lh8Q4XKF2LfbIunJzguRSsXS0HTv7G" +
            "oML9EOw7Gmv4UXdK/dTYKpyTuQrYBQ48ArLwuwRruV3pXxZz4DkbVQxfIMug9tuOQMLAHDeeaxOBiVhxaW48dfkwR2" +
            "sL55D6Xs+KqNHw4qW6PQwGd2kP42FRPToLXAqI0lAgMBAAECgYAET/oHbZXuDfzCXmRd8gfK+dp3cpAx5m2hyvMV57" +
            "jTJ/etCUNQ2CiFlBXZBXslWPSqzDCPE5a4Z20cVlXKbTQ3pBi0/PC/QABmOmeQMMV+g0n6wJAe50S5bzKq6Mb+8+16" +
            "HbhpViB2MZrTRSApeahVA3dtlPcC4HzxPRcPPeHPgQJBAM+4oeDr7FDGBMydcLNdzGEKEK+s9B2+iRQ8xrCBiSyK0I" +
            "LORujOG4U3hf1z7T0yYH2npnezd5yryp/RuQepnU0CQQDILZFMw8Vb27MqEtJ3m1hJ9Oo6zsqlxfaBRniWp7nxpQiF" +
            "dlIdO5vBpVq2AUGdcm7nVc3ih6CRMuOuLILDbyM5Aj9zN/aSzEpIg44l8S6ST3UOXobi6wx9czKWByAux6tPCbCe3c" +
            "x3VdvuCN5JuAPf7hGXoWa0/tdaD/BUtf/sQCkCQHC9KS4gvBBmBdvWSe7O8MSGSTzhpkQC4DgiplvDDvhHSCtSXiDU" +
            "p35CUHpc7sVr44YqTxAb7pSYIp6/ts221BECQQColWlUrXgiTU5FTHoMWLu3OulIXx5B4GwcBJGBACcrB5/2pbpkVN" +
            "5M18rI/cbKnmRVMXwUXJWjQaD32C6N0Ozq";

    private final PrivateKey privateKey;
    /** The plain text of every upload packet received, in order. */
    private final List<String> uploads = new ArrayList<>();
    /** Cloud-control config per app key, and how often each was fetched. */
    private final Map<String, JsonObject> configs = new HashMap<>();
    private final Map<String, Integer> controlFetches = new HashMap<>();
    /** Issued gids by device key. */
    private final Map<String, String> gids = new HashMap<>();
    private int nextGid = 1;

    private LibrariesEndpoints() throws IOException {
        try {
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(TEST_PRIVATE_KEY)));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static void register(StandInServer server) throws IOException {
        LibrariesEndpoints endpoints = new LibrariesEndpoints();
        server.handle("/plain", endpoints::upload);
        server.handle("/control", endpoints::control);
        server.handle("/urgent_control", endpoints::control);
        server.handle("/refresh_gid", endpoints::refreshGid);
        server.handle("/libraries/uploads", endpoints::listUploads);
        server.handle("/libraries/control_fetches", endpoints::listControlFetches);
        instance = endpoints;
    }

    private static LibrariesEndpoints instance;

    /** The endpoints registered last (for tests and the start command). */
    public static LibrariesEndpoints get() {
        return instance;
    }

    public synchronized List<String> uploads() {
        return new ArrayList<>(uploads);
    }

    public synchronized int controlFetches(String path) {
        Integer count = controlFetches.get(path);
        return count == null ? 0 : count;
    }

    // Upload: prefix (version 1, type 1, total length 4, prefix+header length 2), header (sdk
    // version 2, platform 1, 1, 4, app key 8, timestamp 8, body sign 16, RSA-wrapped AES key),
    // then the AES-encrypted gzip body. Replies "T" when unpacked, "F" otherwise.
    private void upload(HttpExchange exchange) throws IOException {
        String text;
        try {
            ByteBuffer buf = ByteBuffer.wrap(StandInServer.body(exchange));
            buf.get();
            buf.get();
            int total = buf.getInt();
            int headEnd = buf.getShort();
            if (total != buf.capacity() || headEnd <= 40 || headEnd > total) {
                throw new IOException("bad packet lengths");
            }
            byte[] wrappedKey = new byte[headEnd - 8 - 40];
            buf.position(8 + 40);
            buf.get(wrappedKey);
            byte[] body = new byte[total - headEnd];
            buf.get(body);
            byte[] zipped = aes(unwrapKey(wrappedKey), body, Cipher.DECRYPT_MODE);
            text = new String(gunzip(zipped), StandardCharsets.UTF_8);
        } catch (Exception e) {
            StandInServer.send(exchange, 200, "text/plain", "F".getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (this) {
            uploads.add(text);
        }
        StandInServer.send(exchange, 200, "text/plain", "T".getBytes(StandardCharsets.UTF_8));
    }

    // Cloud control: GET answers the config kept for app_key ({} until one is set); POST to
    // "/control/config?app_key=k" with a JSON body sets it.
    private void control(HttpExchange exchange) throws IOException {
        String appKey = StandInServer.query(exchange).getOrDefault("app_key", "");
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/config")) {
                configs.put(appKey, JsonParser.parseString(
                        new String(StandInServer.body(exchange), StandardCharsets.UTF_8)).getAsJsonObject());
                StandInServer.sendJson(exchange, 200, "{}");
                return;
            }
            controlFetches.merge(path, 1, Integer::sum);
            JsonObject config = configs.get(appKey);
            StandInServer.sendJson(exchange, 200, config == null ? "{}" : config.toString());
        }
    }

    // Gid refresh: prefix (1, total length 4, header length 2), header (protocol 2, app key 8,
    // timestamp 8, sign 16, RSA-wrapped AES key), AES-encrypted JSON body. The reply is total
    // length 4, header length 2, status 2, the SHA256withRSA signature of the body, and the body:
    // {"gid": ...} encrypted with the request's AES key. Status 1: gid known, 2: newly issued.
    private void refreshGid(HttpExchange exchange) throws IOException {
        try {
            ByteBuffer buf = ByteBuffer.wrap(StandInServer.body(exchange));
            buf.get();
            int total = buf.getInt();
            int headerSize = buf.getShort();
            if (total != buf.capacity() || headerSize <= 34 || 7 + headerSize > total) {
                throw new IOException("bad packet lengths");
            }
            byte[] wrappedKey = new byte[headerSize - 34];
            buf.position(7 + 34);
            buf.get(wrappedKey);
            byte[] body = new byte[total - 7 - headerSize];
            buf.get(body);
            byte[] aesKey = unwrapKey(wrappedKey);
            JsonObject request = JsonParser.parseString(
                    new String(aes(aesKey, body, Cipher.DECRYPT_MODE), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject current = request.getAsJsonObject("current_info");
            String device = current != null && current.has("android_id") ? current.get("android_id").getAsString() : "";
            if (device.isEmpty() && current != null && current.has("g_uuid")) {
                device = current.get("g_uuid").getAsString();
            }
            short status;
            String gid;
            synchronized (this) {
                gid = gids.get(device);
                status = 1;
                if (gid == null) {
                    gid = String.valueOf(1000000 + nextGid++);
                    gids.put(device, gid);
                    status = 2;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("gid", gid);
            byte[] replyBody = aes(aesKey, reply.toString().getBytes(StandardCharsets.UTF_8), Cipher.ENCRYPT_MODE);
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(privateKey);
            signer.update(replyBody);
            byte[] sign = signer.sign();
            ByteBuffer out = ByteBuffer.allocate(8 + sign.length + replyBody.length);
            out.putInt(out.capacity());
            out.putShort((short) (2 + sign.length));
            out.putShort(status);
            out.put(sign);
            out.put(replyBody);
            StandInServer.send(exchange, 200, "application/octet-stream", out.array());
        } catch (Exception e) {
            StandInServer.send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void listUploads(HttpExchange exchange) throws IOException {
        JsonArray array = new JsonArray();
        for (String upload : uploads()) {
            array.add(upload);
        }
        StandInServer.sendJson(exchange, 200, array.toString());
    }

    private void listControlFetches(HttpExchange exchange) throws IOException {
        JsonObject counts = new JsonObject();
        synchronized (this) {
            for (Map.Entry<String, Integer> entry : controlFetches.entrySet()) {
                counts.addProperty(entry.getKey(), entry.getValue());
            }
        }
        StandInServer.sendJson(exchange, 200, counts.toString());
    }

    private byte[] unwrapKey(byte[] wrapped) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey);
        return rsa.doFinal(wrapped);
    }

    private static byte[] aes(byte[] key, byte[] data, int mode) throws Exception {
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(mode, new SecretKeySpec(key, "AES"));
        return aes.doFinal(data);
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
