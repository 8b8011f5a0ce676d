/*
 * Shares one lazily created Gson across the library. initGson uses double-checked locking on the
 * class, and the volatile field makes the finished instance visible to other threads. fromJson
 * returns null on any parse failure instead of throwing.
 */
package com.renvozo.webview.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {
    private static volatile Gson gson;

    public static <T> T fromJson(String json, Type classOfT) {
        try {
            return getGson().fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Gson getGson() {
        initGson();
        return gson;
    }

    private static void initGson() {
        if (gson == null) {
            synchronized (JsonUtils.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
    }

}
