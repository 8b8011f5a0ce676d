// Stand-in for the photo editor's filter catalogue server (a ".example" host): the three filter
// lists the editor fetches through WebRequests.fetchJson (materials, categories, tags, under
// /v1/<key>, answered as {"code":0,"msg":"ok","data":[...]}) and the filter zips DownloadTask
// fetches. The catalogue is the server's own state and, as the app's list diff expects, the whole
// catalogue: the three packaged categories with their ten filters (shipped in the app, so no file
// and no md5), one category with four downloadable filters (2001 among them, the one the app
// fetches first and its built-in Recipe B uses, and 1001, Recipe A's), one paid category (b_type 2,
// sorted last) with one downloadable filter, 9201, and one tag; each zip holds the filter's
// drawArray.plist, built when asked for.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class EditorEndpoints {

    static final String ZIP_PATH = "/editor/filter/";

    /** Server-side filter catalogue: id to name, all in category 9001 but the paid one. */
    private static final Map<Integer, String> MATERIALS = new LinkedHashMap<>();

    /** The one filter of the paid category 9002. */
    static final int PAID_FILTER = 9201;

    /** The packaged categories: id to name, and their filters' ids (first to last). */
    private static final Map<Integer, String> PACKAGED_CATEGORIES = new LinkedHashMap<>();
    private static final Map<Integer, int[]> PACKAGED_FILTERS = new LinkedHashMap<>();

    static {
        MATERIALS.put(2001, "Server 1");
        MATERIALS.put(9101, "Server 2");
        MATERIALS.put(9102, "Server 3");
        MATERIALS.put(1001, "Server 4");
        MATERIALS.put(PAID_FILTER, "Pro 1");
        PACKAGED_CATEGORIES.put(1, "Basic");
        PACKAGED_FILTERS.put(1, new int[]{101, 104});
        PACKAGED_CATEGORIES.put(2, "Warm");
        PACKAGED_FILTERS.put(2, new int[]{105, 107});
        PACKAGED_CATEGORIES.put(3, "Cool");
        PACKAGED_FILTERS.put(3, new int[]{108, 110});
    }

    private EditorEndpoints() {
    }

    public static void register(StandInServer server) {
        server.handle("/v1/material_filter", exchange -> answer(exchange, materials(server.baseUrl())));
        server.handle("/v1/category_filter", exchange -> answer(exchange, categories()));
        server.handle("/v1/category_filter_tag", exchange -> answer(exchange, tags()));
        server.handle(ZIP_PATH, EditorEndpoints::sendZip);
    }

    static String materials(String baseUrl) {
        List<String> items = new ArrayList<>();
        int sort = 0;
        for (Map.Entry<Integer, int[]> category : PACKAGED_FILTERS.entrySet()) {
            for (int id = category.getValue()[0]; id <= category.getValue()[1]; id++) {
                items.add("{\"m_id\":\"" + id + "\",\"category_id\":\"" + category.getKey() + "\",\"name\":\""
                        + PACKAGED_CATEGORIES.get(category.getKey()).charAt(0) + " " + (id - category.getValue()[0] + 1)
                        + "\",\"is_available\":1,\"status\":1,\"sort\":" + (sort++) + ",\"b_type\":1}");
            }
        }
        for (Map.Entry<Integer, String> material : MATERIALS.entrySet()) {
            items.add("{\"m_id\":\"" + material.getKey() + "\",\"category_id\":\""
                    + (material.getKey() == PAID_FILTER ? 9002 : 9001) + "\",\"name\":\""
                    + material.getValue() + "\",\"is_available\":1,\"status\":1,\"file\":\"" + baseUrl + ZIP_PATH
                    + material.getKey() + ".zip\",\"sort\":" + (sort++) + ",\"desc\":\"\",\"b_type\":1,\"md5\":\"\",\"share_url\":\"\"}");
        }
        return "[" + String.join(",", items) + "]";
    }

    static String categories() {
        StringBuilder packaged = new StringBuilder();
        for (Map.Entry<Integer, String> category : PACKAGED_CATEGORIES.entrySet()) {
            packaged.append("{\"category_id\":\"").append(category.getKey()).append("\",\"name\":\"").append(category.getValue())
                    .append("\",\"icon\":\"\",\"is_available\":1,\"sort\":").append(category.getKey()).append(",\"desc\":\"\",\"b_type\":1},");
        }
        return "[" + packaged + "{\"category_id\":\"9001\",\"name\":\"Server\",\"icon\":\"\",\"is_available\":1,\"sort\":10,\"desc\":\"\",\"b_type\":1},"
                + "{\"category_id\":\"9002\",\"name\":\"Pro\",\"icon\":\"\",\"is_available\":1,\"sort\":0,\"desc\":\"\",\"b_type\":2}]";
    }

    static String tags() {
        StringBuilder ids = new StringBuilder();
        for (Integer id : MATERIALS.keySet()) {
            if (ids.length() > 0) ids.append(',');
            ids.append(id);
        }
        return "[{\"category_id\":\"t9001\",\"is_available\":1,\"icon\":\"\",\"m_sort\":[" + ids
                + "],\"rgb\":\"#FFFFFF\",\"sort\":10,\"name\":\"Server\"}]";
    }

    private static void answer(HttpExchange exchange, String data) throws IOException {
        String body = "{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}";
        StandInServer.send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendZip(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(ZIP_PATH.length());
        Integer id = null;
        if (name.endsWith(".zip")) {
            try {
                id = Integer.valueOf(name.substring(0, name.length() - 4));
            } catch (NumberFormatException ignored) {
                // not one of ours
            }
        }
        if (id == null || !MATERIALS.containsKey(id)) {
            StandInServer.send(exchange, 404, "text/plain", "no such filter".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StandInServer.send(exchange, 200, "application/zip", zip(id));
    }

    /** A zip laid out like the filter folders: <id>/drawArray.plist. */
    static byte[] zip(int id) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(id + "/drawArray.plist"));
            zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">\n<array/>\n</plist>\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
