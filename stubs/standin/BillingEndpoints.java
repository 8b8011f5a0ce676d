// Stand-in for the billing SDK's purchase server (the ".example" hosts of
// com.nordadex.purchases.net.NetConstants and PurchaseRequestInterceptor): the endpoints the SDK
// calls, answering from this server's own state with the envelope its parsers read
// ({"code":"0","message":...,"data":{...}}). Receipts are checked against standin.PlayLedger,
// as the real server checks them with Google Play: a receipt Play doesn't know is not confirmed.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BillingEndpoints {

    /** A receipt the server confirmed with Play, and what became of it since. */
    static final class Order {
        final PlayLedger.Entry purchase;
        boolean revoked;
        boolean refunded;

        Order(PlayLedger.Entry purchase) {
            this.purchase = purchase;
        }

        boolean isValid(long now) {
            return !revoked && !refunded && (!purchase.isSubscription() || purchase.expiryTime > now);
        }
    }

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> createdOrders = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private int orderCount;
    /** "METHOD /path" of every request received, in order, so tests can see what reached it. */
    private static final List<String> received = new ArrayList<>();

    private BillingEndpoints() {
    }

    public static List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public static void register(StandInServer server) {
        BillingEndpoints endpoints = new BillingEndpoints();
        server.handle("/v1/system/time", exchange -> endpoints.answer(exchange, endpoints::systemTime));
        server.handle("/v1/users", exchange -> endpoints.answer(exchange, endpoints::user));
        server.handle("/v1/sdk/event", exchange -> endpoints.answer(exchange, endpoints::event));
        server.handle("/v1/order", exchange -> endpoints.answer(exchange, endpoints::order));
        server.handle("/v1/subscriber", exchange -> endpoints.answer(exchange, endpoints::subscriber));
        server.handle("/subcenter", exchange -> endpoints.answer(exchange, endpoints::subcenter));
    }

    interface Handler {
        /** The data of a successful answer, or null for an unknown path. */
        JsonObject handle(String method, String path, String body) throws Exception;
    }

    private void answer(HttpExchange exchange, Handler handler) throws IOException {
        JsonObject envelope = new JsonObject();
        int status = 200;
        synchronized (received) {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        }
        try {
            String body = new String(StandInServer.body(exchange), StandardCharsets.UTF_8);
            JsonObject data;
            synchronized (this) {
                data = handler.handle(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), body);
            }
            if (data == null) {
                status = 404;
                envelope.addProperty("code", "404");
                envelope.addProperty("message", "not found");
            } else {
                envelope.addProperty("code", "0");
                envelope.addProperty("message", "success");
                envelope.add("data", data);
            }
        } catch (Exception e) {
            envelope.addProperty("code", "400");
            envelope.addProperty("message", String.valueOf(e.getMessage()));
        }
        StandInServer.sendJson(exchange, status, envelope.toString());
    }

    private static JsonObject json(String body) {
        JsonElement element = body == null || body.isEmpty() ? null : JsonParser.parseString(body);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** A form body (a=1&b=2) as a JSON object of strings. */
    private static JsonObject form(String body) {
        JsonObject params = new JsonObject();
        if (body != null && !body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.addProperty(key, value);
            }
        }
        return params;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private JsonObject systemTime(String method, String path, String body) {
        JsonObject data = new JsonObject();
        data.addProperty("remoteTime", System.currentTimeMillis() / 1000);
        return data;
    }

    /** POST /v1/users/{uid} (a user with no id gets one) and /v1/users/{uid}/attributes. */
    private JsonObject user(String method, String path, String body) {
        String[] parts = path.substring("/v1/users".length()).split("/");
        String uid = parts.length > 1 ? parts[1] : "";
        if (parts.length > 2 && "attributes".equals(parts[2])) {
            JsonObject user = users.get(uid);
            if (user == null) {
                return null;
            }
            JsonObject attributes = json(body);
            for (String key : attributes.keySet()) {
                user.getAsJsonObject("attributes").add(key, attributes.get(key));
            }
            return user.getAsJsonObject("attributes");
        }
        if (uid.isEmpty() || "null".equals(uid)) {
            uid = UUID.randomUUID().toString();
        }
        JsonObject user = users.get(uid);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("appUserId", uid);
            user.addProperty("server", "");
            user.addProperty("needSubmitProductInfo", 0);
            user.addProperty("effectVersion", 0);
            user.add("attributes", new JsonObject());
            users.put(uid, user);
        }
        JsonObject data = user.deepCopy();
        data.remove("attributes");
        return data;
    }

    private JsonObject event(String method, String path, String body) {
        events.add(json(body));
        return new JsonObject();
    }

    /** /v1/order, /v1/order/googlereceipt, /v1/order/restore, /v1/order/android/{revoke,refund}. */
    private JsonObject order(String method, String path, String body) {
        JsonObject request = json(body);
        switch (path) {
            case "/v1/order": {
                String awTransId = "AW" + (++orderCount);
                createdOrders.put(awTransId, request);
                JsonObject data = new JsonObject();
                data.addProperty("awTransId", awTransId);
                return data;
            }
            case "/v1/order/googlereceipt":
            case "/v1/order/restore":
                return receiptInfo(verify(string(request, "iapReceipt")));
            case "/v1/order/android/revoke":
            case "/v1/order/android/refund": {
                Order order = orders.get(string(request, "purchaseToken"));
                if (order == null) {
                    return null;
                }
                if (path.endsWith("revoke")) {
                    order.revoked = true;
                } else {
                    order.refunded = true;
                }
                return new JsonObject();
            }
            default:
                return null;
        }
    }

    /** The form endpoints under /subcenter (used once a user is moved to the newer server). */
    private JsonObject subcenter(String method, String path, String body) {
        JsonObject request = form(body);
        switch (path) {
            case "/subcenter/verify_init_user":
                return new JsonObject();
            case "/subcenter/submit_sku_info":
                return new JsonObject();
            case "/subcenter/submit_sub_info": {
                JsonObject data = new JsonObject();
                JsonArray list = new JsonArray();
                for (Order order : verify(string(request, "iapReceipt"))) {
                    list.add(purchaseInfo(order));
                }
                data.add("purchaseInfoList", list);
                return data;
            }
            case "/subcenter/android_revoke":
            case "/subcenter/android_refund": {
                Order order = orders.get(string(request, "purchaseToken"));
                if (order == null) {
                    return null;
                }
                if (path.endsWith("revoke")) {
                    order.revoked = true;
                } else {
                    order.refunded = true;
                }
                return new JsonObject();
            }
            default:
                return null;
        }
    }

    /** The receipt's entries Play confirms, each recorded as an order of this server. */
    private List<Order> verify(String iapReceipt) {
        List<Order> verified = new ArrayList<>();
        if (iapReceipt.isEmpty()) {
            return verified;
        }
        String decoded = new String(Base64.getMimeDecoder().decode(iapReceipt), StandardCharsets.UTF_8);
        for (JsonElement element : JsonParser.parseString(decoded).getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            PlayLedger.Entry purchase = PlayLedger.find(string(entry, "token"));
            if (purchase == null || !purchase.productId.equals(string(entry, "productId"))) {
                continue;
            }
            Order order = orders.get(purchase.purchaseToken);
            if (order == null) {
                order = new Order(purchase);
                orders.put(purchase.purchaseToken, order);
            }
            verified.add(order);
        }
        return verified;
    }

    /** An answer read as NewResponseSubsInfo: subscriptions and one-time purchases apart. */
    private JsonObject receiptInfo(List<Order> verified) {
        JsonArray latestReceiptInfo = new JsonArray();
        JsonArray inApp = new JsonArray();
        long now = System.currentTimeMillis();
        for (Order order : verified) {
            PlayLedger.Entry purchase = order.purchase;
            JsonObject info = new JsonObject();
            info.addProperty("productId", purchase.productId);
            info.addProperty("transactionId", purchase.orderId);
            info.addProperty("originalTransactionId", purchase.orderId);
            info.addProperty("purchaseDateMs", String.valueOf(purchase.purchaseTime));
            info.addProperty("originalPurchaseDateMs", String.valueOf(purchase.purchaseTime));
            info.addProperty("quantity", "1");
            if (purchase.isSubscription()) {
                info.addProperty("productType", "1");
                info.addProperty("expiresDateMs", String.valueOf(purchase.expiryTime));
                // 0 a valid subscription, 1 cancelled, 2 renewal lapsed.
                info.addProperty("status", order.revoked ? 1 : order.isValid(now) ? 0 : 2);
                info.addProperty("autoRenewStatus", order.isValid(now));
                latestReceiptInfo.add(info);
            } else {
                info.addProperty("productType", "2");
                info.addProperty("paymentStatus", order.isValid(now) && !purchase.consumed);
                info.addProperty("status", order.refunded ? 100 : order.revoked ? 1 : 0);
                inApp.add(info);
            }
        }
        JsonObject data = new JsonObject();
        data.add("latestReceiptInfo", latestReceiptInfo);
        data.add("inApp", inApp);
        return data;
    }

    /** An entry of the /subcenter answers, read as PurchaseInfo. */
    private JsonObject purchaseInfo(Order order) {
        PlayLedger.Entry purchase = order.purchase;
        JsonObject info = new JsonObject();
        info.addProperty("productId", purchase.productId);
        info.addProperty("orderId", purchase.orderId);
        info.addProperty("paymentType", purchase.isSubscription() ? 1 : 2);
        info.addProperty("paymentStatus", order.isValid(System.currentTimeMillis()) ? 1 : 0);
        info.addProperty("startTimeMs", purchase.purchaseTime);
        info.addProperty("expireTimeMs", purchase.expiryTime);
        info.addProperty("autoRenewing", purchase.isSubscription());
        return info;
    }

    /** GET /v1/subscriber/{uid}/entitlement and /v1/subscriber/{uid}/product/{pid}/history. */
    private JsonObject subscriber(String method, String path, String body) {
        String[] parts = path.split("/");
        long now = System.currentTimeMillis();
        if (parts.length == 5 && "entitlement".equals(parts[4])) {
            JsonObject entitlements = new JsonObject();
            for (Order order : orders.values()) {
                if (!order.isValid(now)) {
                    continue;
                }
                PlayLedger.Entry purchase = order.purchase;
                JsonObject model = new JsonObject();
                model.addProperty("expiresDateMs", purchase.expiryTime);
                model.addProperty("originalPurchaseDateMs", purchase.purchaseTime);
                JsonArray list = new JsonArray();
                JsonObject item = new JsonObject();
                item.addProperty("productId", purchase.productId);
                item.addProperty("productType", purchase.isSubscription() ? 1 : 2);
                item.addProperty("purchaseDateMs", purchase.purchaseTime);
                item.addProperty("originalPurchaseDateMs", purchase.purchaseTime);
                item.addProperty("expiresDateMs", purchase.expiryTime);
                item.addProperty("transactionId", purchase.orderId);
                item.addProperty("originalTransactionId", purchase.orderId);
                item.addProperty("platform", "Android");
                item.addProperty("autoRenew", purchase.isSubscription());
                list.add(item);
                model.add("orders", list);
                entitlements.add(purchase.productId, model);
            }
            JsonObject data = new JsonObject();
            data.add("entitlements", entitlements);
            return data;
        }
        if (parts.length == 7 && "product".equals(parts[4]) && "history".equals(parts[6])) {
            boolean paid = false;
            for (Order order : orders.values()) {
                paid |= order.purchase.productId.equals(parts[5]);
            }
            JsonObject data = new JsonObject();
            data.addProperty("productId", parts[5]);
            data.addProperty("hasTrialed", 0);
            data.addProperty("hasPaid", paid ? 1 : 0);
            data.addProperty("inGracePeriod", 0);
            return data;
        }
        return null;
    }
}
