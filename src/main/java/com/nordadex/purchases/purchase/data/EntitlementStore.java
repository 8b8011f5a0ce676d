package com.nordadex.purchases.purchase.data;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.billing.Logger;
import app.util.CacheDirectory;
import app.util.ObjectStore;
import purchase.entitlement.model.EntitlementInfo;

/**
 * The SDK's cache files: the user's orders (purchases and the restore record, serialized) and the
 * last entitlement the server sent (as JSON), in the SDK's cache directory.
 */
public class EntitlementStore {

    private static final String CACHE_DIR = "purchases";
    private static final String ORDER_FILE = "user_order_info";
    private static final String ENTITLEMENT_FILE = "entitlement.json";

    private static String path(String file) {
        return CacheDirectory.getCachePath(CACHE_DIR) + file;
    }

    /** Null when nothing was saved yet or the file can't be read. */
    public static synchronized UserOrderInfo getUserOrderInfo() {
        Object cached = ObjectStore.readObjectFromFile(path(ORDER_FILE));
        return cached instanceof UserOrderInfo ? (UserOrderInfo) cached : null;
    }

    public static synchronized void saveUserOrderInfo(UserOrderInfo userOrderInfo) {
        if (!ObjectStore.writeObjectToFile(path(ORDER_FILE), userOrderInfo)) {
            Logger.error("saveUserOrderInfo failed");
        }
    }

    public static synchronized void updateEntitlement(EntitlementInfo entitlement) {
        if (entitlement == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(path(ENTITLEMENT_FILE)))) {
            out.write(new Gson().toJson(entitlement).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.error("updateEntitlement failed: " + e.getMessage());
        }
    }
}
