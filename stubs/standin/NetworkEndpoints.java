// Stand-in for the app API's servers (ApiManager's base URL and the storage host): the preset
// market (categories, presets, preset detail, sharing and community uploads), the storage token
// and upload, the splash ads, the subscription settings, and the files downloads fetch. It answers
// from its own state: the market, ads, subscription settings and preset files start from the data
// in NetworkData beside this file, each market preset shared under a code of its own; what is
// shared, uploaded or stored is kept, listed and fetched back. File and storage downloads honour
// Range requests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class NetworkEndpoints {

    private static final String FILES = "/files/";

    private final StandInServer server;
    private final String uploadCategory;
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> presets = new ArrayList<>();
    private final JsonArray startUp;
    private final JsonObject subs;
    /** Files under /files/, by name. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** Stored objects of the storage host, by object name. */
    private final Map<String, byte[]> storage = new LinkedHashMap<>();
    /** Issued storage tokens: token to the uuid it may store under. */
    private final Map<String, String> tokens = new HashMap<>();
    private int nextId = 1;

    private NetworkEndpoints(StandInServer server, JsonObject data) throws IOException {
        this.server = server;
        uploadCategory = data.get("upload_category").getAsString();
        for (JsonElement category : data.getAsJsonArray("categories")) {
            categories.add(category.getAsJsonObject());
        }
        for (JsonElement preset : data.getAsJsonArray("presets")) {
            presets.add(preset.getAsJsonObject());
        }
        startUp = data.getAsJsonArray("start_up");
        subs = data.getAsJsonObject("subs");
        for (Map.Entry<String, JsonElement> file : data.getAsJsonObject("files").entrySet()) {
            files.put(file.getKey(), file.getValue().toString().getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, JsonElement> image : data.getAsJsonObject("images").entrySet()) {
            JsonObject spec = image.getValue().getAsJsonObject();
            files.put(image.getKey(), png(spec.get("width").getAsInt(), spec.get("height").getAsInt(), Color.decode(spec.get("color").getAsString())));
        }
        // Each market preset is shared under a code of its own, which the market hands out
        // Base64-encoded (the app decodes it to fetch the preset by code and shares it as it is).
        for (JsonObject preset : presets) {
            String code = share(files.get(preset.get("file").getAsString().substring(FILES.length())));
            preset.addProperty("code", Base64.getUrlEncoder().encodeToString(code.getBytes(StandardCharsets.UTF_8)));
        }
    }

    public static void register(StandInServer server) throws IOException {
        JsonObject data = JsonParser.parseString(NetworkData.JSON).getAsJsonObject();
        NetworkEndpoints endpoints = new NetworkEndpoints(server, data);
        server.handle("/v1/category_preset", endpoints::categoryPreset);
        server.handle("/v1/effect_preset/upload", endpoints::upload);
        server.handle("/v1/effect_preset", endpoints::effectPreset);
        server.handle("/v1/preset_detail", endpoints::presetDetail);
        server.handle("/v1/preset_share", endpoints::presetShare);
        server.handle("/v1/storage_token", endpoints::storageToken);
        server.handle("/v1/start_up", endpoints::startUp);
        server.handle("/v1/subs", endpoints::subs);
        server.handle(FILES, endpoints::file);
        // The storage host's objects sit at the root: "<base>/<uuid>.<ext>".
        server.handle("/", endpoints::storage);
    }

    // GET /v1/category_preset: every category; the app keeps the available ones.
    private synchronized void categoryPreset(HttpExchange exchange) throws IOException {
        if (!expect(exchange, "GET")) {
            return;
        }
        JsonArray list = new JsonArray();
        categories.forEach(list::add);
        ok(exchange, list);
    }

    // GET /v1/effect_preset: every preset, the uploaded ones included.
    private synchronized void effectPreset(HttpExchange exchange) throws IOException {
        if (!expect(exchange, "GET")) {
            return;
        }
        JsonArray list = new JsonArray();
        presets.forEach(list::add);
        ok(exchange, list);
    }

    // GET /v1/preset_detail?m_id=: one preset, unwrapped; 404 for an unknown id.
    private synchronized void presetDetail(HttpExchange exchange) throws IOException {
        if (!expect(exchange, "GET")) {
            return;
        }
        String id = StandInServer.query(exchange).get("m_id");
        for (JsonObject preset : presets) {
            if (preset.get("m_id").getAsString().equals(id)) {
                StandInServer.sendJson(exchange, 200, absolute(preset).toString());
                return;
            }
        }
        error(exchange, 404, "no preset " + id);
    }

    // POST /v1/preset_share {"data": "<preset json>"}: keeps the preset as a file and answers its
    // code and the URL it can be fetched from, which carries the code (?preset_code=, what the app
    // reads back from a share card's QR code).
    private synchronized void presetShare(HttpExchange exchange) throws IOException {
        if (!expect(exchange, "POST")) {
            return;
        }
        JsonObject body = jsonBody(exchange);
        if (body == null || !body.has("data") || !body.get("data").isJsonPrimitive()) {
            error(exchange, 400, "data missing");
            return;
        }
        String code = share(body.get("data").getAsString().getBytes(StandardCharsets.UTF_8));
        JsonObject info = new JsonObject();
        info.addProperty("code", code);
        info.addProperty("url", FILES + "share_" + code + ".json?preset_code=" + code);
        StandInServer.sendJson(exchange, 200, absolute(info).toString());
    }

    /** Keeps a preset as the shared file /files/share_<code>.json and answers its new code. */
    private String share(byte[] preset) {
        String code = "S" + (nextId++);
        files.put("share_" + code + ".json", preset);
        return code;
    }

    // GET /v1/storage_token: a fresh uuid and the bearer token that may store under it.
    private synchronized void storageToken(HttpExchange exchange) throws IOException {
        if (!expect(exchange, "GET")) {
            return;
        }
        String uuid = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uuid);
        JsonObject answer = new JsonObject();
        answer.addProperty("uuid", uuid);
        answer.addProperty("token", token);
        StandInServer.sendJson(exchange, 200, answer.toString());
    }

    // POST /v1/effect_preset/upload: the uploaded profile becomes a preset of the upload category,
    // listed by /v1/effect_preset and /v1/preset_detail from then on.
    private synchronized void upload(HttpExchange exchange) throws IOException {
        if (!expect(exchange, "POST")) {
            return;
        }
        JsonObject body = jsonBody(exchange);
        if (body == null || !body.has("name")) {
            error(exchange, 400, "name missing");
            return;
        }
        JsonObject preset = new JsonObject();
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            if (!field.getKey().equals("app_id") && !field.getKey().equals("language")) {
                preset.add(field.getKey(), field.getValue());
            }
        }
        String id = "U" + (nextId++);
        preset.addProperty("m_id", id);
        preset.addProperty("category_id", uploadCategory);
        preset.addProperty("is_available", 1);
        preset.addProperty("status", 1);
        preset.addProperty("sort", presets.size() + 1);
        presets.add(preset);
        JsonObject data = new JsonObject();
        data.addProperty("m_id", id);
        ok(exchange, data);
    }

    // GET /v1/start_up: the splash ads.
    private synchronized void startUp(HttpExchange exchange) throws IOException {
        if (expect(exchange, "GET")) {
            ok(exchange, startUp);
        }
    }

    // GET /v1/subs: the subscription settings.
    private synchronized void subs(HttpExchange exchange) throws IOException {
        if (expect(exchange, "GET")) {
            ok(exchange, subs);
        }
    }

    // GET /files/<name>: preset files, shared presets and images.
    private synchronized void file(HttpExchange exchange) throws IOException {
        if (!expect(exchange, "GET")) {
            return;
        }
        String name = exchange.getRequestURI().getPath().substring(FILES.length());
        byte[] bytes = files.get(name);
        if (bytes == null) {
            error(exchange, 404, "no file " + name);
            return;
        }
        StandInServer.sendBytes(exchange, contentType(name), bytes);
    }

    // PUT /<uuid>.<ext> with "Authorization: Bearer <token>": stores the body under the token's
    // uuid; GET /<name> fetches it back. Anything else at the root is not found.
    private synchronized void storage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        String method = exchange.getRequestMethod();
        if ("PUT".equals(method) && !name.isEmpty()) {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
            String uuid = token == null ? null : tokens.get(token);
            if (uuid == null || !name.startsWith(uuid + ".")) {
                error(exchange, 401, "token does not allow " + name);
                return;
            }
            storage.put(name, StandInServer.body(exchange));
            StandInServer.sendJson(exchange, 200, "{}");
        } else if ("GET".equals(method) && storage.containsKey(name)) {
            StandInServer.sendBytes(exchange, contentType(name), storage.get(name));
        } else {
            error(exchange, 404, "not found: /" + name);
        }
    }

    // Helpers.

    private boolean expect(HttpExchange exchange, String method) throws IOException {
        if (method.equals(exchange.getRequestMethod())) {
            return true;
        }
        error(exchange, 405, "method not allowed");
        return false;
    }

    /** 200 with the app API's envelope, {"code":0,"msg":"ok","data":...}. */
    private void ok(HttpExchange exchange, JsonElement data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("data", absolute(data));
        StandInServer.sendJson(exchange, 200, answer.toString());
    }

    private void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", status);
        answer.addProperty("msg", message);
        StandInServer.sendJson(exchange, status, answer.toString());
    }

    private static JsonObject jsonBody(HttpExchange exchange) throws IOException {
        try {
            JsonElement body = JsonParser.parseString(new String(StandInServer.body(exchange), StandardCharsets.UTF_8));
            return body.isJsonObject() ? body.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A copy of the value with every "/files/..." string made an absolute URL on this server. */
    private JsonElement absolute(JsonElement value) {
        if (value.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> field : value.getAsJsonObject().entrySet()) {
                copy.add(field.getKey(), absolute(field.getValue()));
            }
            return copy;
        }
        if (value.isJsonArray()) {
            JsonArray copy = new JsonArray();
            value.getAsJsonArray().forEach(item -> copy.add(absolute(item)));
            return copy;
        }
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() && value.getAsString().startsWith(FILES)) {
            return new JsonPrimitive(server.baseUrl() + value.getAsString());
        }
        return value;
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    private static byte[] png(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = color.getRGB();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
